package com.lorralix.easythings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.start.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.TimeZone;

import simmesh.SimMesh;
import simmesh.SimNode;

/** More tab: a light's natural light curve, and its sunrise and sunset actions from the phone's location. */
@RunWith(RobolectricTestRunner.class)
public class NaturalSunTest extends PhoneTest {

    private SimNode light;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void boot() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SimMesh.get().reset();
        light = SimMesh.get().node(1);
        phone = new Phone(new PrintStream(out)).boot();
        run("tap toolbar_scan", "tap Add manually", "type et_editMac A4C138000001", "tap toolbar_iv", "wait 3000",
                "tap More");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void savesANaturalCurveWithThreeEditedPointsAndReadsItBack() throws Exception {
        run("scroll rcv 7", "tap Natural light", "tap Light 0001", "wait 1500");
        assertTrue(phone.find("Natural light is not set").isShown());
        // a touch on the empty curve shows no bubble
        run("drag naturalView 1 50 1 50");
        assertFalse(shown("01:00"));
        run("tap rlTemplate", "tap Standard mode",
                "drag naturalView 10 50 10 50", "tap 01:00", "slide cctSeek 9", "slide dimSeek 4", "tap toolbar_tv",
                "drag naturalView 50 50 50 50", "tap 12:00", "slide dimSeek 10", "tap toolbar_tv",
                "drag naturalView 90 50 90 50", "tap 22:00", "slide cctSeek 5", "tap toolbar_tv",
                "tap toolbar_tv", "wait 70000");
        // model 1 (0x60): 24 hourly points [hour, minute, br, r, g, b, ctw, enable], three of them edited
        List<byte[]> points = light.dynamics.get(0x60);
        assertEquals(24, points.size());
        assertArrayEquals(new byte[]{0x60, 1, 0, 20, 0, 0, 0, 0, 0}, points.get(1));
        assertArrayEquals(new byte[]{0x60, 12, 0, 50, 0, 0, 0, 10, 0}, points.get(12));
        assertArrayEquals(new byte[]{0x60, 22, 0, 5, 0, 0, 0, 45, 0}, points.get(22));
        assertArrayEquals(new byte[]{0x60, 13, 0, 100, 0, 0, 0, 0, 0}, points.get(13));

        // opened again, the page reads the curve back from the light
        run("back");
        assertEquals("Natural light", text("toolbar_title"));
        run("tap Light 0001", "wait 8000", "drag naturalView 50 50 50 50");
        assertTrue(phone.find("12:00").isShown());
        assertTrue(phone.find("CCT:6000K").isShown());
        assertTrue(phone.find("DIM50%").isShown());

        // enabled, the light keeps running the curve, also when the page is opened again; reset all clears it
        run("tap naturalEnable", "wait 500");
        assertEquals(0, light.dynamicRunning);
        assertEquals(0, light.dynamicTimes);
        // model 2 shows off and has no points: saved, it gets none of model 1's; model 1 still shows on
        run("tap model2", "wait 3000");
        assertFalse(phone.find("naturalEnable").isSelected());
        run("tap model1", "tap model2", "tap toolbar_tv", "wait 2000");
        assertFalse(light.dynamics.containsKey(0x61));
        run("tap model1");
        assertTrue(phone.find("naturalEnable").isSelected());
        run("back", "tap Light 0001", "wait 8000");
        assertTrue(phone.find("naturalEnable").isSelected());
        run("tap resetAll", "tap dialog_yes", "wait 1000");
        assertEquals(0xFF, light.dynamicRunning);
        assertTrue(light.dynamics.isEmpty());
    }

    @Test
    public void setsSunriseAndSunsetScenesFromThePhonesLocation() throws Exception {
        // two scenes stored in the app and in the light
        String net = ((MyApplication) RuntimeEnvironment.getApplication()).getNetwork().getName();
        SceneDao scenes = new SceneDao(RuntimeEnvironment.getApplication());
        String[] names = {"Morning", "Night"};
        for (int id = 1; id <= 2; id++) {
            SceneBean bean = new SceneBean();
            bean.setName(names[id - 1]);
            bean.setSceneAddress(id);
            bean.setNetName(net);
            scenes.insert(bean);
            light.scenes.put(id, new byte[]{50, (byte) 255, 0, 0, 0, 0, 0});
        }
        run("location 48.85 2.35", "scroll rcv 8", "tap Sunrise and sunset", "tap Light 0001",
                "wait 4000", "tap sync", "wait 8000");
        // the light keeps the place and the zone, and works out the day's sunrise and sunset from them
        ByteBuffer place = ByteBuffer.wrap(light.store.get("sun27")).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2.35f, place.getFloat(0), 0.001f);
        assertEquals(48.85f, place.getFloat(4), 0.001f);
        assertEquals("48.85", text("latitude"));
        String sunrise = text("sunrise");
        assertEquals("UTC+00:00", text("timezone"));
        assertTrue(sunrise, sunrise.matches("0[3-7]:\\d\\d"));
        assertTrue(text("sunset"), text("sunset").matches("1[5-9]:\\d\\d|20:\\d\\d"));

        run("tap riseEnableSwitch", "tap Rise type", "tap tv_scene", "tap Rise scene", "wait 1000", "tap Morning",
                "tap setEnableSwitch", "tap Set type", "tap tv_scene", "tap Set scene", "wait 1000", "tap Night");
        assertEquals("Morning", text("riseScene"));
        run("tap toolbar_tv", "wait 8000");
        assertArrayEquals(new byte[]{3, 1}, light.store.get("sun28"));
        assertArrayEquals(new byte[]{3, 2}, light.store.get("sun29"));
        assertEquals("Sunrise and sunset", text("toolbar_title"));

        // sunset: custom brightness and CCT over five minutes (an RGBCCT light)
        run("tap Light 0001", "wait 4000");
        // opened again, the page shows what the light holds
        assertEquals("48.85", text("latitude"));
        assertEquals("UTC+00:00", text("timezone"));
        assertEquals("Morning", text("riseScene"));
        assertEquals("Enabled", text("setEnable"));
        run("tap Set type", "tap tv_custom", "tap Set brightness", "slide sb_br 60",
                "back", "tap Set CCT", "slide sb_br 30", "back", "tap Set duration", "type sceneMinutes 5",
                "tap toolbar_iv", "tap toolbar_tv", "wait 8000");
        assertArrayEquals(new byte[]{4, 60, 0, 0, 0, 30, 44, 1}, light.store.get("sun29"));

        // reset: both actions disabled, off, over no time, on the light
        run("tap Light 0001", "wait 4000", "tap reset", "wait 1000");
        assertArrayEquals(new byte[]{(byte) 0x81, 0, 0, 0, 0, 0, 0}, light.store.get("sun28"));
        assertArrayEquals(new byte[]{(byte) 0x81, 0, 0, 0, 0, 0, 0}, light.store.get("sun29"));
    }

    @Test
    public void locationOffLeadsToTheSettingsPrompt() throws Exception {
        run("location off", "scroll rcv 8", "tap Sunrise and sunset", "tap Light 0001");
        assertEquals("Turn on location", text("dialog_content"));
        run("tap dialog_yes");
        assertTrue(out.toString().contains("(the app asked the phone for android.settings.LOCATION_SOURCE_SETTINGS)"));
        assertNotEquals("Light 0001", text("toolbar_title"));
    }
}
