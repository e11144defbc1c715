/*
 * Checks the wall-switch screens against a simulated mesh whose four devices' MACs are stored
 * before boot. It lists the switches, opens one switch's groups, and binds a light to a group. The
 * binding is confirmed on the simulated nodes and, after the group is reopened, on the checkmarks.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import simmesh.SimMesh;

/** Wall-switch groups: More → Switch → a switch's groups → the lights bound to one group. */
@RunWith(RobolectricTestRunner.class)
public class SwitchGroupsTest extends PhoneTest {

    /** A four-group switch's second group (address 0x8000 | MAC tail 0x0006 + 1) gets light 2. */
    @Test
    public void bindLightsToASwitchGroup() throws Exception {
        // Resolved from the test classpath; the mesh is reset afterwards so it starts from this
        // node list.
        System.setProperty(SimMesh.NODES_PROPERTY, getClass().getResource("/simmesh/switches.properties").getPath());
        SimMesh.get().reset();
        MacDao macs = new MacDao(RuntimeEnvironment.getApplication());
        // Storing the MACs directly lets the app know all four devices at boot without the Add
        // manually steps.
        for (String mac : new String[]{"A4C138000001", "A4C138000002", "A4C138000005", "A4C138000006"}) {
            macs.insert(mac);
        }
        // Screen output is discarded; the test reads views through find instead.
        phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        run("wait 3000", "tap More", "tap ll_switch", "wait 2000");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.switches), text("toolbar_title"));
        assertTrue(shown("Switch 0005") && shown("Switch 0006"));
        // The switch list shows switches only, not lights.
        assertFalse(shown("Light 0001"));

        run("tap Switch 0006");
        assertTrue(shown("Group 4"));
        assertEquals(R.mipmap.switch_pic_11,
                Shadows.shadowOf(((ImageView) phone.find("iv_switchPic")).getDrawable()).getCreatedFromResId());

        run("tap Group 2", "wait 500");
        assertEquals("Group 2", text("toolbar_title"));
        assertEquals("Light 0002", text("tv_name#2"));
        // Row 1 is tapped twice and row 2 once, so light 1 ends up out of group 0x8007 and light 2
        // in it.
        run("tap iv_select#1", "tap iv_select#2", "wait 500", "tap iv_select#1", "wait 500");
        assertFalse(SimMesh.get().node(1).inGroup(0x8007));
        assertTrue(SimMesh.get().node(2).inGroup(0x8007));

        // opened again, the checkmarks come from the lights' group answers
        run("back", "tap Group 2", "wait 500");
        assertFalse(phone.find("iv_select#1").isSelected());
        assertTrue(phone.find("iv_select#2").isSelected());
    }
}
