/*
 * Drives the Scenes tab and checks both the app's SceneDao records and the scene tables of the
 * simulated mesh nodes. createEvening boots, adds two lights by MAC and walks the scene editor;
 * the tests then recall, edit and delete that scene. One test loads a different node file through
 * a system property to cover an on/off light and a dim light, which PhoneTest's @After clears
 * again. The last test pre-fills fifteen ids to check how the next id is picked and where creation
 * stops.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import simmesh.SimMesh;
import simmesh.SimNode;

/** Scenes tab: create a scene of two lights, recall it, edit and delete it; at most 16 scenes. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest extends PhoneTest {

    /**
     * Set by boot, so every test must call boot, directly or through createEvening, before using
     * it.
     */
    private SceneDao scenes;

    /**
     * Resets the mesh before booting the phone, so each test starts with fresh node state. The
     * phone's output is discarded.
     */
    private void boot() throws Exception {
        SimMesh.get().reset();
        phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        scenes = new SceneDao(RuntimeEnvironment.getApplication());
    }

    /** Adds the two lights by MAC, then creates "Evening": light 1 red at 40 %, light 2 at 70 %, 2 s fade. */
    private void createEvening() throws Exception {
        boot();
        for (String mac : new String[]{"A4C138000001", "A4C138000002"}) {
            run("tap toolbar_scan", "tap Add manually", "type et_editMac " + mac, "tap toolbar_iv", "wait 3000");
        }
        // The icon iv_scene_icons#3 is stored as pic_id 2, as checked below. Light 1 gets red at
        // 255, green and blue at 0, brightness 40 and a 2 s time. Light 2 only gets brightness 70,
        // and its stored scene carries the same 2 at index 5.
        run("tap Scenes", "tap toolbar_iv", "type et_sceneName Evening",
                "tap iv_scene_icon", "tap iv_scene_icons#3", "back",
                "tap iv_select#1", "tap iv_setColor", "tap iv_rgbSeekbar",
                "slide sb_r 255", "slide sb_g 0", "slide sb_b 0", "slide sb_br 40",
                "tap iv_time", "type sceneSeconds 2", "tap toolbar_iv",
                "tap toolbar_iv",
                "tap iv_select#2", "tap iv_setColor#2", "slide sb_br 70",
                "tap toolbar_iv", "tap btn_createScene");
    }

    /**
     * Copies the first four bytes, brightness then red, green and blue as the tests read them, so
     * later bytes don't affect array comparisons. It returns null when the node holds no scene
     * under this id.
     */
    private static byte[] scene(int address, int id) {
        byte[] s = SimMesh.get().node(address).scenes.get(id);
        return s == null ? null : Arrays.copyOf(s, 4);
    }

    @Test
    public void createsASceneInTheLightsAndRecallsIt() throws Exception {
        createEvening();
        List<SceneBean> stored = scenes.query();
        assertEquals(1, stored.size());
        assertEquals("Evening", stored.get(0).getName());
        // As the first scene, it takes id 1.
        assertEquals(1, stored.get(0).getSceneAddress());
        assertEquals(2, scenes.queryUnique(stored.get(0).getNetName(), 1).getPic_id());
        assertArrayEquals(new byte[]{40, (byte) 255, 0, 0}, scene(1, 1));
        assertEquals(70, SimMesh.get().node(2).scenes.get(1)[0]);
        assertEquals(2, SimMesh.get().node(2).scenes.get(1)[5]);
        assertTrue(phone.find("Evening").isShown());

        // the lights change, then the scene brings both back
        run("tap Devices", "tap Light 0001", "tap Light 0002");
        SimNode one = SimMesh.get().node(1);
        SimNode two = SimMesh.get().node(2);
        one.red = 0;
        assertTrue(!one.on && !two.on);
        run("tap Scenes", "tap Evening");
        assertTrue(one.on && two.on);
        assertEquals(40, one.brightness);
        assertEquals(255, one.red);
        assertEquals(0, one.green);
        assertEquals(70, two.brightness);

        // the colour page lists the custom runs and the built-in ones
        run("long Evening", "tap iv_setColor", "tap Custom", "tap Built-in runs");
        assertTrue(shown("wheel"));
    }

    @Test
    public void storesAndRecallsAnOnOffLightAndADimLight() throws Exception {
        // Points the mesh at a node file from the test resources before boot resets the mesh, so
        // the two nodes are an on/off light and a dim light.
        System.setProperty(SimMesh.NODES_PROPERTY, getClass().getResource("/simmesh/onoff-dim.properties").getPath());
        boot();
        SimNode one = SimMesh.get().node(1);
        SimNode two = SimMesh.get().node(2);
        for (String mac : new String[]{"A4C138000001", "A4C138000002"}) {
            run("tap toolbar_scan", "tap Add manually", "type et_editMac " + mac, "tap toolbar_iv", "wait 3000");
        }
        // made with the on/off light off, then edited: switched on, the DIM light at 30 %
        run("tap Light 0001", "tap Scenes", "tap toolbar_iv", "type et_sceneName Night",
                "tap iv_select#1", "tap iv_select#2", "tap btn_createScene");
        // Light 1 was switched off just before the scene was made, so its stored first byte is 0.
        // After the edit switches it on, the byte is 100.
        assertEquals(0, one.scenes.get(1)[0]);
        run("long Night", "wait 1000", "tap iv_setColor", "wait 500", "tap iv_switch", "tap toolbar_iv",
                "tap iv_setColor#2", "wait 500", "slide sb_br 30", "tap toolbar_iv", "back");
        assertEquals(100, one.scenes.get(1)[0]);
        assertEquals(30, two.scenes.get(1)[0]);

        run("tap Devices", "tap Light 0001", "tap Light 0002");
        // Brightness is set to 80 directly so that the recall has to bring back the stored 30.
        two.brightness = 80;
        assertTrue(!one.on && !two.on);
        run("tap Scenes", "tap Night");
        assertTrue(one.on && two.on);
        assertEquals(30, two.brightness);
    }

    @Test
    public void editsAndDeletesAScene() throws Exception {
        createEvening();
        // edit: the members come from the lights' answers; rename, new icon, light 2 at 20 %, light 1 out
        run("long Evening");
        // Both rows open preselected.
        assertTrue(phone.find("iv_select#1").isSelected() && phone.find("iv_select#2").isSelected());
        run("type et_sceneName Night", "tap iv_scene_icon", "tap iv_scene_icons#5", "back",
                "tap iv_setColor#2", "slide sb_br 20", "tap toolbar_iv",
                "tap iv_select#1", "back");
        SceneBean night = scenes.query().get(0);
        assertEquals("Night", night.getName());
        assertEquals(4, scenes.queryUnique(night.getNetName(), 1).getPic_id());
        assertTrue(phone.find("Night").isShown());
        // Deselecting light 1 removes the scene from node 1 entirely, while node 2 keeps it at 20.
        assertEquals(null, scene(1, 1));
        assertEquals(20, scene(2, 1)[0]);

        // Deleting removes the database record and node 2's stored scene.
        run("long Night", "tap toolbar_iv", "tap dialog_yes");
        assertEquals(0, scenes.query().size());
        assertEquals(null, scene(2, 1));
        assertTrue(phone.find("No scenes").isShown());
    }

    @Test
    public void takesTheLowestFreeIdAndStopsAtSixteen() throws Exception {
        boot();
        String net = ((MyApplication) RuntimeEnvironment.getApplication()).getNetwork().getName();
        for (int id = 1; id <= 16; id++) {
            // Id 5 is left free, so the new scene must take the lowest free id rather than one
            // above the highest.
            if (id == 5) continue;
            SceneBean bean = new SceneBean();
            bean.setName("S" + id);
            bean.setSceneAddress(id);
            bean.setNetName(net);
            scenes.insert(bean);
        }
        run("tap Scenes", "tap toolbar_iv", "type et_sceneName Fifth", "tap btn_createScene");
        assertEquals("Fifth", scenes.queryUnique(net, 5).getName());
        assertEquals(16, scenes.query().size());

        // With 16 scenes stored, + only shows the cannotAdd toast and stays on the Scenes page.
        run("tap toolbar_iv");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cannotAdd),
                ShadowToast.getTextOfLatestToast());
        assertEquals("Scenes", ((TextView) phone.find("toolbar_title")).getText().toString());
    }
}
