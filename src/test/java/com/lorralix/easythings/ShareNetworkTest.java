/*
 * Runs the network-sharing screens against a local share server and compares the app's stores
 * before and after. Setup fills the stores with a renamed light, a room, a scene, a colour mode
 * and a whitelisted app. stores() flattens all of them into comparable lines. The server's URL
 * reaches the app through a system property set in start() and cleared in stop(). The ID used for
 * importing is the MQTT service's gateway ID.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythingssdk.AppWhitelist;
import com.lorralix.easythingssdk.MyMqttService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shareserver.ShareServer;

/** Configure network: share the whole network to the share server, clear it, import it back by ID. */
@RunWith(RobolectricTestRunner.class)
public class ShareNetworkTest extends PhoneTest {
    private ShareServer server;
    private MyApplication app;

    @Before
    public void start() throws Exception {
        server = new ShareServer(0);
        // Points the app's share requests at this test's server.
        System.setProperty("easythings.share.url", server.url());
        app = (MyApplication) RuntimeEnvironment.getApplication();
        bootWith("A4C138000001", "A4C138000002");

        // the network: a renamed light, a room, a scene, a colour mode and a whitelisted app
        DeviceBean lamp = app.getDaoSession().getDeviceBeanDao().queryBuilder().list().get(0);
        lamp.setName("Desk lamp");
        app.getDaoSession().getDeviceBeanDao().update(lamp);
        String net = app.getNetwork().getName();
        RoomBean room = new RoomBean("Living", 3);
        room.setMeshAddress(0x8001);
        room.setNetName(net);
        new RoomDao(app).insert(room);
        SceneBean scene = new SceneBean();
        scene.setName("Evening");
        scene.setSceneAddress(1);
        scene.setPic_id(2);
        scene.setNetName(net);
        new SceneDao(app).insert(scene);
        ColorModeBean mode = new ColorModeBean();
        mode.setName("Party");
        mode.setColorMeshAddress(1);
        mode.setMeshAddress(1);
        mode.setNetName(net);
        new ColorModeDao(app).insert(mode);
        AppWhitelist bob = new AppWhitelist();
        bob.setName("Bob");
        bob.setAppID("bob-phone");
        bob.setDeviceType("Android");
        // The whitelist is kept by the MQTT service's manager, not a DAO, so stores() reads it
        // from there too.
        mqtt().getAppWhitelistManager().addAppWhitelist(bob);
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so later tests do not reach a stopped server.
        System.clearProperty("easythings.share.url");
    }

    private MyMqttService mqtt() {
        return app.getMyMqttService();
    }

    /** What the local stores hold, one line an entry. */
    private List<String> stores() {
        // The loops fix the order (devices, rooms, scenes, colour modes, MACs, apps), so two
        // snapshots are equal only with the same entries in the same order.
        List<String> all = new ArrayList<>();
        for (DeviceBean d : app.getDaoSession().getDeviceBeanDao().loadAll()) {
            all.add("device " + d.meshAddress + " " + d.name);
        }
        for (RoomBean r : new RoomDao(app).query()) {
            all.add("room " + r.getMeshAddress() + " " + r.getName() + " " + r.getPic_id() + " " + r.isOn());
        }
        for (SceneBean s : new SceneDao(app).query()) {
            all.add("scene " + s.getSceneAddress() + " " + s.getName() + " " + s.getPic_id());
        }
        for (ColorModeBean c : new ColorModeDao(app).queryAll()) {
            all.add("mode " + c.getMeshAddress() + "/" + c.getColorMeshAddress() + " " + c.getName());
        }
        // The MAC entries are added exactly as the strings MacDao returns.
        all.addAll(new MacDao(app).query());
        for (AppWhitelist w : mqtt().getAppWhitelistManager().getAppWhitelist()) {
            all.add("app " + w.getAppID() + " " + w.getName() + " " + w.getDeviceType());
        }
        return all;
    }

    private String toast() {
        // Reset first so only the current screen is searched; everything after the first toast
        // marker is returned trimmed, and no toast gives an empty string.
        out.reset();
        phone.screen();
        String screen = out.toString();
        int at = screen.indexOf("[toast] ");
        return at < 0 ? "" : screen.substring(at + 8).trim();
    }

    @Test
    public void sharedNetworkIsClearedThenImportedBackByItsId() throws Exception {
        // Snapshot taken before sharing; the import must bring back exactly these lines.
        List<String> shared = stores();
        // The gateway ID is the network ID the import field takes later.
        String id = mqtt().getGatewayID();
        run("tap More", "tap Network setup", "tap rl_configNet", "tap rl_share", "wait 2000");
        assertEquals("Upload successful", toast());

        run("tap clear", "tap dialog_yes", "wait 1000");
        // the local scan puts the lights back under their default names; the rest is gone
        assertEquals(List.of("device 1 Light 0001", "device 2 Light 0002", "device 3 Curtain 0003"), stores());
        // this phone now has a network ID of its own, other than the shared one
        mqtt().resetNetwork(false);
        assertNotEquals(id, mqtt().getGatewayID());

        // Typing the saved ID imports the shared network, which also restores the gateway ID.
        run("type netId " + id, "tap importNet", "wait 2000");
        assertEquals("Network imported", toast());
        assertEquals(shared, stores());
        assertEquals(id, mqtt().getGatewayID());
        run("back", "back", "tap Devices", "wait 2000");
        assertTrue(shown("Desk lamp") && shown("Light 0002"));
        assertFalse(shown("Curtain 0003"));
        run("tap Rooms", "wait 500");
        assertTrue(shown("Living"));
        run("tap Scenes", "wait 500");
        assertTrue(shown("Evening"));
    }

    @Test
    public void anUnknownScannedIdLeavesTheStoresAsTheyWere() throws Exception {
        List<String> before = stores();
        run("tap More", "tap Network setup", "tap rl_configNet", "tap importNet");
        // Importing with an empty field only prompts for an ID.
        assertEquals("Enter a network ID", toast());
        // The scanner's result comes from this property; the finally clears it even if a command
        // throws, so other tests see no scan text.
        System.setProperty("easythings.scan.text", "no-such-network");
        try {
            // the camera is asked for and, once granted, the scanner opens
            run("tap scan", "wait 300");
        } finally {
            System.clearProperty("easythings.scan.text");
        }
        // The scanned text lands in the netId field as if typed.
        assertEquals("no-such-network", ((TextView) phone.find("netId")).getText().toString());
        run("tap importNet", "wait 2000");
        assertEquals("Already shared", toast());
        // An ID the server does not know leaves every store as it was.
        assertEquals(before, stores());
    }
}
