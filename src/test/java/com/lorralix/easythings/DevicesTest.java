/*
 * Drives the app's Devices tab on a simulated mesh. Each test resets the shared SimMesh, stores
 * the MACs that should be listed, boots a Phone and lets it settle, then changes node state and
 * checks tile text or the stored device records. status reads a tile's status view and returns
 * "offline" when that view is hidden, so every check compares strings. The @After hook clears the
 * nodes-file property and resets the mesh, so a test that loads its own nodes file does not leak
 * into the next one.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.start.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.List;

import simmesh.SimMesh;
import simmesh.SimNode;

/** The Devices tab: the mesh connected on start, the list, refresh, on/off, offline, address 255. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    /**
     * Resets the mesh before storing MACs so nodes left from an earlier test do not answer, and
     * only the inserted MACs are listed: that is why the curtain stays off the list in the first
     * test. The phone's output goes to a discarded byte stream, and the one-second settle lets the
     * start-up connection and status reports arrive before any assertion.
     */
    private Phone start(String... macs) throws Exception {
        SimMesh.get().reset();
        MacDao macDao = new MacDao(RuntimeEnvironment.getApplication());
        for (String mac : macs) {
            macDao.insert(mac);
        }
        Phone phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        phone.settle(1000);
        return phone;
    }

    /**
     * A hidden status view stands for an offline tile; otherwise the visible text, such as "100%"
     * or "Off", is returned. The first test expects find to throw IllegalArgumentException for a
     * name that is not listed.
     */
    private static String status(Phone phone, String name) {
        TextView status = phone.find(name).findViewById(R.id.device_status);
        return status.isShown() ? status.getText().toString() : "offline";
    }

    @After
    public void defaultNodes() {
        System.clearProperty(SimMesh.NODES_PROPERTY);
        SimMesh.get().reset();
    }

    @Test
    public void listFillsFromTheMeshOnStartAndRefreshShowsAnOfflineNode() throws Exception {
        Phone phone = start("A4C138000001", "A4C138000002");
        assertEquals("100%", status(phone, "Light 0001"));
        assertEquals("100%", status(phone, "Light 0002"));
        // the curtain answers too, but its MAC is not stored
        try {
            phone.find("Curtain 0003");
            throw new AssertionError("curtain listed");
        } catch (IllegalArgumentException expected) {
            // not listed
        }

        // the node drops out without a word (the start's status reports are over): a swipe
        // refresh shows it offline
        phone.settle(2000);
        SimMesh.get().node(2).online = false;
        // The swipe on the "srf" view triggers the query, and three seconds give the silent node
        // time to be marked offline, while node 1 still answers and keeps 100%.
        phone.swipe(phone.find("srf"), "down");
        phone.settle(3000);
        assertEquals("offline", status(phone, "Light 0002"));
        assertTrue(phone.find("Light 0002").findViewById(R.id.device_offline).isShown());
        assertEquals("100%", status(phone, "Light 0001"));

        // back again: the toolbar refresh shows it
        SimMesh.get().node(2).online = true;
        phone.find("toolbar_iv").performClick();
        phone.settle(3000);
        assertEquals("100%", status(phone, "Light 0002"));
    }

    @Test
    public void tappingALightSwitchesItAndTheTileShowsWhatTheNodeReports() throws Exception {
        Phone phone = start("A4C138000001");
        SimNode light = SimMesh.get().node(1);
        phone.find("Light 0001").performClick();
        phone.settle(500);
        assertFalse(light.on);
        assertEquals("Off", status(phone, "Light 0001"));

        // Brightness is changed on the node while the light is off, so after the second tap the
        // tile must show the 40% the node reports.
        light.brightness = 40;
        phone.find("Light 0001").performClick();
        phone.settle(500);
        assertTrue(light.on);
        assertEquals("40%", status(phone, "Light 0001"));
    }

    @Test
    public void aNodeOnAddress255MovesToTheHighestFreeAddress() throws Exception {
        // The nodes file puts addresses 1 and 254 in use and the third node on 255, so the
        // expected 253 is the highest address below 255 that is not taken.
        File nodes = File.createTempFile("nodes", ".properties");
        nodes.deleteOnExit();
        try (FileWriter w = new FileWriter(nodes)) {
            w.write("node.1.address=1\nnode.1.mac=A4:C1:38:00:00:01\n"
                    + "node.2.address=254\nnode.2.mac=A4:C1:38:00:00:02\n"
                    + "node.3.address=255\nnode.3.mac=A4:C1:38:00:00:09\nnode.3.childType=0x32\n");
        }
        // Set before start, which resets the mesh and boots the phone with this nodes file in
        // place; defaultNodes clears it afterwards.
        System.setProperty(SimMesh.NODES_PROPERTY, nodes.getPath());
        Phone phone = start("A4C138000009");

        // Both the simulated node and the app's stored record must carry 253, and no stored record
        // may keep 255; the tile name "Light 00FD" is 253 in hex.
        assertEquals(253, SimMesh.get().nodeByMac(SimNode.parseMac("A4:C1:38:00:00:09")).address);
        List<DeviceBean> stored = ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession()
                .getDeviceBeanDao().loadAll();
        DeviceBean moved = null;
        for (DeviceBean d : stored) {
            assertTrue(d.meshAddress != 255);
            if ("A4C138000009".equals(d.macAddress)) {
                moved = d;
            }
        }
        assertEquals(253, moved.meshAddress);
        assertEquals("100%", status(phone, "Light 00FD"));
    }
}
