/*
 * Drives the app through Phone commands against a simulated mesh loaded from a sensors node file.
 * It checks both what the screens show and the bytes each simulated light keeps in its store. Each
 * test opens a light's settings, links a sensor or edits a microwave-sensor attribute, reads the
 * store, and reopens the page to see what the light answers.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorralix.easythings.start.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;

import simmesh.SimMesh;
import simmesh.SimNode;

/** PIR and door sensors linked to a light with their actions, microwave-sensor attributes. */
@RunWith(RobolectricTestRunner.class)
public class SensorsTest extends PhoneTest {

    @Before
    public void boot() throws Exception {
        // The node file is named before the mesh is reset, so the reset mesh starts from it; the
        // path is relative to the working directory.
        System.setProperty(SimMesh.NODES_PROPERTY, "src/test/resources/simmesh/sensors.properties");
        SimMesh.get().reset();
        phone = new Phone(new PrintStream(out)).boot();
    }

    /** The toast the screen shows last. */
    private String toast() throws Exception {
        // Cleared first so only this screen dump is searched, not the output of earlier commands.
        out.reset();
        run("screen");
        String screen = out.toString();
        int at = screen.lastIndexOf("[toast] ");
        // 8 is the length of "[toast] "; only the rest of that line is kept, and null means no
        // toast is shown.
        return at < 0 ? null : screen.substring(at + 8).split("\n")[0];
    }

    /** Adds the light by MAC and opens its settings page. */
    private void settings(String mac, String name) throws Exception {
        // The waits give the simulated light time to answer: 3 s after adding, then 1 s after each
        // page change.
        run("tap toolbar_scan", "tap Add manually", "type et_editMac " + mac, "tap toolbar_iv", "wait 3000",
                "long " + name, "wait 1000", "tap toolbar_iv", "wait 1000");
    }

    @Test
    public void linksAPirSensorFoundByDiscoveryAndUnlinksIt() throws Exception {
        SimNode light = SimMesh.get().node(1);
        settings("A4C138000001", "Light 0001");
        run("tap rl_sensor", "tap rl_pir", "wait 2000");
        // An unlinked sensor shows as eight zeros, and saving that ID is refused.
        assertEquals("00000000", text("sensorId"));
        run("tap toolbar_tv");
        assertEquals("Invalid sensor ID", toast());

        // discovery lists the light with a microwave sensor (motion sensor) by its ID
        run("tap rl_sensorId", "wait 2000", "tap 38000002", "wait 1000");
        assertEquals("38000002", text("sensorId"));
        run("tap toolbar_tv", "wait 2000");
        // Each pair of hex digits becomes one byte: "38000002" is stored as 0x38, 0x00, 0x00, 0x02
        // under sensor2.
        assertArrayEquals(new byte[]{0x38, 0, 0, 2}, light.store.get("sensor2"));

        // the light answers with its linked sensor when the page opens again; a typed ID links too
        run("back", "tap rl_pir", "wait 2000");
        assertEquals("38000002", text("sensorId"));
        run("type sensorId 1a2b3c4d", "tap toolbar_tv", "wait 2000");
        // A typed ID is converted the same way, "1a2b3c4d" to 0x1a, 0x2b, 0x3c, 0x4d, replacing
        // the earlier link.
        assertArrayEquals(new byte[]{0x1a, 0x2b, 0x3c, 0x4d}, light.store.get("sensor2"));
        run("tap unlink", "wait 2000");
        // Unlinking removes the key rather than storing zeros, and the field falls back to eight
        // zeros.
        assertFalse(light.store.containsKey("sensor2"));
        assertEquals("00000000", text("sensorId"));
    }

