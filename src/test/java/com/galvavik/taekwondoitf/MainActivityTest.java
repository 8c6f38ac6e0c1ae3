/*
 * Robolectric tests of the main menu screen: each builds MainActivity, clicks its views and checks
 * the intents it starts, the static MyConfig fields it sets and the ad-waiting overlay.
 * nextStarted pops one queued intent per call, so a test that clicks several times must read each
 * intent in order. MenuScreensTest shares goOffline to make the ad code see no network. MyConfig
 * fields are static and outlive each activity, so tests reset adCount before clicks whose count
 * must not trigger an interstitial.
 */
package com.galvavik.taekwondoitf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Gives every media data source a 50 ms duration and no preparation delay, so the click
        // sound the activity creates can load and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks each network the connectivity service reports as disconnected, so a check for an
        // active connection finds none.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    static Intent nextStarted(android.app.Activity activity) {
        // Removes and returns the oldest intent the activity started, or null when none is queued,
        // so each call consumes one start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithLayoutBackgroundAndBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A fresh screen has no action bar, and the waiting overlay is INVISIBLE rather than GONE,
        // so it still takes its space. The background image is loaded, and the banner placeholder
        // holds an ad view as its first child.
        assertNull(activity.getActionBar());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lot_waiting).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_bgr)).getDrawable());
        LinearLayout banner = activity.findViewById(R.id.adPlaceholder);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void destroyReleasesClickSound() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The player reference is taken before destroy because it is checked after the activity is
        // gone; END is the state MediaPlayer.release() leaves.
        MediaPlayer tick = controller.get().tick;
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tick).getState());
    }

    @Test
    public void offlineHidesBannerAndCountsNoClick() {
        goOffline();
        // The network is cut before the activity is built, so its setup already sees the device
        // offline.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.adPlaceholder).getVisibility());
        // Ten clicks is more than the ninth-click threshold seen online, yet each click still
        // starts the kick list at once and the counter stays at 0: offline clicks are not counted.
        for (int n = 0; n < 10; n++) {
            activity.findViewById(R.id.item_kick).performClick();
            assertEquals(pxx_common.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
        assertEquals(0, MyConfig.adCount);
    }

    @Test
    public void eachItemOpensItsScreenWithItsTitleAndKey() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds the clicked view id and the expected screen class. Rows with four
        // elements also hold the title and resource key the click must store in MyConfig; rows
        // with two only check the started class.
        Object[][] routes = {
                {R.id.item_history, FlexibleActivity.class, "Taekwondo history", "p01_history"},
                {R.id.item_starting, p02_starting.class},
                {R.id.item_weapon, pxx_common.class, "Body weapon", "p03_weapon"},
                {R.id.item_stance, pxx_common.class, "Seogi (Stance)", "p04_stance"},
                {R.id.item_punch, pxx_common.class, "Jireugi (Punch)", "p05_punch"},
                {R.id.item_hitting, pxx_common.class, "Chigi (Hitting)", "p06_hitting"},
                {R.id.item_kick, pxx_common.class, "Chagi (Kick)", "p07_kick"},
                {R.id.item_block, pxx_common.class, "Makki (Block)", "p08_block"},
                {R.id.item_form, p09_form.class},
                {R.id.item_term_ke, pxx_term.class, "Terminology (Ko-En)", "p11_term_ke"},
                {R.id.item_term_ek, pxx_term.class, "Terminology (En-Ko)", "p12_term_ek"},
                {R.id.item_reference, p13_reference.class},
                {R.id.item_about, p14_about.class},
                {R.id.item_picture, FullImageActivity.class},
                {R.id.item_moreapp, more_app.class},
        };
        for (Object[] route : routes) {
            // Reset before every click, so fifteen clicks in a row never reach the interstitial
            // threshold and each one starts its screen at once.
            MyConfig.adCount = 0;
            activity.findViewById((Integer) route[0]).performClick();
            Intent intent = nextStarted(activity);
            assertEquals(((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            if (route.length > 2) {
                assertEquals(route[2], MyConfig.txtTitle);
                assertEquals(route[3], MyConfig.txtData);
            }
        }
        // The looper is not advanced in this test, so the 50 ms sound set in setUp has not ended
        // yet.
        assertTrue(activity.tick.isPlaying());

        // The policy entry opens a web page through ACTION_VIEW rather than a screen of the app.
        activity.findViewById(R.id.item_policy).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://developer.example/privacy-policy.html", intent.getDataString());
    }

    @Test
    public void ninthCountedClickWaitsThenShowsInterstitial() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View kick = activity.findViewById(R.id.item_kick);
        View waiting = activity.findViewById(R.id.lot_waiting);
        // Counted clicks one to eight each start their screen at once and raise adCount by one,
        // ending at 8.
        for (int n = 0; n < 8; n++) {
            kick.performClick();
            assertNotNull(nextStarted(activity));
        }
        assertEquals(8, MyConfig.adCount);

        // The ninth click shows the waiting overlay and starts nothing yet. The kick list starts
        // only after ADS_WAITING_TIME ms of main-looper time, once the interstitial has been shown
        // and closed, and the counter is then back at 0.
        kick.performClick();
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertNull(nextStarted(activity));
        ShadowLooper.idleMainLooper(MyConfig.ADS_WAITING_TIME, TimeUnit.MILLISECONDS);
        assertEquals(pxx_common.class.getName(), nextStarted(activity).getComponent().getClassName());
        // the AdMob interstitial was shown and closed; only StartApp's path hides the overlay
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals(0, MyConfig.adCount);

        // no resume since, so AdMob has nothing loaded and StartApp shows the next one
        for (int n = 0; n < 9; n++) {
            // Nine more counted clicks reach the threshold again; the starts queued by the first
            // eight are never read.
            kick.performClick();
        }
        ShadowLooper.idleMainLooper(MyConfig.ADS_WAITING_TIME, TimeUnit.MILLISECONDS);
        // The overlay is hidden again and the counter reset, so this second ad also ends the wait.
        assertEquals(View.INVISIBLE, waiting.getVisibility());
        assertEquals(0, MyConfig.adCount);
    }

    @Test
    public void rateDialogOpensStoreOrCancels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.img_rate).performClick();
        // The rate button opens an AlertDialog titled RATE APP; getLatestDialog returns the most
        // recent dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("RATE APP", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listener through a handler message, so the main looper
        // must run before the started intent or the dismissal can be seen.
        ShadowLooper.idleMainLooper();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MyConfig.MY_URL, intent.getDataString());

        // The dialog object from the first tap is showing again after the second tap.
        activity.findViewById(R.id.img_rate).performClick();
        assertTrue(dialog.isShowing());
        // Cancel dismisses the dialog and starts nothing; nextStarted gives null because the store
        // intent was already consumed above.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(activity));
    }

    @Test
    public void shareOpensChooserWithText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sharing puts a text/plain ACTION_SEND intent, with subject and text from string
        // resources, inside a chooser as EXTRA_INTENT.
        activity.findViewById(R.id.img_share).performClick();

        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getText(R.string.share_subject), send.getCharSequenceExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getText(R.string.share_content), send.getCharSequenceExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first press only shows the exit hint. After 2000 ms a second press shows the hint
        // again without finishing, so a gap of exactly two seconds already counts as too long. A
        // third press with no time in between finishes with the thanks toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
