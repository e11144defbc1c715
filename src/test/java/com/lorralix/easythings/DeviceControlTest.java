/*
 * Opens control pages of simulated lights, curtains and a sensor light the way a user does, and
 * checks what reaches each simulated node. boot stores the given MACs in MacDao before starting
 * the phone, because the Devices tab lists only stored devices. nodes writes a temporary
 * properties file and points SimMesh at it for the next reset, and defaultNodes undoes this in a
 * finally block. Assertions read SimNode fields such as on, brightness and colour, and the node's
 * store entries.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.start.Phone;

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

/** The control pages of a light and of a curtain, opened from the Devices tab as a user does. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {

    /** Boots with the given MACs stored (the Devices tab lists only those) and waits for the list. */
    private Phone boot(String... macs) throws Exception {
        // Reset first, so that nodes from an earlier test, or from a file set by nodes(), are in
        // place before the app boots.
        SimMesh.get().reset();
        MacDao macDao = new MacDao(RuntimeEnvironment.getApplication());
        for (String mac : macs) {
            // MACs go in without colons, the form MacDao holds.
            macDao.insert(mac);
        }
        Phone phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        // Gives the Devices list time to fill before the test looks for rows.
        phone.settle(3000);
        return phone;
    }

    /** The simulated nodes of the next boot, from a nodes file with these properties. */
    private static File nodes(String properties) throws Exception {
        // A temporary file, deleted again in defaultNodes.
        File nodes = File.createTempFile("nodes", ".properties");
        try (FileWriter w = new FileWriter(nodes)) {
            w.write(properties);
        }
        // Takes effect at the next SimMesh reset, which boot performs.
        System.setProperty(SimMesh.NODES_PROPERTY, nodes.getPath());
        return nodes;
    }

    private static void defaultNodes(File nodes) {
        // The property is cleared before reset, so the default nodes come back for later tests,
        // and only then is the file removed.
        System.clearProperty(SimMesh.NODES_PROPERTY);
        SimMesh.get().reset();
        nodes.delete();
    }

    private static void tap(Phone phone, String target, long settle) throws Exception {
        // Unlike AddDevicesTest, the result of performClick is not checked here.
        phone.find(target).performClick();
        phone.settle(settle);
    }

    private static int progress(Phone phone, String seekBar) {
        return ((SeekBar) phone.find(seekBar)).getProgress();
    }

    @Test
    public void switchingDimmingColourAndColourTemperatureChangeTheNodes() throws Exception {
        Phone phone = boot("A4C138000001", "A4C138000002");
        // node takes the mesh address: node 1 is the first light.
        SimNode rgb = SimMesh.get().node(1);
        // A long click on a light's row opens its control page.
        phone.find("Light 0001").performLongClick();
        phone.settle(1000);
        assertEquals("Light 0001", ((TextView) phone.find("toolbar_title")).getText().toString());

        tap(phone, "iv_switch", 300);
        assertFalse(rgb.on);
        // The shadow view covers the page while the light is off.
        assertTrue(phone.find("view_shadow").isShown());
        tap(phone, "iv_switch", 300);
        assertTrue(rgb.on);

        // A drag from the bar's middle towards its left. The node must then equal the bar's
        // progress, whatever value the drag lands on, and be below full brightness.
        phone.drag(phone.find("sb_br"), 50, 50, 30, 50);
        phone.settle(300);
        assertEquals(progress(phone, "sb_br"), rgb.brightness);
        assertTrue(rgb.brightness < 100);

        // the wheel: grab the pin above the centre and pull it to the rim
        phone.drag(phone.find("colorPick"), 50, 40, 95, 40);
        phone.settle(300);
        // Anything but full white shows that the wheel sent a colour.
        assertFalse(rgb.red == 255 && rgb.green == 255 && rgb.blue == 255);
        tap(phone, "iv_rgbSeekbar", 300);
        assertEquals(progress(phone, "sb_r"), rgb.red);
        assertEquals(progress(phone, "sb_g"), rgb.green);
        assertEquals(progress(phone, "sb_b"), rgb.blue);
        // A drag to the far right gives full blue and leaves red at the slider's value.
        phone.drag(phone.find("sb_b"), 50, 50, 100, 50);
        phone.settle(300);
        assertEquals(255, rgb.blue);
        assertEquals(progress(phone, "sb_r"), rgb.red);

        phone.top().onBackPressed();
        phone.settle(500);
        SimNode cct = SimMesh.get().node(2);
        phone.find("Light 0002").performLongClick();
        phone.settle(1000);
        // The second light shows the colour-temperature picker instead of the wheel.
        assertTrue(phone.find("cctPick").isShown());
        phone.drag(phone.find("cctPick"), 50, 50, 20, 50);
        phone.settle(300);
        assertTrue(cct.cct < 30);
        assertEquals(255, cct.red);
    }

    @Test
    public void builtInRunsAndCustomColourModesReachTheLight() throws Exception {
        Phone phone = boot("A4C138000001");
        SimNode node = SimMesh.get().node(1);
        phone.find("Light 0001").performLongClick();
        phone.settle(1000);

        // Opens the runs tab. Dragging the wheel upward picks a run, which reaches the light as
        // its store entry.
        tap(phone, "iv_run", 300);
        phone.drag(phone.find("wheel"), 50, 50, 50, 30);
        phone.settle(300);
        assertArrayEquals(new byte[]{1, 2}, node.store.get("custom1/5"));
        // The white slider dragged to its left end.
        phone.drag(phone.find("sb_white"), 50, 50, 0, 50);
        phone.settle(300);
        assertArrayEquals(new byte[]{15}, node.store.get("custom1/3"));

        // a new mode with two colours: saved on the device and in ColorModeDao, then listed
        tap(phone, "Custom", 1000);
        assertTrue(phone.find("tv_modeName").isShown());
        tap(phone, "iv_mode", 1500);
        tap(phone, "toolbar_iv", 500);
        ((TextView) phone.find("et_modeName")).setText("Party");
        // The long wait covers saving the mode on the light before the page closes.
        tap(phone, "toolbar_iv", 9000);
        // Five colour slots, with unused ones set to -1. Party holds red and blue.
        assertArrayEquals(new int[]{0xFF0000, 0x0000FF, -1, -1, -1}, node.colourModes.get(1));
        ColorModeDao dao = new ColorModeDao(RuntimeEnvironment.getApplication());
        List<ColorModeBean> stored = dao.queryAll();
        assertEquals(1, stored.size());
        assertEquals("Party", stored.get(0).getName());
        // The mode is stored in ColorModeDao with the same mode address (1) that the light uses as
        // its colourModes key.
        assertEquals(1, stored.get(0).getColorMeshAddress());

        // chosen and run: the page shows its colours and the custom run goes to the light
        tap(phone, "Party", 300);
        phone.top().onBackPressed();
        phone.settle(1500);
        assertTrue(phone.find("ll_colors").isShown());
        assertTrue(phone.find("iv_color2").isShown());
        // Only two colour swatches show for a two-colour mode.
        assertFalse(phone.find("ll_colors").findViewById(com.lorralix.easyhome.ble.R.id.iv_color3).isShown());
        phone.drag(phone.find("wheel"), 50, 50, 50, 30);
        phone.settle(300);
        // the wheel kept its place (run 2) from the built-in tab: now mode 1, run 3
        assertArrayEquals(new byte[]{2, 1, 3}, node.store.get("custom1/5"));
        tap(phone, "iv_runControl", 300);
        // The run control button stops the custom run, which removes the entry.
        assertNull(node.store.get("custom1/5"));

        // the editor reads the colours back from the light, then deletes the mode
        tap(phone, "iv_mode", 1500);
        phone.find("Party").performLongClick();
        // A long click opens the editor, which reads the mode's colours back from the light.
        phone.settle(3000);
        assertEquals("Party", ((TextView) phone.find("et_modeName")).getText().toString());
        tap(phone, "btn_deleteMode", 300);
        tap(phone, "dialog_yes", 1500);
        // Deleting clears the mode both on the light and in ColorModeDao, then returns to the
        // Modes list.
        assertTrue(node.colourModes.isEmpty());
        assertTrue(dao.queryAll().isEmpty());
        assertEquals("Modes", ((TextView) phone.find("toolbar_title")).getText().toString());
    }

    @Test
    public void theRgbOptionIsStoredOnTheLightAndReadBack() throws Exception {
        Phone phone = boot("A4C138000001");
        phone.find("Light 0001").performLongClick();
        phone.settle(1000);
        tap(phone, "iv_config", 1000);
        // The option starts selected. One tap turns it off and stores the value on the light.
        assertTrue(phone.find("iv_switch1").isSelected());
        tap(phone, "iv_switch1", 500);
        assertArrayEquals(new byte[]{1}, SimMesh.get().node(1).store.get("option4"));

        // Leaving and reopening the page shows that the state is read back from the light, not
        // kept by the page.
        phone.top().onBackPressed();
        phone.settle(500);
        tap(phone, "iv_config", 1000);
        assertFalse(phone.find("iv_switch1").isSelected());
    }

    @Test
    public void aCurtainOpensStopsAndCloses() throws Exception {
        // Two curtain nodes (type 7) with child types 1 and 3, replacing the default nodes for
        // this test only.
        File nodes = nodes("node.3.address=3\nnode.3.mac=A4:C1:38:00:00:03\nnode.3.type=7\nnode.3.childType=1\n"
                + "node.4.address=4\nnode.4.mac=A4:C1:38:00:00:04\nnode.4.type=7\nnode.4.childType=3\n");
        try {
            Phone phone = boot("A4C138000003", "A4C138000004");
            for (int address = 3; address <= 4; address++) {
                // a curtain, then a Dooya curtain (child type 3)
                SimNode curtain = SimMesh.get().node(address);
                // A curtain row opens its page with a tap, where a light's row needs a long click.
                tap(phone, "Curtain 000" + address, 1000);
                assertEquals("Curtain 000" + address, ((TextView) phone.find("toolbar_title")).getText().toString());

                tap(phone, "curtain_on", 1200);
                assertEquals(1, curtain.curtainStatus);
                tap(phone, "curtain_stop", 2000);
                // Stopping part of the way leaves the position strictly between 0 and 100.
                int stopped = curtain.curtainValue;
                assertEquals(0, curtain.curtainStatus);
                assertTrue(stopped > 0 && stopped < 100);

                // Six seconds is enough for the curtain to close fully.
                tap(phone, "curtain_off", 6000);
                assertEquals(0, curtain.curtainValue);
                assertEquals(0, curtain.curtainStatus);
                phone.top().onBackPressed();
                phone.settle(500);
            }
            // After closing, node 3 reports that it is off.
            assertFalse(SimMesh.get().node(3).on);
        } finally {
            // Runs even when an assertion fails, so later tests get the default nodes.
            defaultNodes(nodes);
        }
    }

    @Test
    public void aMicrowaveSensorLightShowsAndSwitchesItsAutoMode() throws Exception {
        // A light with child type 60 whose file values say motion is seen and 320 lux is measured.
        File nodes = nodes("node.4.address=4\nnode.4.mac=A4:C1:38:00:00:04\nnode.4.type=1\nnode.4.childType=60\n"
                + "node.4.motion=true\nnode.4.lux=320\n");
        try {
            Phone phone = boot("A4C138000004");
            phone.find("Light 0004").performLongClick();
            phone.settle(1000);
            assertTrue(phone.find("ll_sensor").isShown());
            assertTrue(phone.find("autoMode").isSelected());

            // Turning auto mode off writes the light's attribute, and the button shows as
            // deselected.
            tap(phone, "autoMode", 2000);
            assertArrayEquals(new byte[]{1, 0}, SimMesh.get().node(4).store.get("attr48"));
            assertFalse(phone.find("autoMode").isSelected());

            // the light reports what its sensor measures: the file's values, then the phone's
            phone.settle(SimMesh.SENSOR_PERIOD);
            assertEquals("320", ((TextView) phone.find("luxValue")).getText().toString());
            assertEquals("Motion detected", ((TextView) phone.find("statusValue")).getText().toString());
            // Arguments are node 4, motion 0 and lux 12, as the page then shows 12 and no motion.
            phone.command("sensor 4 0 12".split("\\s+", 3), "sensor 4 0 12");
            phone.settle(300);
            assertEquals("12", ((TextView) phone.find("luxValue")).getText().toString());
            assertEquals("No motion", ((TextView) phone.find("statusValue")).getText().toString());
        } finally {
            defaultNodes(nodes);
        }
    }
}
