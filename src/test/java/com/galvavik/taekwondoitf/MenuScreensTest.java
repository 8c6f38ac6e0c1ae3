/*
 * Robolectric tests of the two submenu screens, p02_starting and p09_form. They check which screen
 * or link each entry starts, what it stores in MyConfig, the Back menu item, the interstitial wait
 * and the offline banner. Both screens behave alike, so several tests loop over the two classes or
 * a table of cases. adCount is set before clicks to choose whether the ad path runs.
 */
package com.galvavik.taekwondoitf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The starting topics (p02_starting) and forms (p09_form) menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * A form video entry starts a view intent with no component, so this falls back to its data
     * string; either way the started intent is consumed.
     */
    static String startedName(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void eachTopicOpensFlexibleActivityWithTitleAndKey() {
        p02_starting activity = Robolectric.buildActivity(p02_starting.class).setup().get();
        Object[][] topics = {
                {R.id.ini_master, "Instructor", "ini_master"},
                {R.id.ini_greet, "Greeting", "ini_greet"},
                {R.id.ini_tie_belt, "Tying the belt", "ini_tie_belt"},
                {R.id.ini_belt_color, "Belt colours", "ini_belt_color"},
        };
        for (Object[] topic : topics) {
            // Cleared before each click so no topic click reaches the interstitial threshold, and
            // each one starts its screen at once.
            MyConfig.adCount = 0;
            activity.findViewById((Integer) topic[0]).performClick();
            assertEquals(FlexibleActivity.class.getName(), startedName(activity));
            assertEquals(topic[1], MyConfig.txtTitle);
            assertEquals(topic[2], MyConfig.txtData);
        }
    }

    @Test
    public void formPageEntryOpensFormActivityAndVideoEntryItsLink() {
        p09_form activity = Robolectric.buildActivity(p09_form.class).setup().get();
        // One reset covers both clicks, which together stay below the threshold.
        MyConfig.adCount = 0;

        activity.findViewById(R.id.p09_a_dangun).performClick();
        assertEquals(FormActivity.class.getName(), startedName(activity));
        // Only the data key is checked, since the form screen shows no title.
        assertEquals("p09_a_dangun", MyConfig.txtData);

        activity.findViewById(R.id.p09_b_dosan).performClick();
        // A video entry opens its link string rather than a screen.
        assertEquals(activity.getString(R.string.p09_b_dosan_vid), startedName(activity));
    }

    @Test
    public void optionsMenuBackCloses() {
        for (Class<? extends Activity> screen : new Class[] {p02_starting.class, p09_form.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The screen's own onCreateOptionsMenu fills the RoboMenu, so findItem can find the
            // inflated Back item.
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            activity.onOptionsItemSelected(menu.findItem(R.id.mnu_back));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void ninthCountedClickShowsInterstitialAfterWaiting() {
        Object[][] cases = {
                {p02_starting.class, R.id.ini_greet, FlexibleActivity.class},
                {p09_form.class, R.id.p09_a_chonji, FormActivity.class},
        };
        for (Object[] c : cases) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            assertTrue(((ViewGroup) activity.findViewById(R.id.adPlaceholder)).getChildAt(0) instanceof AdView);
            // Puts the counter above MAX_ADS_COUNT, so the very next click takes the ad path.
            MyConfig.adCount = MyConfig.MAX_ADS_COUNT + 1;

            activity.findViewById((Integer) c[1]).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lot_waiting).getVisibility());
            // Until ADS_WAITING_TIME ms of looper time pass, the overlay shows and no screen has
            // started; after that the target screen starts and the counter is back at 0.
            assertNull(shadowOf(activity).getNextStartedActivity());
            ShadowLooper.idleMainLooper(MyConfig.ADS_WAITING_TIME, TimeUnit.MILLISECONDS);
            assertEquals(((Class<?>) c[2]).getName(), startedName(activity));
            assertEquals(0, MyConfig.adCount);
        }
    }

    @Test
    public void offlineAddsNoBanner() {
        MainActivityTest.goOffline();
        for (Class<? extends Activity> screen : new Class[] {p02_starting.class, p09_form.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Offline, these screens add no child to the placeholder at all, whereas the main
            // screen's test checks that its placeholder is hidden.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adPlaceholder)).getChildCount());
        }
    }
}
