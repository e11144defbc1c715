/*
 * Opens rows of the More tab through a freshly booted Phone and checks the pages they lead to.
 * These are the theme choice and its effect on the status bar and bottom bar, the guide pager
 * leading to the application-type page, the About version line and the third-party help page.
 * openMoreRow scrolls the list twice unless the row is Third-party support, then taps and settles.
 * The theme test ends on Light so the stored theme_name is left as the other tests expect.
 */
package com.lorralix.easythings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.activity.GuideActivity;
import com.lorralix.easythings.activity.MainActivity;
import com.lorralix.easythings.activity.SmartAppActivity;
import com.lorralix.easythings.start.Phone;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view2.BottomBar2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The More tab's theme, guide and application type, about and cloud settings pages. */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest {

    /** Boots the app and opens a row of the More list, scrolling to it as a user does. */
    private Phone openMoreRow(String row) throws Exception {
        Phone phone = new Phone(new PrintStream(new ByteArrayOutputStream())).boot();
        phone.find("More").performClick();
        phone.settle(100);
        // Third-party support is the only row tapped without scrolling; every other row is reached
        // after two upward swipes on the list.
        if (!row.equals("Third-party support")) {
            phone.swipe(phone.find("rcv"), "up");
            phone.swipe(phone.find("rcv"), "up");
            phone.settle(300);
        }
        phone.find(row).performClick();
        phone.settle(500);
        return phone;
    }

    private static String title(Phone phone) {
        return ((TextView) phone.find("toolbar_title")).getText().toString();
    }

    /**
     * Reads the label colour of the bottom bar's item 4, the More tab. The item's first child is a
     * column whose second child is the label TextView, so a change in that layout breaks these
     * casts.
     */
    private static int moreTabColor(Phone phone) {
        View tab = ((BottomBar2) phone.find("bottom_bar")).getItem(4);
        ViewGroup column = (ViewGroup) ((ViewGroup) tab).getChildAt(0);
        return ((TextView) column.getChildAt(1)).getCurrentTextColor();
    }

    @Test
    public void themeChoiceIsStoredAndTheMoreTabRedrawsOnReturn() throws Exception {
        Phone phone = openMoreRow("Themes");
        Activity main = phone.top();
        assertEquals("Themes", title(phone));

        phone.find("Dark").performClick();
        phone.settle(100);
        // The default given is the other theme name, so a missing entry cannot pass; the Light
        // check below uses Dark as its default for the same reason.
        assertEquals("Dark", PreferenceUtils.getString(main, "theme_name", "Light"));
        // The dark theme must clear SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; the Light check below expects
        // the flag set.
        assertEquals(0, main.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The tab colour is read only after going back and settling, because the More tab redraws
        // on return. For Dark it must match bottom_text_select, and for Light
        // bottom_text_select_white.
        main.onBackPressed();
        phone.settle(300);
        assertEquals("More", title(phone));
        assertEquals(ContextCompat.getColor(main, R.color.bottom_text_select), moreTabColor(phone));

        // back to Light: the other skin, and the stored name the other tests start from
        phone.find("Themes").performClick();
        phone.settle(500);
        phone.find("Light").performClick();
        phone.settle(100);
        assertEquals("Light", PreferenceUtils.getString(main, "theme_name", "Dark"));
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        main.onBackPressed();
        phone.settle(300);
        assertEquals(ContextCompat.getColor(main, R.color.bottom_text_select_white), moreTabColor(phone));
    }

    @Test
    public void guidePagesFlipAndLeadToTheStoredApplicationType() throws Exception {
        Phone phone = openMoreRow("Guide");
        GuideActivity guide = (GuideActivity) phone.top();
        ViewPager pager = (ViewPager) phone.find("vp_guide");
        phone.swipe(pager, "left");
        phone.swipe(pager, "left");
        phone.settle(300);
        // Two left swipes from the first page land on index 2, and the dots image must come from
        // the guide_dots_3 resource.
        assertEquals(2, pager.getCurrentItem());
        // opened from More: no "don't show again" choice
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.ll_show).getVisibility());
        ImageView dots = (ImageView) phone.find("guide_dots");
        assertEquals(R.mipmap.guide_dots_3, Shadows.shadowOf(dots.getDrawable()).getCreatedFromResId());

        phone.find("btn_start").performClick();
        phone.settle(300);
        assertTrue(phone.top() instanceof SmartAppActivity);
        assertTrue(phone.find("iv_home").isSelected());
        phone.find("iv_hotel").performClick();
        phone.settle(100);
        assertEquals("Hotel", ((TextView) phone.find("tv_describe")).getText().toString());
        phone.find("btn_confirm").performClick();
        phone.settle(300);
        // Choosing the hotel icon must store 3 under select_application; the default of -1 makes a
        // missing value fail.
        assertEquals(3, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), "select_application", -1));
        // Confirming leads back to MainActivity on the More tab the guide was opened from.
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("More", title(phone));
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        Phone phone = openMoreRow("About");
        assertEquals("About", title(phone));
        // The expected text is built from the installed package's versionName, so the check
        // follows whatever version the build sets.
        PackageInfo info = phone.top().getPackageManager().getPackageInfo(phone.top().getPackageName(), 0);
        assertNotNull(info.versionName);
        assertEquals("Version " + info.versionName, ((TextView) phone.find("tv_version")).getText().toString());
    }

    @Test
    public void cloudSettingsOpensItsHelpPage() throws Exception {
        Phone phone = openMoreRow("Third-party support");
        assertEquals("Third-party support", title(phone));
        // The help row must open a page titled Help whose webView is shown.
        phone.find("rl_help").performClick();
        phone.settle(500);
        assertEquals("Help", title(phone));
        assertTrue(phone.find("webView").isShown());
    }
}
