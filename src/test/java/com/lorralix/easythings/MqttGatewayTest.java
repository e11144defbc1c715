/*
 * Runs the app against a real MQTT broker process, started once for the class on a free local port
 * and handed over through the easythings.mqtt.uri system property. A Paho client, peer, plays the
 * other side: it subscribes to one topic, collects each message into heard and publishes JSON
 * requests. hear drains heard until a payload with the wanted uri arrives. The app is driven
 * either as the gateway, answering devices, rooms and scenes and relaying data to SimMesh, or as
 * the remote app of a gateway that peer plays. The @After hook disconnects peer and stores local,
 * non-gateway settings, since those settings carry over between tests.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.lorralix.easythings.Dao.NetDao;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.start.Phone;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.ProgressbarDialog;
import com.lorralix.easythingssdk.MyMqttService;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import simmesh.SimMesh;

/**
 * MQTT through a real broker (mosquitto on a free port): this app as the gateway, with the other
 * phone's app played by a plain MQTT client sending the app's own messages, and this app as the
 * remote app of a gateway played the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttGatewayTest extends PhoneTest {
    /**
     * Shared by every test: started in startBroker and destroyed in stopBroker.
     */
    private static Process broker;
    private static String brokerUri;

    /**
     * Created per test by peer(topic) and disconnected in disconnect; it stays null in a test that
     * never calls peer.
     */
    private MqttClient peer;
    /** What the peer heard: topic, then payload. */
    private final List<String[]> heard = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBroker() throws Exception {
        // Binding port 0 lets the system pick a free port, and closing the socket frees it for the
        // broker to bind.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Falls back to mosquitto on the PATH when the usual install path is absent.
        String bin = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        // stderr is merged into stdout and both are discarded, so nothing has to read the broker's
        // output.
        broker = new ProcessBuilder(bin, "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls up to 50 times, 100 ms apart (about 5 s), until a TCP connect succeeds; if none
        // does, the loop ends without an error.
        for (int i = 0; i < 50; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        brokerUri = "tcp://127.0.0.1:" + port;
        // Published as a system property for the app's MQTT connection, and cleared again in
        // stopBroker.
        System.setProperty("easythings.mqtt.uri", brokerUri);
    }

    @AfterClass
    public static void stopBroker() {
        System.clearProperty("easythings.mqtt.uri");
        broker.destroy();
    }

    @After
    public void disconnect() throws Exception {
        // peer is null in a test that never called peer, hence the check.
        if (peer != null) {
            peer.disconnect();
            peer.close();
        }
        // the app's settings outlive a test (PreferenceUtils keeps them): the next one starts local
        PreferenceUtils.putBoolean(phone.top(), "is_as_gateway", false);
        PreferenceUtils.putBoolean(phone.top(), "isLocal", true);
        // and this service leaves the broker for good (a gateway's heartbeat would reconnect it)
        MyMqttService.mqttService.connectAsGateway(false);
        // Settling lets the disconnect and the stored settings take effect before the next test
        // boots.
        phone.settle(300);
    }

    /** Lets the app run until the condition holds, at most 5 s. */
    private boolean until(BooleanSupplier condition) throws Exception {
        // Checks the condition before each 100 ms settle, up to 50 times, then once more so that a
        // condition met during the last settle still counts.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            phone.settle(100);
        }
        return condition.getAsBoolean();
    }

    /** The other side: a plain MQTT client listening on the topic. */
    private void peer(String topic) throws Exception {
        // MemoryPersistence keeps Paho's in-flight state in memory, and the generated client id
        // keeps the peer from clashing with the app's own client.
        peer = new MqttClient(brokerUri, MqttClient.generateClientId(), new MemoryPersistence());
        peer.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String t, MqttMessage message) {
                // Runs on Paho's callback thread while the test thread reads heard, which is why
                // heard is a CopyOnWriteArrayList.
                heard.add(new String[]{t, new String(message.getPayload())});
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        peer.connect();
        // Subscribes at QoS 1; a topic may use the + wildcard, as app/+/GW-1 does.
        peer.subscribe(topic, 1);
    }

    private void send(String topic, String json) throws Exception {
        // QoS 1 and not retained, so only clients subscribed at that moment receive it.
        peer.publish(topic, json.getBytes(), 1, false);
    }

    /** The next message the peer hears with that uri (earlier ones are dropped). */
    private String hear(String uri) throws Exception {
        // Walks a snapshot of heard and removes each message it looks at, so a message is consumed
        // whether or not it matches; non-matching ones survive only in others, for the error text.
        // The match is a plain substring test for "uri":"<uri>", so a payload with a space after
        // the colon would not match.
        List<String> others = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            for (String[] m : heard) {
                heard.remove(m);
                if (m[1].contains("\"uri\":\"" + uri + "\"")) {
                    return m[1];
                }
                others.add(m[0] + " " + m[1]);
            }
            // Settles 100 ms between passes, up to 50 passes, giving the app about 5 s to reply.
            phone.settle(100);
        }
        throw new AssertionError("heard no " + uri + ", only " + others);
    }

    /**
     * Keeps the JSON order, so the List.of comparisons also check the order of the items.
     */
    private static List<String> names(JSONArray items) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            names.add(items.getJSONObject(i).getString("name"));
        }
        return names;
    }

    /** More → Network setup → gateway on (the battery-optimisation request allowed first). */
    private String gatewayOn() throws Exception {
        run("tap More", "tap Network setup", "tap gatewaySwitch", "tap gatewaySwitch");
        assertTrue(until(() -> "Connected".equals(text("gatewayStatus"))));
        assertTrue(phone.find("gatewaySwitch").isSelected());
        assertTrue(PreferenceUtils.getBoolean(phone.top(), "is_as_gateway", false));
        // The id read from the netId page is returned so tests can build the gateway/<id>/ble and
        // app/<name>/<id> topics.
        run("tap rl_netId");
        String id = text("netId");
        run("back");
        return id;
    }

    @Test
    public void gatewayShowsItsIdAnswersFromItsStoresAndRelaysCommands() throws Exception {
        bootWith("A4C138000001", "A4C138000002");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        String net = app.getNetwork().getName();
        // The room and scene are stored under the current network's name, matching the network the
        // gateway answers for.
        RoomBean room = new RoomBean("Living", 2);
        room.setMeshAddress(0x8001);
        room.setNetName(net);
        new RoomDao(app).insert(room);
        SceneBean scene = new SceneBean();
        scene.setName("Evening");
        scene.setSceneAddress(1);
        scene.setNetName(net);
        new SceneDao(app).insert(scene);

        String id = gatewayOn();
        // The id shown on the netId page must equal the one the MQTT service reports.
        assertEquals(MyMqttService.mqttService.getGatewayID(), id);

        // the other phone's app asks for the devices, rooms and scenes and switches light 1 off
        peer("gateway/" + id + "/ble");
        String appTopic = "app/phoneB/" + id;
        send(appTopic, "{\"uri\":\"devices\"}");
        // Each reply repeats the request's uri, which is what hear matches on.
        JSONArray devices = new JSONObject(hear("devices")).getJSONArray("devices");
        assertEquals(List.of("Light 0001", "Light 0002"), names(devices));
        assertEquals("A4C138000001", devices.getJSONObject(0).getString("mac"));
        send(appTopic, "{\"uri\":\"rooms\"}");
        JSONObject rooms = new JSONObject(hear("rooms")).getJSONArray("rooms").getJSONObject(0);
        assertEquals("Living", rooms.getString("name"));
        assertEquals(0x8001, rooms.getInt("room_id"));
        send(appTopic, "{\"uri\":\"scenes\"}");
        assertEquals(List.of("Evening"), names(new JSONObject(hear("scenes")).getJSONArray("scenes")));

        // Only node 1 must turn off; node 2 staying on shows that the address in the message picks
        // the node.
        send(appTopic, "{\"uri\":\"data\",\"data\":{\"opcode\":-48,\"address\":1,\"params\":\"000000\"}}");
        assertTrue(until(() -> !SimMesh.get().node(1).on));
        assertTrue(SimMesh.get().node(2).on);
        // the mesh's status goes back out to the apps, and this phone's list shows it too
        JSONObject relay = new JSONObject(hear("data")).getJSONObject("data");
        // The relayed status carries opcode 220, the same value the remote-app test below sends as
        // a status reply.
        assertEquals(220, relay.getInt("opcode"));
        run("back", "tap Devices");
        assertTrue(shown("Off"));
    }

    @Test
    public void withTheWhitelistOnOnlyListedAppsAreHeard() throws Exception {
        bootWith("A4C138000001", "A4C138000002");
        String id = gatewayOn();
        // With the whitelist on and phoneB not listed, the same command must leave node 2 on after
        // 1.5 s.
        run("tap whitelistSwitch");
        assertTrue(MyMqttService.mqttService.isWhitelistEnabled());
        peer("gateway/" + id + "/ble");
        String off2 = "{\"uri\":\"data\",\"data\":{\"opcode\":-48,\"address\":2,\"params\":\"000000\"}}";
        send("app/phoneB/" + id, off2);
        phone.settle(1500);
        assertTrue(SimMesh.get().node(2).on);

        // phoneB's ID scanned into the whitelist (the camera is asked for, then the scanner opens)
        run("tap rl_whiteSet", "tap addUser", "set easythings.scan.text phoneB", "tap scanQr",
                "wait 500", "type username Phone B", "tap toolbar_tv");
        assertTrue(shown("Phone B"));
        send("app/phoneB/" + id, off2);
        assertTrue(until(() -> !SimMesh.get().node(2).on));

        // edited, then deleted in edit mode: phoneB is dropped again
        run("tap Phone B", "type username Tablet", "tap toolbar_tv");
        assertTrue(shown("Tablet"));
        run("tap toolbar_tv", "tap delete");
        assertFalse(shown("Tablet"));
        // Beyond the list view, the service's own whitelist must be empty.
        assertTrue(MyMqttService.mqttService.getAppWhitelistManager().getAppWhitelist().isEmpty());
        // A different command is sent, and node 2 must still be off after 1.5 s: with phoneB
        // deleted, nothing from it reaches the mesh.
        send("app/phoneB/" + id, off2.replace("000000", "010000"));
        phone.settle(1500);
        assertFalse(SimMesh.get().node(2).on);
    }

    @Test
    public void resetGivesANewNetworkIdAndMoreInfoShowsItsPage() throws Exception {
        bootWith();
        String id = gatewayOn();
        run("tap resetNet", "tap dialog_yes");
        // Waits for both a changed id and a live connection before the netId page is read again.
        assertTrue(until(() -> !id.equals(MyMqttService.mqttService.getGatewayID())
                && MyMqttService.mqttService.isConnected()));
        run("wait 1500", "tap rl_netId");
        assertNotEquals(id, text("netId"));
        assertEquals(MyMqttService.mqttService.getGatewayID(), text("netId"));
        run("back", "tap rl_moreInfo");
        WebView page = (WebView) phone.find("webView");
        // The page must load the bundled asset, and the asset list check confirms that the file is
        // packaged.
        assertEquals("file:///android_asset/gateway_more_information.html",
                Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(Arrays.asList(phone.top().getAssets().list("")).contains("gateway_more_information.html"));
    }

    @Test
    public void changeNetworkJoinsARemoteGatewayAndComesBackToLocal() throws Exception {
        bootWith();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // the gateway's part: it hears the apps on app/+/GW-1 and answers on gateway/GW-1/ble
        peer("app/+/GW-1");
        run("tap More", "tap Change network", "tap addUser", "type username Home", "type netId GW-1",
                "tap toolbar_tv");
        assertTrue(shown("Home"));
        // The saved network is checked in the database, not only in the list.
        assertEquals("GW-1", new NetDao(app).query().get(0).getNetId());
        run("tap Home");
        // Tapping Home must make the app ask for devices at once; hearing that request shows it
        // now talks to the remote gateway.
        hear("devices");
        assertTrue(MyMqttService.mqttService.isApp());
        assertFalse(PreferenceUtils.getBoolean(app, "isLocal", true));
        // The device list comes from this JSON reply; Porch (address 9) and Hall (address 11) are
        // the entries tapped later.
        send("gateway/GW-1/ble", "{\"uri\":\"devices\",\"devices\":[{\"id\":9,\"name\":\"Porch\",\"address\":9,"
                + "\"device_type\":1,\"sub_device_type\":50,\"mac\":\"A4C138000009\",\"state\":{\"onoff\":true,"
                + "\"online\":true,\"brightness\":100,\"position\":0,\"tilt\":0,\"curtain_calibration\":0}},"
                + "{\"id\":11,\"name\":\"Hall\",\"address\":11,\"device_type\":1,\"sub_device_type\":60,"
                + "\"mac\":\"A4C13800000B\",\"state\":{\"onoff\":true,\"online\":true,\"brightness\":100,"
                + "\"position\":0,\"tilt\":0,\"curtain_calibration\":0}}]}");
        run("back", "tap Devices", "wait 500");
        assertTrue(shown("Porch"));

        // a tap goes to the gateway, and the gateway's status reply shows
        run("tap Porch");
        JSONObject command = new JSONObject(hear("data")).getJSONObject("data");
        // The tap goes out as a data command with opcode -48 for address 9, the same form the
        // gateway test sent for a local light.
        assertEquals(-48, command.getInt("opcode"));
        assertEquals(9, command.getInt("address"));
        send("gateway/GW-1/ble", "{\"uri\":\"data\",\"data\":{\"opcode\":220,\"address\":1,"
                + "\"params\":\"09010000000000000000\"}}");
        assertTrue(until(() -> shown("Off")));

        // a gateway scene deleted from its edit page: the delete goes to the gateway, the list is asked for again
        run("tap Scenes");
        hear("scenes");
        send("gateway/GW-1/ble", "{\"uri\":\"scenes\",\"scenes\":[{\"scene_id\":1,\"index\":1,\"name\":\"Evening\","
                + "\"default_image\":0}]}");
        assertTrue(until(() -> shown("Evening")));
        // The long press opens the scene's edit page, whose toolbar icon and confirm dialog delete
        // it.
        run("long Evening", "tap toolbar_iv", "tap dialog_yes");
        // The delete request carries scene_id 1 from the list, and the second hear checks that the
        // app asks for the scenes again.
        assertEquals(1, new JSONObject(hear("delete_scene")).getJSONObject("delete_scene").getInt("scene_id"));
        hear("scenes");

        // Hall's microwave sensitivity (attribute 13) answered through the gateway: a signed byte
        run("tap Devices", "long Hall", "wait 500", "tap toolbar_iv", "wait 500", "tap rl_micSensor", "scroll rcv 14",
                "tap Sensitivity");
        send("gateway/GW-1/ble", "{\"uri\":\"data\",\"data\":{\"opcode\":235,\"address\":11,"
                + "\"params\":\"0a090033fe0000000000\"}}");
        // The reply addressed to 11, Hall, must bring the shown value to -2.
        assertTrue(until(() -> "-2".equals(text("currentValue"))));
        run("back", "back", "back", "back");

        // Porch's natural light: an answer of another device leaves the page waiting for Porch's
        run("tap More", "scroll rcv 7", "tap Natural light", "tap Porch");
        hear("data");
        // This reply is for address 10, not Porch's 9, so a second later the ProgressbarDialog
        // must still be showing.
        send("gateway/GW-1/ble", "{\"uri\":\"data\",\"data\":{\"opcode\":235,\"address\":10,"
                + "\"params\":\"0a600a00000000000000\"}}");
        phone.settle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressbarDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        run("wait 4000", "back");

        // back to the local mesh, then the saved network deleted in edit mode
        run("tap More", "tap Change network", "tap Local");
        // Choosing Local must undo both the remote role and the stored isLocal flag.
        assertFalse(MyMqttService.mqttService.isApp());
        assertTrue(PreferenceUtils.getBoolean(app, "isLocal", false));
        run("tap toolbar_tv", "tap deleteNet");
        assertFalse(shown("Home"));
        // Deleting in edit mode must remove the saved network from the database as well as from
        // the list.
        assertTrue(new NetDao(app).query().isEmpty());
    }
}
