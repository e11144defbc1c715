package com.lorralix.easythings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import simmesh.SimMesh;
import simmesh.SimNode;

/**
 * More tab, Timers: timers of lights and rooms added, listed from the lights' 0xE6 answers,
 * switched off and on, edited and deleted; the simulated lights hold what the list shows. A stored
 * timer is [flags (bit 7 on, 0x10 weekly, low bits 0 off / 1 on / 3 scene), month, day or week
 * mask, hour, minute, second, scene].
 */
@RunWith(RobolectricTestRunner.class)
public class TimersTest extends PhoneTest {

    /** Boots with the two lights added (their MACs stored, as the user does from the start). */
    private void boot() throws Exception {
        SimMesh.get().reset();
        phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        for (String mac : new String[]{"A4C138000001", "A4C138000002"}) {
            run("tap toolbar_scan", "tap Add manually", "type et_editMac " + mac, "tap toolbar_iv", "wait 3000");
        }
    }

    /** Opens the timer list and waits until it shows that many timers. */
    private void openTimers(int rows) throws Exception {
        run("tap More", "tap Timers");
        waitRows(rows);
    }

    /** The scan reads each light in turn on its own thread: wait until the list is complete (an
     *  empty one shows its empty view). */
    private void waitRows(int rows) throws Exception {
        for (int i = 0; i < 40 && (rows() != rows || !shown("tv_no") && rows == 0); i++) {
            phone.settle(1000);
        }
        phone.settle(3000);
        assertEquals(rows, rows());
    }

    private int rows() {
        int n = 0;
        while (shown("tv_day#" + (n + 1))) {
            n++;
        }
        return n;
    }

