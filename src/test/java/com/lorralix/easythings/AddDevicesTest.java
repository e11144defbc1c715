/*
 * Drives the app on a simulated mesh through the ways a device is added (QR scan, typed MAC,
 * discovery) and through both ways of repairing two nodes that share one mesh address. boot can
 * point SimMesh at a nodes resource, resets the mesh and boots the phone into the inherited phone
 * field, discarding its printed output. tap clicks a view found by its text or id and then lets
 * the given milliseconds pass. Tests check the stored MACs in MacDao, what the list shows, and
 * each simulated node's mesh address.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.activity.DiscoverActivity;
import com.lorralix.easythings.activity.MainActivity;
import com.lorralix.easythings.start.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import simmesh.SimMesh;
import simmesh.SimNode;

/** Adding devices (QR code, by hand, discovery) and repairing mesh addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddDevicesTest extends PhoneTest {

    /**
     * System property holding the text the QR scanner returns, set before a scan and cleared after
     * each test.
     */
    private static final String SCAN_TEXT = "easythings.scan.text";
    /**
     * Nodes resource for the repair tests. Before the automatic repair, the help list shows both
     * MACs with address 1.
     */
    private static final String SAME_ADDRESS = "/simmesh/same-address.properties";

    private void boot(String nodes) throws Exception {
        if (nodes != null) {
            // The property has to be set before reset below, so that the reset mesh loads these
            // nodes. When nodes is null the property is left untouched.
            System.setProperty(SimMesh.NODES_PROPERTY, getClass().getResource(nodes).getPath());
        }
        SimMesh.get().reset();
        // The mesh is reset before the phone boots so the app starts against fresh nodes.
        phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
    }

    @After
    public void restore() {
        // Cleared so a scan text from one test cannot reach the next.
        System.clearProperty(SCAN_TEXT);
    }

    private void tap(String target, long settle) throws Exception {
        // performClick returns false when the view has no click listener. The target is the
        // failure message, so a failing assertion names the view.
        assertTrue(target, phone.find(target).performClick());
        phone.settle(settle);
    }

    private int address(String mac) {
        // Converts the colon form of the MAC for the lookup and returns the node's current mesh
        // address, as changed by the repair.
        return SimMesh.get().nodeByMac(SimNode.parseMac(mac)).address;
    }

    /** The address shown in the list row of that MAC (a text in a row finds the row). */
    private String rowAddress(String mac) {
        View row = phone.find(mac);
        return ((TextView) row.findViewById(R.id.address)).getText().toString();
    }

    @Test
    public void scannedQrCodeAddsTheDevice() throws Exception {
        boot(null);
        // Set before the scan starts, so the scanner returns this MAC.
        System.setProperty(SCAN_TEXT, "A4C138000002");
        tap("toolbar_scan", 300);
        tap("Scan QR", 300); // the phone asks for the camera
        phone.settle(300); // the scanner reads the code
        // Gives the app time to add the device and refresh the list.
        phone.settle(3000);
        // Only the scanned MAC is stored, without colons, so the other simulated light is not
        // listed.
        assertEquals("[A4C138000002]", new MacDao(RuntimeEnvironment.getApplication()).query().toString());
        assertTrue(shown("Light 0002"));
        assertFalse(shown("Light 0001"));
    }

    @Test
    public void typedMacAddsTheDeviceAndAShortOneIsRefused() throws Exception {
        boot(null);
        tap("toolbar_scan", 300);
        tap("Add manually", 500);
        ((EditText) phone.find("et_editMac")).setText("8000001");
        tap("toolbar_iv", 500);
        assertEquals("Add manually", text("toolbar_title"));
        assertTrue(new MacDao(RuntimeEnvironment.getApplication()).query().isEmpty());

        ((EditText) phone.find("et_editMac")).setText("A4C138000001");
        tap("toolbar_iv", 3000);
        assertEquals("Devices", text("toolbar_title"));
        assertTrue(shown("Light 0001"));
        assertFalse(shown("Light 0002"));
    }

    @Test
    public void discoveredDevicesThatStaySelectedAreAdded() throws Exception {
        boot(null);
        tap("toolbar_scan", 300);
        tap("Discover", 500);
        assertTrue(phone.top() instanceof DiscoverActivity);
        // Shows selected / found. All three simulated nodes start selected, and tapping the masked
        // row of the third one deselects it, giving 2 / 3.
        assertEquals("3 / 3", text("counts"));
        tap("****38000003", 300);
        assertEquals("2 / 3", text("counts"));
        // Only the two nodes still selected are stored.
        tap("Add", 3000);
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(2, new MacDao(RuntimeEnvironment.getApplication()).query().size());
        assertTrue(shown("Light 0001"));
        assertTrue(shown("Light 0002"));
    }

    @Test
    public void automaticRepairGivesOneOfTwoNodesOnOneAddressAFreeAddress() throws Exception {
        boot(SAME_ADDRESS);
        tap("toolbar_scan", 300);
        tap("Help", 500);
        tap("Devices respond together (address conflict)", 2000);
        assertEquals("Devices:2", text("count"));
        // The row text is MAC plus address. Tapping the second node's row starts the repair for
        // it.
        tap("A4:C1:38:00:00:02-1", 500);
        assertTrue(shown("Updating mesh address…"));
        phone.settle(7000);
        assertEquals(1, address("A4:C1:38:00:00:01"));
        // The row below shows the new address in hex: FE is 254.
        assertEquals(254, address("A4:C1:38:00:00:02"));
        assertTrue(shown("A4:C1:38:00:00:02-FE"));
        assertTrue(shown("A4:C1:38:00:00:01-1"));
    }

    @Test
    public void manualRepairSetsTheTypedAddressAndListsItInTheHistory() throws Exception {
        boot(SAME_ADDRESS);
        tap("toolbar_scan", 300);
        tap("Help", 500);
        // A long wait, so the manual page can finish listing the devices.
        tap("Set device addresses manually", 9000);
        assertEquals("2 devices", text("deviceCount"));
        tap("A4:C1:38:00:00:02", 500);
        assertEquals("2", text("addressEdit"));
        ((EditText) phone.find("addressEdit")).setText("1");
        tap("setText", 300);
        // Typing 1 is refused with this message, and no address is sent.
        assertEquals("The new address is the same as the current one", text("errorTip"));
        ((EditText) phone.find("addressEdit")).setText("2");
        tap("setText", 300);
        tap("setText", 3000);
        assertTrue(shown("Set successfully"));
        assertEquals(1, address("A4:C1:38:00:00:01"));
        // The first node keeps address 1 and the second now has 2, so the conflict is gone.
        assertEquals(2, address("A4:C1:38:00:00:02"));
        tap("OK", 300);

        // Opens the history page, which lists each repaired device with its address.
        tap("toolbar_iv", 1000);
        assertEquals("History records", text("toolbar_title"));
        assertEquals("1", rowAddress("A4:C1:38:00:00:01"));
        assertEquals("2", rowAddress("A4:C1:38:00:00:02"));
    }

    @Test
    public void historySortsDeletesClearsAndShowsTheFreeAddresses() throws Exception {
        boot(SAME_ADDRESS);
        tap("toolbar_scan", 300);
        tap("Help", 500);
        tap("Set device addresses manually", 9000);
        tap("toolbar_iv", 1000);
        assertEquals("2 devices", text("deviceCount"));

        tap("rlSort", 300);
        tap("MAC", 300);
        assertEquals("MAC", text("deviceSort"));

        // Opens the free addresses page. Back returns to the history list.
        tap("rlAddr", 1000);
        assertEquals("253 free addresses", text("addressCount"));
        phone.top().onBackPressed();
        phone.settle(500);

        // A long click on a row, not a tap, offers its delete action.
        assertTrue(phone.find("A4:C1:38:00:00:01").performLongClick());
        phone.settle(300);
        tap("delete", 500);
        assertEquals("1 devices", text("deviceCount"));
        assertFalse(shown("A4:C1:38:00:00:01"));

        tap("toolbar_iv", 300);
        // Clear empties the history, so the empty text shows and the remaining row is gone.
        tap("Clear", 1000);
        assertTrue(shown("No history records"));
        assertFalse(shown("A4:C1:38:00:00:02"));
    }
}