    @Test
    public void linksADoorSensorWithItsActionsAndReadsThemBack() throws Exception {
        SimNode light = SimMesh.get().node(1);
        // Besides adding the light, this creates a scene named Evening with the first row
        // selected, so the on action has a scene to pick.
        run("tap toolbar_scan", "tap Add manually", "type et_editMac A4C138000001", "tap toolbar_iv", "wait 3000",
                "tap Scenes", "tap toolbar_iv", "type et_sceneName Evening", "tap iv_select#1", "tap btn_createScene",
                "tap Devices", "long Light 0001", "wait 1000", "tap toolbar_iv", "wait 1000");
        run("tap rl_sensor", "tap rl_doorSensor", "wait 10000", "tap rl_sensorId", "wait 2000", "tap 38000003");
        assertEquals("38000003", text("sensorId"));

        // on: the scene; off: all attributes at 40 % for 2 min 5 s
        run("tap rl_onAction", "tap rl_actionType", "tap Scene", "tap rl_actionScene", "wait 1500", "tap Evening");
        assertEquals("Evening", text("actionScene"));
        run("back", "tap rl_offAction", "tap rl_actionType", "tap All attributes",
                "tap rl_br", "slide sb_br 40", "outside", "tap rl_duration",
                "type sceneMinutes 2", "type sceneSeconds 5", "tap toolbar_iv");
        assertEquals("40%", text("br_value"));
        assertEquals("0 h 2 min 5 s", text("duration"));
        run("back");
        assertEquals("Scene", text("onAction"));
        assertEquals("All attributes", text("offAction"));

        run("tap toolbar_tv", "wait 12000");
        // The door sensor is stored under sensor1, while the PIR sensor above used sensor2.
        assertArrayEquals(new byte[]{0x38, 0, 0, 3}, light.store.get("sensor1"));
        assertArrayEquals(new byte[]{2, 1}, light.store.get("action65"));
        // Byte 1 of the off action holds the 40 set on the slider.
        assertEquals(40, light.store.get("action81")[1]);
        // Byte 6 holds the duration in seconds: 2 min 5 s gives 2 * 60 + 5 = 125.
        assertEquals(125, light.store.get("action81")[6]);

        // opened again, the page shows what the light answers
        run("back", "tap rl_doorSensor", "wait 12000");
        assertEquals("38000003", text("sensorId"));
        assertEquals("Scene", text("onAction"));
        assertEquals("All attributes", text("offAction"));
        run("tap unlink", "wait 2000");
        assertFalse(light.store.containsKey("sensor1"));
    }

    @Test
    public void aDoorSensorLinkedWithNoActionsEndsTheProgress() throws Exception {
        settings("A4C138000001", "Light 0001");
        run("tap rl_sensor", "tap rl_doorSensor", "wait 10000", "type sensorId 38000003", "tap toolbar_tv", "wait 12000");
        assertArrayEquals(new byte[]{0x38, 0, 0, 3}, SimMesh.get().node(1).store.get("sensor1"));
        // With no actions set, saving still ends with the progress dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void readsAndChangesAMicrowaveSensorAttribute() throws Exception {
        SimNode light = SimMesh.get().node(2);
        // Preloaded before the page opens; the two bytes are low first, so {100, 0} reads as 100.
        light.store.put("attr41", new byte[]{100, 0});
        settings("A4C138000002", "Light 0002");
        run("tap rl_micSensor", "tap Lux threshold", "wait 1000");
        assertEquals("100lux", text("currentValue"));

        // a bare minus sign and a value out of the attribute's range are refused
        run("tap rl_newValue", "type etValue -", "tap toolbar_iv");
        assertEquals("Value out of range", toast());
        // Cleared so the next check can only pass on a toast raised by the 1500 attempt.
        ShadowToast.reset();
        run("type etValue 1500", "tap toolbar_iv");
        assertEquals("Value out of range", toast());
        run("type etValue 300", "tap toolbar_iv");
        assertEquals("300lux", text("newValue"));

        run("tap toolbar_tv", "wait 2000");
        // Written low byte first: 300 is 0x012C, stored as 0x2C, 0x01.
        assertArrayEquals(new byte[]{0x2C, 0x01}, light.store.get("attr41"));
        // The light's value changes behind the app: 0x0190 is 400, which the read after the dialog
        // must show.
        light.store.put("attr41", new byte[]{(byte) 0x90, 0x01});
        run("tap dialog_yes", "wait 1000");
        assertEquals("400lux", text("currentValue"));
    }
}
