/*
 * Boots the app and checks that the five bottom-bar tabs are shown, that a click on each one
 * selects it and sets the toolbar title to its name, and that the activity survives being
 * re-created.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.widget.TextView;

import com.lorralix.easythings.start.Phone;
import com.lorralix.easythings.view2.BottomBar2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The app starts from MyApplication and MainActivity on its five tabs, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnTheFiveTabsAndEachTabShowsItsPage() throws Exception {
        Phone phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        String[] tabs = {"Devices", "Rooms", "Scenes", "Dynamic", "More"};
        for (String tab : tabs) {
            // The tab name is the failure message, so a failing assertion names the missing tab.
            assertTrue(tab, phone.find(tab).isShown());
        }
        BottomBar2 bar = (BottomBar2) phone.find("bottom_bar");
        // Walking from the last tab to the first makes every click change the selection and ends
        // back on Devices.
        for (int i = tabs.length - 1; i >= 0; i--) {
            bar.getItem(i).performClick();
            phone.settle(100);
            assertEquals(tabs[i], ((TextView) phone.find("toolbar_title")).getText().toString());
            assertTrue(bar.getItem(i).isSelected());
        }

        // a rotation re-creates the activity; the app's process goes on
        phone.top().recreate();
        phone.settle(1000);
        // Re-creating the activity must not kill the process, and the Devices tab is shown again
        // afterwards.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(phone.find("Devices").isShown());
    }
}
