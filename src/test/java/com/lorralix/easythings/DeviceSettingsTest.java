/*
 * Opens the device settings page of simulated devices and checks that each row's value reaches the
 * node, is read back from it, and that deleting or restoring a device removes it from the app's
 * stores. boot records the application and hands the MACs to the inherited bootWith. run executes
 * script steps such as tap, type, long, slide, scroll and back. stored looks a device up in
 * greenDAO by its MAC. The Room table is only touched on worker threads that the test joins.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.bean.BleDevice;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import simmesh.SimMesh;
import simmesh.SimNode;

/** The device settings page (DeviceEditFragmentNew) and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest extends PhoneTest {
    /**
     * Set in boot and used by stored, waitRoomEmpty and the string lookups. It is null before
     * boot.
     */
    private MyApplication app;

    /** Boots with the given MACs added the way AddDeviceMacFragment stores them. */
    private void boot(String... macs) throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        bootWith(macs);
    }

    private DeviceBean stored(String mac) {
        // Loads every stored device and compares MACs without colons. The result is null when none
        // matches.
        for (DeviceBean bean : app.getDaoSession().getDeviceBeanDao().loadAll()) {
            if (mac.equals(bean.getMacAddress())) return bean;
        }
        return null;
    }

    @After
    public void tearDown() {
        // Cleared so the scan text set by the switch test cannot reach another test.
        System.clearProperty("easythings.scan.text");
    }

    @Test
    public void lightSettingsReachTheNodeAndReadBack() throws Exception {
        boot("A4C138000001", "A4C138000002");
        SimNode light = SimMesh.get().node(1);
        run("long Light 0001", "tap toolbar_iv");
        // Expected texts come from the app's resources, so the assertions follow its strings.
        assertEquals(app.getString(R.string.edit), text("toolbar_title"));

        // rename: DeviceNameFragment -> settings page -> control page, saved in greenDAO
        run("tap rl_name", "type et_edit Desk", "tap toolbar_iv");
        assertEquals("Desk", text("name"));

        // the MAC as text and QR, copied
        run("tap rl_mac");
        assertEquals("A4C138000001", text("netId"));
        // The QR code is rendered as a bitmap image.
        assertTrue(((ImageView) phone.find("qrCode")).getDrawable() instanceof BitmapDrawable);
        run("tap copy");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A4C138000001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // pairing: a 5 s countdown with the row disabled
        run("tap rl_pairing");
        // The countdown starts at 5 and the row is disabled. After 5.5 s it is enabled again.
        assertEquals("5", text("pairing"));
        assertFalse(phone.find("rl_pairing").isEnabled());
        phone.settle(5500);
        assertTrue(phone.find("rl_pairing").isEnabled());
        assertArrayEquals(new byte[]{5}, light.store.get("custom18/1"));

        // PWM: out of range (also past an int) refused with the app's message, nothing sent; in range stored and read back
        run("tap rl_pwm", "type et_pwm 20000", "tap toolbar_iv");
        assertEquals(app.getString(R.string.outOfRange), text("dialog_content"));
        assertNull(light.store.get("custom1/10"));
        run("tap dialog_yes", "type et_pwm 99999999999", "tap toolbar_iv");
        assertEquals(app.getString(R.string.outOfRange), text("dialog_content"));
        assertNull(light.store.get("custom1/10"));
        run("tap dialog_yes", "type et_pwm 1000", "tap toolbar_iv");
        // 1000 is 0x03E8, sent after the leading 1 as low byte 0xE8, then high byte 0x03.
        assertArrayEquals(new byte[]{1, (byte) 0xE8, 0x03}, light.store.get("custom1/10"));
        assertEquals("1000", text("pwm"));

        // wall-switch input type
        run("tap rl_SwitchType", "tap " + app.getString(R.string.push_button), "tap toolbar_iv");
        phone.settle(600);
        assertArrayEquals(new byte[]{2}, light.store.get("custom7/1"));
        assertEquals(app.getString(R.string.push_button), text("switchType"));

        // on/off duration for this light (3720 s), then for all devices
        run("tap rl_onoff_duration", "type sceneHour 1", "type sceneMinutes 2", "tap toolbar_iv");
        // 1 h 2 min is 3720 s, which is 0x0E88, so the low byte 0x88 comes before 0x0E.
        assertArrayEquals(new byte[]{1, (byte) 0x88, 0x0E}, light.store.get("custom1/15"));
        // The second light stays untouched until Set all is used.
        assertNull(SimMesh.get().node(2).store.get("custom1/15"));
        assertNotEquals("-", text("onOffDuration"));
        run("tap rl_onoff_duration", "tap llSetAll", "tap toolbar_iv");
        assertArrayEquals(new byte[]{1, (byte) 0x88, 0x0E}, SimMesh.get().node(2).store.get("custom1/15"));

        run("back");
        assertEquals("Desk", text("toolbar_title"));
        assertEquals("Desk", stored("A4C138000001").getName());

        // on opening, the page reads PWM, duration and switch type from the node
        light.store.put("custom1/10", new byte[]{1, (byte) 0xD0, 0x07});
        // Written straight into the node, so reopening must read them: 0x07D0 is 2000, and low
        // byte 90 with high byte 0 is 90 s, shown as 1min 30.
        light.store.put("custom1/15", new byte[]{1, 90, 0});
        light.store.put("custom7/1", new byte[]{3});
        run("tap toolbar_iv");
        assertEquals("2000", text("pwm"));
        assertEquals("1min 30", text("onOffDuration"));
        assertEquals(app.getString(R.string.way_3), text("switchType"));
        // a duration of 32768 s or more (here 10 h) reads back whole on reopening
        run("tap rl_onoff_duration", "type sceneHour 10", "type sceneMinutes 0", "type sceneSeconds 0", "tap toolbar_iv",
                "back", "tap toolbar_iv");
        assertEquals("10h 0min 0", text("onOffDuration"));
        run("tap rl_onoff_duration");
        assertEquals("10", text("sceneHour"));
        run("back", "back");

        // light type: the node takes the new child type and the list shows it after the re-scan
        run("back", "long Light 0002", "tap toolbar_iv", "tap rl_lightType", "tap RGB", "tap toolbar_iv");
        phone.settle(3000);
        assertEquals(0x33, SimMesh.get().node(2).childType);
        // 0x33 is the child type chosen with RGB, taken both by the node and by the greenDAO row.
        assertEquals(0x33, stored("A4C138000002").getChildType());
    }

    @Test
    public void deleteAndRestoreRemoveTheDeviceFromTheStores() throws Exception {
        boot("A4C138000001", "A4C138000002");
        BleDevice fixed = new BleDevice();
        fixed.setMac("A4:C1:38:00:00:02");
        // A Room row for the second device, inserted on a separate thread that is joined, because
        // Room refuses main-thread queries by default.
        Thread insert = new Thread(() -> app.db.bleDeviceDao().insertAll(fixed));
        insert.start();
        insert.join();

        // an offline device opens its settings directly; delete clears MacDao, greenDAO and Room
        SimMesh.get().setOnline(2, false);
        phone.settle(500);
        run("long Light 0002");
        assertEquals(app.getString(R.string.edit), text("toolbar_title"));
        run("tap delete", "tap dialog_yes");
        phone.settle(500);
        assertTrue(new MacDao(app).queryByMacLike("38000002").isEmpty());
        assertNull(stored("A4C138000002"));
        assertTrue(waitRoomEmpty());
        assertTrue(phone.find("Light 0001").isShown());
        // phone.find throws IllegalArgumentException when no view matches.
        try {
            phone.find("Light 0002");
            fail("the deleted device is still listed");
        } catch (IllegalArgumentException expected) {
            // gone from the list
        }

        // factory restore from the control page clears MacDao and greenDAO; the node takes its defaults
        SimNode light = SimMesh.get().node(1);
        // Brightness and PWM are changed first, so the restore has something to reset.
        run("long Light 0001", "slide sb_br 30", "tap toolbar_iv", "tap rl_pwm", "type et_pwm 1000", "tap toolbar_iv");
        assertEquals(30, light.brightness);
        run("tap rl_restore", "tap dialog_yes");
        assertEquals(100, light.brightness);
        // Restore puts brightness back to 100 and empties every store entry of the node.
        assertTrue(light.store.isEmpty());
        assertTrue(new MacDao(app).queryByMacLike("38000001").isEmpty());
        assertNull(stored("A4C138000001"));
        assertEquals("Devices", text("toolbar_title"));
    }

    /**
     * Polls the Room table up to 50 times, 50 ms apart, each time on a joined worker thread. The
     * one-element array carries the result out of the lambda. Gives false if the table never
     * empties.
     */
    private boolean waitRoomEmpty() throws Exception {
        for (int i = 0; i < 50; i++) {
            final boolean[] empty = new boolean[1];
            Thread t = new Thread(() -> empty[0] = app.db.bleDeviceDao().getAll().isEmpty());
            t.start();
            t.join();
            if (empty[0]) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void linkSwitchSendsTheScannedIdAndThePressActions() throws Exception {
        boot("A4C138000001");
        SimNode light = SimMesh.get().node(1);
        // The text the scanner returns when the switch ID is scanned.
        System.setProperty("easythings.scan.text", "1A2B3C4D");
        run("long Light 0001", "tap toolbar_iv", "tap rl_switch", "tap scan");
        assertEquals("1A2B3C4D", text("switchId"));

        // a two-key switch, key 2; short press: colour action with three values (one out of range first)
        run("tap number2", "tap rl_shortPress", "scroll rcv 20", "tap Action 58 (red, green, blue)",
                "type red 300", "type green 1", "type blue 2", "tap done");
        assertEquals(app.getString(R.string.selectAction), text("toolbar_title"));
        run("tap Action 58 (red, green, blue)", "type red 10", "type green 20", "type blue 30", "tap done");
        assertEquals("Action 58 (red, green, blue)", text("shortPress"));
        run("tap rl_longPress", "tap Action 17");
        assertEquals("Action 17", text("longPress"));

        run("tap toolbar_tv");
        // Waits until switch2/3 appears on the node, with at most 40 settles of 400 ms.
        for (int i = 0; i < 40 && light.store.get("switch2/3") == null; i++) {
            phone.settle(400);
        }
        // After the leading bytes 1 and 2, the last four bytes are the scanned ID 1A2B3C4D as
        // bytes.
        assertArrayEquals(new byte[]{1, 2, 0x1A, 0x2B, 0x3C, 0x4D}, light.store.get("custom18/3"));
        // The short press holds action 58, then 8, then the three typed values 10, 20 and 30.
        assertArrayEquals(new byte[]{58, 8, 10, 20, 30}, light.store.get("switch2/1"));
        assertArrayEquals(new byte[]{17, 8}, light.store.get("switch2/2"));
        assertArrayEquals(new byte[]{0x10, 8}, light.store.get("switch2/3"));
        assertEquals("1A2B3C4D", PreferenceUtils.getString(app, "last_switch_id", ""));

        run("tap unlink");
        phone.settle(3000);
        // Unlinking changes the first byte of the link entry to 2 and writes custom18/6.
        assertEquals(2, light.store.get("custom18/3")[0]);
        assertNotNull(light.store.get("custom18/6"));
    }

    @Test
    public void energyAndCalibrationRowsFollowTheDeviceType() throws Exception {
        File nodes = File.createTempFile("nodes", ".properties");
        try (FileWriter w = new FileWriter(nodes)) {
            // Node 1 is a light with child type 0x12, which shows energy readings. Node 3 is a
            // curtain.
            w.write("node.1.address=1\nnode.1.mac=A4:C1:38:00:00:01\nnode.1.type=1\nnode.1.childType=0x12\n"
                    + "node.3.address=3\nnode.3.mac=A4:C1:38:00:00:03\nnode.3.type=7\nnode.3.childType=1\n");
        }
        System.setProperty(SimMesh.NODES_PROPERTY, nodes.getPath());
        boot("A4C138000001", "A4C138000003");

        // an on/off light with energy metering: the node's readings; clearing zeroes the energy used
        run("long Light 0001", "tap toolbar_iv", "tap rl_energy");
        phone.settle(1500);
        // The readings are the ones the simulated node reports.
        assertEquals("230.0", text("input"));
        assertEquals("60", text("outputPower"));
        assertTrue(Integer.parseInt(text("used")) > 0);
        run("tap rl_clear_energy_used", "tap dialog_yes");
        phone.settle(3000);
        assertEquals("0", text("used"));
        // Clearing zeroes the energy used but keeps the total above zero.
        assertTrue(Integer.parseInt(text("total_used")) > 0);

        // a curtain: calibration instead of PWM and light type
        run("back", "back", "back", "long Curtain 0003", "tap toolbar_iv");
        assertEquals(app.getString(R.string.no), text("calibration"));
        assertTrue(phone.find("rl_Calibration").isShown());
        // A curtain has no PWM row, so the lookup is made on the activity.
        assertFalse(phone.top().findViewById(R.id.rl_pwm).isShown());
        run("tap rl_Calibration");
        phone.settle(3500);
        assertEquals(app.getString(R.string.successful), text("calibration"));
        // One calibration has reached the node and the row shows success.
        assertEquals(1, SimMesh.get().node(3).calibration);
    }
}
