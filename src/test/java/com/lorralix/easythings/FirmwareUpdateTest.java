/*
 * Checks the More tab's firmware update flow against the simulated mesh. boot stores lights 1 and
 * 2, boots the phone and scrolls the More list. Each test then taps through the pages with command
 * lines and reads node versions straight from SimMesh. A finished update must move light 1 from
 * V1.0 to V1.1 and drop it from the list, while a cancelled or unreachable update keeps V1.0. The
 * remote-mode test flips the stored isLocal flag and puts it back in a finally block.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.start.Phone;
import com.lorralix.easythings.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import simmesh.SimMesh;

/** More → Firmware update: the list of old lights, one update to the new version, a cancelled one. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest extends PhoneTest {

    /** Lights 1 and 2 (and the curtain) on V1.0, lights 1 and 2 added; the More tab shown. */
    @Before
    public void boot() throws Exception {
        // Reset before the MACs are inserted so each test starts with the lights on V1.0, which
        // every version assertion depends on.
        SimMesh.get().reset();
        MacDao macs = new MacDao(RuntimeEnvironment.getApplication());
        macs.insert("A4C138000001");
        macs.insert("A4C138000002");
        phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        // Scrolling the rcv list by 9 brings the Firmware update row into view so it can be
        // tapped.
        run("wait 1000", "tap More", "scroll rcv 9");
    }

    /**
     * The result of command is not checked here. The short 100 ms settle after each line keeps the
     * progress check able to catch a value between 0 and 100.
     */
    @Override
    protected void run(String... lines) throws Exception {
        for (String line : lines) {
            phone.command(line.split("\\s+", 3), line);
            phone.settle(100);
        }
    }

    @Test
    public void updatesAnOldLightWithProgressThenItReportsTheNewVersionAndLeavesTheList() throws Exception {
        run("tap Firmware update", "tap checkUpdate");
        assertTrue(shown("Light 0001"));
        assertTrue(shown("Light 0002"));

        run("tap Light 0001", "tap startUpdate", "wait 500");
        // Half a second in, progress must be strictly between 0 and 100 while the node still
        // reports V1.0.
        int progress = Integer.parseInt(text("progressValue").replace("%", ""));
        assertTrue("progress " + progress, progress > 0 && progress < 100);
        assertEquals("V1.0", SimMesh.get().node(1).version);

        run("wait 500");
        assertEquals("100%", text("progressValue"));
        assertEquals("Update successful", text("updating"));
        // A further second lets the page return to the list, which must now hold light 2 but not
        // the updated light 1.
        run("wait 1000");
        assertEquals("Firmware updates", text("toolbar_title"));
        assertTrue(shown("Light 0002"));
        assertTrue(!shown("Light 0001"));
        assertEquals("V1.1", SimMesh.get().node(1).version);
        assertEquals("V1.0", SimMesh.get().node(2).version);

        // checked again from the More tab: light 1 now reports V1.1 and is not listed
        run("back", "wait 3000", "tap Firmware update", "tap checkUpdate", "wait 500");
        assertTrue(shown("Light 0002"));
        assertTrue(!shown("Light 0001"));
    }

    @Test
    public void aCancelledOrFailedUpdateLeavesTheVersionAndOffersARetry() throws Exception {
        // Cancelling 400 ms into the transfer leaves it unfinished, so the failure view with a
        // retry replaces the progress view.
        run("tap Firmware update", "tap checkUpdate", "tap Light 0001", "tap startUpdate", "wait 400", "tap dialog_cancel", "wait 1000");
        assertTrue(!shown("progressValue"));
        assertTrue(shown("updateFail"));
        assertTrue(shown("reTry"));
        assertEquals("V1.0", SimMesh.get().node(1).version);

        // the light is out of reach: the update fails without a packet
        SimMesh.get().node(1).online = false;
        // With node 1 offline, the retry must end on the failure view with V1.0 unchanged.
        run("tap reTry", "wait 1000");
        assertTrue(shown("updateFail"));
        assertEquals("V1.0", SimMesh.get().node(1).version);
    }

    @Test
    public void remoteModeShowsNotSupported() throws Exception {
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLocal", false);
        try {
            run("tap Firmware update");
            assertEquals("Not supported in remote mode", text("dialog_content"));
            assertEquals("More", text("toolbar_title"));
        } finally {
            // PreferenceUtils keeps its preferences across tests
            PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLocal", true);
        }
    }
}
