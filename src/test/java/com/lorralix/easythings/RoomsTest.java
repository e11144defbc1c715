/*
 * Drives the app's Rooms screens through typed commands and checks three things: the rooms RoomDao
 * stores, the group membership and on, brightness, colour and CCT states of the simulated mesh
 * nodes, and the views the phone shows. Most tests start through bootWith with two stored MACs,
 * then call addRoom to build a room of both listed devices. After that they exercise list
 * switching, the room's device page, editing and deleting, and whole-room control with its sync
 * host page. The last test skips bootWith and fills the database with 64 rooms directly, to check
 * that the add button no longer opens the room editor.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import simmesh.SimMesh;
import simmesh.SimNode;

/** Rooms: add, list and switch, the room's devices, edit and delete, control, the 64-room limit. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest extends PhoneTest {

    /** The app started with the two simulated lights added to its devices (the curtain is not). */
    private static int picture(ImageView view) {
        // Reads, through Robolectric's shadow, the resource id the view's drawable was created
        // from, so pictures are compared as R.mipmap ids rather than as bitmaps.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call queries the database afresh, so an assertion sees what the app has written since
     * the previous call.
     */
    private List<RoomBean> rooms() {
        return new RoomDao(RuntimeEnvironment.getApplication()).query();
    }

    /** Rooms tab, +, both lights, name, the sixth picture, save. */
    private RoomBean addRoom(String name) throws Exception {
        // The rows iv_select#1 and iv_select#2 are the first and second listed devices.
        // defaultRoomPic#6 is the sixth picture, which the next line expects to be room_pic_05,
        // and the test below expects it to be stored as pic_id 5.
        run("tap Rooms", "tap toolbar_iv", "wait 1000", "tap iv_select#1", "tap iv_select#2",
                "type tv_room_name " + name, "tap roomPic", "tap defaultRoomPic#6");
        assertEquals(R.mipmap.room_pic_05, picture((ImageView) phone.find("roomPic")));
        run("tap toolbar_iv", "wait 500");
        // Taking the first row relies on this being the only room, since every caller adds one
        // room to a freshly booted app.
        return rooms().get(0);
    }

    @Test
    public void addsARoomOfTwoLightsListsItAndSwitchesIt() throws Exception {
        bootWith("A4C138000001", "A4C138000002");
        RoomBean room = addRoom("Living");
        assertEquals(1, rooms().size());
        assertEquals("Living", room.getName());
        assertEquals(5, room.getPic_id());
        SimNode one = SimMesh.get().node(1), two = SimMesh.get().node(2);
        assertTrue(one.inGroup(room.getMeshAddress()));
        assertTrue(two.inGroup(room.getMeshAddress()));
        // Node 3 exists on the default mesh but its MAC was not stored, so it must stay out of the
        // room's group.
        assertFalse(SimMesh.get().node(3).inGroup(room.getMeshAddress()));
        assertTrue(shown("Living"));
        assertEquals(R.mipmap.room_pic_05, picture((ImageView) phone.find("iv_roomPic")));

        // The room starts on, so the first tap switches both members off. Node 3 keeps its state
        // because only the room's group is addressed.
        run("tap Living", "wait 1200");
        assertFalse(one.on || two.on);
        assertTrue(SimMesh.get().node(3).on);
        assertFalse(rooms().get(0).isOn());
        assertTrue(shown("iv_off"));
        // A second tap switches the room back on, and the stored isOn flag follows it.
        run("tap Living", "wait 1200");
        assertTrue(one.on && two.on);
        assertTrue(rooms().get(0).isOn());
    }

    @Test
    public void opensTheRoomsDevicesThenEditsAndDeletesTheRoom() throws Exception {
        bootWith("A4C138000001", "A4C138000002");
        RoomBean room = addRoom("Living");
        SimNode one = SimMesh.get().node(1), two = SimMesh.get().node(2);
        // A long press opens the room's own device page. The wait gives it time to query the
        // lights.
        run("long Living", "wait 2500");
        assertTrue(shown("All lights") && shown("Light 0001") && shown("Light 0002"));
        run("tap All lights", "wait 1200");
        assertFalse(one.on || two.on);
        run("tap Light 0001", "wait 300");
        assertTrue(one.on);
        assertFalse(two.on);
        // one light on, one off: the room switched on turns both on
        run("tap All lights", "wait 1200");
        assertTrue(one.on && two.on);
        // A long press on a device row opens that light's page. Its title is checked, and back
        // returns to the room.
        run("long Light 0002", "wait 300");
        assertEquals("Light 0002", text("toolbar_title"));
        run("back", "wait 300");

        // edit: Light 0002 leaves the room, which is renamed
        run("tap toolbar_iv", "wait 1000");
        // The editor opens with the current members already selected, so tapping iv_select#2
        // removes light 2. Leaving with back applies the edit, and the wait covers the group
        // removal.
        assertTrue(phone.find("iv_select#2").isSelected());
        run("tap iv_select#2", "type tv_room_name Lounge", "back", "wait 2500");
        assertTrue(one.inGroup(room.getMeshAddress()));
        assertFalse(two.inGroup(room.getMeshAddress()));
        assertEquals("Lounge", rooms().get(0).getName());
        assertEquals("Lounge", text("toolbar_title"));
        assertTrue(shown("Light 0001"));
        assertFalse(shown("Light 0002"));
        run("back");
        assertTrue(shown("Lounge"));

        // delete
        run("long Lounge", "wait 2500", "tap toolbar_iv", "wait 1000", "tap toolbar_iv");
        assertEquals("Delete \"Lounge\"?", text("dialog_title"));
        run("tap dialog_yes", "wait 1000");
        assertTrue(rooms().isEmpty());
        assertTrue(shown("No rooms"));
    }

    @Test
    public void aCurtainOpenedFromTheRoomLeavesTheRoomsSwitchAsItWas() throws Exception {
        bootWith("A4C138000001", "A4C138000003");
        addRoom("Living");
        run("long Living", "wait 2500");
        assertTrue(phone.find("device_icon#1").isSelected());
        // the curtain closed from its page: the room's lights stay on
        run("tap Curtain 0003", "wait 500", "tap curtain_off", "wait 6000");
        // In this test node 3 is the curtain, stored through MAC A4C138000003.
        assertFalse(SimMesh.get().node(3).on);
        run("back", "wait 500");
        assertTrue(phone.find("device_icon#1").isSelected());
    }

    @Test
    public void controlsTheWholeRoomAndListsItsLightsForTheSyncHost() throws Exception {
        bootWith("A4C138000001", "A4C138000002");
        addRoom("Living");
        SimNode one = SimMesh.get().node(1), two = SimMesh.get().node(2);
        // A long press on All lights opens the control page for the whole room, titled with the
        // room's name.
        run("long Living", "wait 2500", "long All lights", "wait 500");
        assertEquals("Living", text("toolbar_title"));
        assertTrue(phone.find("iv_switch").isSelected());
        run("tap iv_switch", "wait 1200");
        assertFalse(one.on || two.on);
        assertFalse(rooms().get(0).isOn());
        run("tap iv_switch", "wait 1200");
        assertTrue(one.on && two.on);

        // The slider is dragged from mid-width to 30 % of it. The value is read back from the
        // label, must lie strictly between 0 and 100, and must match both nodes, which shows the
        // command reached the whole group.
        run("drag sb_br 50 50 30 50");
        int brightness = Integer.parseInt(text("tv_br_value").replace("%", ""));
        assertTrue(brightness > 0 && brightness < 100);
        assertEquals(brightness, one.brightness);
        assertEquals(brightness, two.brightness);

        // The drag must move the colour away from white, and both lights must end up with the same
        // RGB.
        run("drag colorPick 50 40 95 40");
        assertTrue(one.red != 255 || one.green != 255 || one.blue != 255);
        assertArrayEquals(new int[]{one.red, one.green, one.blue}, new int[]{two.red, two.green, two.blue});

        // A touch at 10 % of the CCT picker's width must give a CCT below 50, the same on both
        // lights.
        run("tap iv_cct", "drag cctPick 10 50 10 50");
        assertTrue(one.cct < 50);
        assertEquals(one.cct, two.cct);

        // the first built-in effect
        run("tap iv_run", "tap iv_runControl");
        assertTrue(phone.find("iv_runControl").isSelected());
        // Starting the effect writes the same entry under custom1/5 on both nodes. Stopping it
        // removes the entry from both.
        assertArrayEquals(new byte[]{1, 1}, one.store.get("custom1/5"));
        assertArrayEquals(new byte[]{1, 1}, two.store.get("custom1/5"));
        run("tap iv_runControl");
        assertFalse(phone.find("iv_runControl").isSelected());
        assertTrue(one.store.get("custom1/5") == null && two.store.get("custom1/5") == null);

        run("tap toolbar_iv", "tap rl_sync_host", "wait 500");
        assertEquals("Sync host", text("toolbar_title"));
        assertTrue(shown("Light 0001") && shown("Light 0002"));
        // Before any light is picked, no row shows the sync mark.
        assertFalse(shown("syncSelect#1") || shown("syncSelect#2"));
        // light 1 syncs with the room; the page reads it back when opened again
        run("tap Light 0001", "wait 1500", "back", "tap rl_sync_host", "wait 1000");
        assertTrue(shown("syncSelect#1"));
        assertFalse(shown("syncSelect#2"));
        // Tapping light 1 again clears its mark. It still stays in the room's group, so the sync
        // host choice does not change membership.
        run("tap Light 0001", "wait 1500");
        assertFalse(shown("syncSelect#1"));
        assertTrue(one.inGroup(rooms().get(0).getMeshAddress()));
    }

    @Test
    public void noRoomIsAddedBeyondSixtyFour() throws Exception {
        // Boots without bootWith and discards the output, so no devices are stored.
        phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        RoomDao dao = new RoomDao(RuntimeEnvironment.getApplication());
        String net = ((MyApplication) RuntimeEnvironment.getApplication()).getNetwork().getName();
        for (int i = 1; i <= 64; i++) {
            RoomBean room = new RoomBean("Room " + i, 0);
            // Each room gets its own group address, 0x8001 through 0x8040 for i = 1 to 64.
            room.setMeshAddress(0x8000 | i);
            room.setNetName(net);
            dao.insert(room);
        }
        // At the limit, + opens no editor: the name field is absent, the list still shows, and the
        // count stays 64.
        run("tap Rooms", "tap toolbar_iv", "wait 500");
        assertFalse(shown("tv_room_name"));
        assertTrue(shown("Room 1"));
        assertEquals(64, rooms().size());
    }
}
