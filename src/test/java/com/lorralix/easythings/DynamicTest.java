package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.lorralix.easythings.Dao.DeviceDynamicDao;
import com.lorralix.easythings.start.Phone;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.ActionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import simmesh.SimMesh;
import simmesh.SimNode;

/** The Dynamic tab: the editor choice, the previous editor and the upgraded editor's slots. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest extends PhoneTest {

    /** Boots, adds the first light by its MAC (only stored MACs are shown) and opens the Dynamic tab. */
    private SimNode openDynamicTab() throws Exception {
        SimMesh.get().reset();
        // the settings cache outlives a test: start each one on the previous editor, the default
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "newDynamic", false);
        phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        run("tap toolbar_scan", "tap Add manually", "type et_editMac A4C138000001", "tap toolbar_iv",
                "wait 3000", "tap Dynamic");
        return SimMesh.get().node(1);
    }

    @Override
    protected void run(String... lines) throws Exception {
        for (String line : lines) {
            assertTrue(phone.command(line.split("\\s+", 3), line));
            phone.settle(300);
        }
    }

    /** Adds an action: the hour wheel turned one way, the brightness set in its dialog. */
    private void addAction(String hourWay, int br) throws Exception {
        run("tap addAction", "swipe wheelHour " + hourWay, "tap rl_br");
        ((SeekBar) phone.find("sb_br")).setProgress(br);
        run("back", "tap toolbar_tv");
    }

    /** Taps down the curve's n-th column as a user looks for a point: the action dialog that opens, or null. */
    private ActionDialog pointDialog(int n) throws Exception {
        View curve = phone.find("curveLine");
        int[] at = new int[2];
        curve.getLocationInWindow(at);
        for (int y = at[1]; y < at[1] + curve.getHeight(); y += 20) {
            run("touch " + (at[0] + 35 + 50 * n) + " " + y);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof ActionDialog && dialog.isShowing()) {
                return (ActionDialog) dialog;
            }
        }
        return null;
    }

    /** Taps the curve's n-th point as a user finds it. */
    private ActionDialog tapPoint(int n) throws Exception {
        ActionDialog dialog = pointDialog(n);
        if (dialog == null) {
            fail("no point " + n);
        }
        return dialog;
    }

    @Test
    public void previousEditorListsAddsEditsRemovesAndSendsALightsActions() throws Exception {
        SimNode node = openDynamicTab();
        assertEquals("Upgraded", text("toolbar_tv"));
        run("tap Light 0001", "wait 1000");
        assertEquals("Light 0001", text("toolbar_title"));
        addAction("up", 80);
        addAction("down", 20);
        run("tap toolbar_tv", "wait 16000");
        assertEquals("Dynamic", text("toolbar_title"));
        List<byte[]> sent = node.dynamics.get(0x10);
        assertEquals(2, sent.size());
        assertEquals(100, sent.get(0)[3] + sent.get(1)[3]);
        assertTrue(sent.get(0)[1] * 60 + sent.get(0)[2] < sent.get(1)[1] * 60 + sent.get(1)[2]);

        // read back from the node (sorted by time); the later action edited, the earlier one removed
        run("tap Light 0001", "wait 1000");
        tapPoint(1);
        assertEquals(sent.get(1)[3] + "%", text("tv_br"));
        assertEquals(String.format("%02d:%02d", sent.get(1)[1], sent.get(1)[2]), text("tv_time"));
        run("tap edit", "tap rl_br");
        ((SeekBar) phone.find("sb_br")).setProgress(50);
        run("back", "tap toolbar_tv");
        tapPoint(0);
        assertEquals(sent.get(0)[3] + "%", text("tv_br"));
        run("tap delete", "tap toolbar_tv", "wait 16000");
        sent = node.dynamics.get(0x10);
        assertEquals(1, sent.size());
        assertEquals(50, sent.get(0)[3]);
    }

    @Test
    public void anActionDeletedFromItsEditPageLeavesTheCurve() throws Exception {
        openDynamicTab();
        run("tap toolbar_tv", "tap Light 0001", "wait 1000", "tap push", "wait 1500");
        addAction("up", 70);
        addAction("down", 10);
        tapPoint(1);
        run("tap edit", "tap deleteAction");
        assertNull(pointDialog(1));
        assertNotNull(pointDialog(0));
    }

    @Test
    public void upgradedEditorFillsRenamesRunsStopsAndClearsSlots() throws Exception {
        SimNode node = openDynamicTab();
        run("tap toolbar_tv");
        assertEquals("Previous", text("toolbar_tv"));
        assertTrue(PreferenceUtils.getBoolean(phone.top(), "newDynamic", false));
        run("tap Light 0001", "wait 1000");
        assertEquals("Clear", text("toolbar_tv"));
        assertEquals("Dynamic 1", text("name"));

        // slot 1 (index 4, by time of day): two actions
        run("tap push", "wait 1500");
        assertEquals("Dynamic 1", text("toolbar_title"));
        addAction("up", 70);
        addAction("down", 10);
        run("tap toolbar_tv", "wait 16000");
        List<byte[]> sent = node.dynamics.get(0x64);
        assertEquals(2, sent.size());
        assertEquals(80, sent.get(0)[3] + sent.get(1)[3]);

        // read back (a filled slot is shown, not edited) and renamed
        run("tap push", "wait 2000");
        assertFalse(shown("addAction"));
        tapPoint(1);
        assertEquals(sent.get(1)[3] + "%", text("tv_br"));
        assertFalse(shown("edit"));
        run("back", "tap editName", "type times Morning", "tap toolbar_iv");
        assertEquals("Morning", text("toolbar_title"));
        run("back");
        assertEquals("Morning", text("name"));
        assertEquals("Morning", new DeviceDynamicDao(phone.top()).queryByMac(node.macString().replace(":", "")).get(0).getName());

        // run once, stop; repeat three times; keep repeating; clear all empties the slots
        run("tap Morning", "tap oneTime", "wait 3000");
        assertEquals(4, node.dynamicRunning);
        assertEquals(1, node.dynamicTimes);
        assertTrue(phone.find("iv_startRun").isShown());
        run("tap Morning", "wait 500");
        assertEquals(0xFF, node.dynamicRunning);
        run("tap Dynamic 2", "tap repeat", "type times 3", "tap toolbar_iv", "wait 3000");
        assertEquals(5, node.dynamicRunning);
        assertEquals(3, node.dynamicTimes);
        run("tap Dynamic 3", "tap keepRepeat", "wait 3000");
        assertEquals(6, node.dynamicRunning);
        assertEquals(0, node.dynamicTimes);
        // opened again, the page reads the running slot from the light, which keeps running
        run("back", "tap Light 0001", "wait 1000");
        assertEquals(6, node.dynamicRunning);
        assertTrue(phone.find("iv_startRun").isShown());
        run("tap toolbar_tv", "tap dialog_yes", "wait 1000");
        assertEquals(0xFF, node.dynamicRunning);
        assertFalse(shown("iv_startRun"));
        assertTrue(node.dynamics.isEmpty());
    }
}