    @Override
    protected boolean shown(String view) {
        try {
            return phone.find(view) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void setTime(String hour, String minute) throws Exception {
        // the minute first: a minute wheel going from 59 to 00 moves the hour on by one
        run("tap ll_time", "type numberpicker_input#2 " + minute, "type numberpicker_input " + hour, "tap done");
    }

    private static byte[] timer(int flags, int month, int day, int hour, int minute, int scene) {
        return new byte[]{(byte) flags, (byte) month, (byte) day, (byte) hour, (byte) minute, 0, (byte) scene};
    }

    @Test
    public void weeklyLightTimerIsAddedWithASceneItsDaysAndLabelAndListed() throws Exception {
        boot();
        openTimers(0);
        SimMesh.get().node(1).scenes.put(5, new byte[]{50, (byte) 255, 0, 0, 0, 0, 0});
        // the action: the scene stored in the light (0xC0), named from SceneDao or as undefined
        run("tap toolbar_iv", "tap ll_target", "wait 2000", "tap Light 0001", "back", "tap ll_action", "wait 1000");
        String scene = phone.top().getString(R.string.undefinedscene) + " " + String.format("%4x", 5);
        run("tap " + scene, "back");
        setTime("07", "30");
        run("tap ll_days", "tap Every Sunday", "back", "tap ll_label", "type tv_label Wake", "back");
        assertEquals("Light 0001", text("tv_target"));
        assertEquals(scene, text("tv_action"));
        assertEquals("07:30", text("tv_time"));
        assertEquals("Mon,Tue,Wed,Thu,Fri,Sat", text("tv_days"));
        assertEquals("Wake", text("tv_label"));

        run("tap btn_createTimer");
        waitRows(1);
        assertEquals("07:30", text("tv_time"));
        assertEquals("Light 0001, Mon. Tue. Wed. Thu. Fri. Sat", text("tv_day"));
        assertTrue(phone.find("iv_time_switch").isSelected());
        SimNode light = SimMesh.get().node(1);
        assertEquals(1, light.timers.size());
        assertArrayEquals(timer(0x93, 0, 0x7E, 7, 30, 5), light.timers.get(1));
        assertTrue(SimMesh.get().node(2).timers.isEmpty());

        // the target page counts each light's timers that are on
        run("tap toolbar_iv", "tap ll_target", "wait 2000");
        assertEquals("1", text("tv_timerCount#1"));
        assertEquals("0", text("tv_timerCount#2"));
    }

    @Test
    public void datedLightTimerIsAddedListedReopenedEditedAndDeleted() throws Exception {
        boot();
        openTimers(0);
        // the time is set before the Day tab is chosen, at an hour that is not the current one
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        run("tap toolbar_iv", "tap ll_target", "wait 2000", "tap Light 0002", "back");
        setTime(String.format("%02d", hour), "15");
        run("tap Day", "tap ll_date", "type numberpicker_input#2 14", "tap done");
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(String.format("%02d/14", month), text("tv_date"));
        assertEquals(String.format("%02d:15", hour), text("tv_time"));

        run("tap btn_createTimer");
        waitRows(1);
        assertEquals(String.format("%02d:15", hour), text("tv_time"));
        String[] months = phone.top().getResources().getStringArray(R.array.months);
        String row = "Light 0002, " + months[month - 1] + " 14";
        assertEquals(row, text("tv_day"));
        SimNode light = SimMesh.get().node(2);
        assertArrayEquals(timer(0x81, month, 14, hour, 15, 0), light.timers.get(1));
        assertTrue(SimMesh.get().node(1).timers.isEmpty());

        // reopened with its date and time, edited, then deleted
        run("tap " + row);
        assertEquals(String.format("%02d/14", month), text("tv_date"));
        setTime("06", "45");
        run("tap toolbar_iv", "wait 2500");
        assertArrayEquals(timer(0x81, month, 14, 6, 45, 0), light.timers.get(1));
        assertEquals("06:45", text("tv_time"));
        run("tap " + row, "tap btn_createTimer", "tap dialog_yes", "wait 2500");
        assertTrue(light.timers.isEmpty());
        assertEquals(0, rows());
    }

    @Test
    public void lightTimerIsSwitchedEditedAndDeleted() throws Exception {
        boot();
        SimNode light = SimMesh.get().node(1);
        light.timers.put(3, timer(0x90, 0, 0x3E, 7, 30, 0));
        light.clockOffset = 3 * 24 * 3600 * 1000L;
        SimMesh.get().node(2).timers.put(1, timer(0x81, 5, 1, 12, 0, 0));
        // one scan after both lights' group answers: light 1 answers its timer once
        int[] answers = new int[1];
        SimMesh.get().addListener((opcode, src, params) -> answers[0] += opcode == 0xE7 && src == 1 ? 1 : 0);
        openTimers(2);
        assertEquals(1, answers[0]);
        String row = "Light 0001, " + phone.top().getString(R.string.onworkday);
        assertEquals(row, text("tv_day#1"));

        // off and on again, the light's clock set on the way
        run("tap iv_time_switch", "wait 500");
        assertFalse(phone.find("iv_time_switch").isSelected());
        assertEquals(0x10, light.timers.get(3)[0]);
        assertTrue(Math.abs(light.clockOffset) < 120_000);
        run("tap iv_time_switch", "wait 500");
        assertTrue(phone.find("iv_time_switch").isSelected());
        assertEquals((byte) 0x90, light.timers.get(3)[0]);

        // edit: another time
        run("tap " + row);
        assertEquals("Light 0001", text("tv_target"));
        assertEquals("Off", text("tv_action"));
        setTime("06", "45");
        run("tap toolbar_iv", "wait 2500");
        assertArrayEquals(timer(0x90, 0, 0x3E, 6, 45, 0), light.timers.get(3));
        assertEquals(1, light.timers.size());
        assertEquals("06:45", text("tv_time#1"));

        // delete, confirmed
        run("tap " + row, "tap btn_createTimer", "tap dialog_yes", "wait 2500");
        assertTrue(light.timers.isEmpty());
        assertEquals(1, rows());
        assertEquals("Light 0002, May 1", text("tv_day"));
    }

    @Test
    public void roomTimerIsHeldByEachLightOfTheRoomAndListedOnceUnderTheRoomName() throws Exception {
        boot();
        // the room as its screens leave it: stored, and both lights in its group
        RoomBean room = new RoomBean("Living", 0);
        room.setMeshAddress(0x8005);
        room.setNetName(((MyApplication) RuntimeEnvironment.getApplication()).getNetwork().getName());
        new RoomDao(RuntimeEnvironment.getApplication()).insert(room);
        SimMesh.get().node(1).groups.add(0x8005);
        SimMesh.get().node(2).groups.add(0x8005);
        SimNode light1 = SimMesh.get().node(1);
        SimNode light2 = SimMesh.get().node(2);
        light2.timers.put(1, timer(0x81, 5, 1, 12, 0, 0));
        openTimers(1);

        run("tap toolbar_iv", "tap ll_target", "wait 2000", "swipe rcv up", "tap Living", "back",
                "tap ll_action", "tap rl_actionOff", "back");
        assertEquals("Off", text("tv_action"));
        setTime("22", "00");
        run("tap btn_createTimer");
        waitRows(2);
        // room timers first
        String row = "Living, " + phone.top().getString(R.string.onallday);
        assertEquals(row, text("tv_day#1"));
        assertEquals("Light 0002, May 1", text("tv_day#2"));
        assertArrayEquals(timer(0x90, 0, 0x7F, 22, 0, 0), light1.timers.get(1));
        assertArrayEquals(timer(0x90, 0, 0x7F, 22, 0, 0), light2.timers.get(2));

        run("tap iv_time_switch#1", "wait 500");
        assertEquals(0x10, light1.timers.get(1)[0]);
        assertEquals(0x10, light2.timers.get(2)[0]);
        assertEquals((byte) 0x81, light2.timers.get(1)[0]);
        run("tap iv_time_switch#1", "wait 500");
        assertEquals((byte) 0x90, light1.timers.get(1)[0]);
        assertEquals((byte) 0x90, light2.timers.get(2)[0]);

        run("tap " + row);
        assertEquals("Living", text("tv_target"));
        setTime("21", "30");
        run("tap toolbar_iv", "wait 2500");
        assertArrayEquals(timer(0x90, 0, 0x7F, 21, 30, 0), light1.timers.get(1));
        assertArrayEquals(timer(0x90, 0, 0x7F, 21, 30, 0), light2.timers.get(2));

        run("tap " + row, "tap btn_createTimer", "tap dialog_yes", "wait 2500");
        assertTrue(light1.timers.isEmpty());
        assertEquals(1, light2.timers.size());
        assertEquals(1, rows());
        assertEquals("Light 0002, May 1", text("tv_day"));
    }
}
