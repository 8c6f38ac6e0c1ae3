/*
 * Robolectric tests of the screens the menus open, each built directly with the MyConfig title and
 * key a menu click would have stored. start writes those static fields before the activity is
 * created, because onCreate reads them then. Text screens are checked against their string
 * resources, list screens against array items, and the picture viewer by sampling one pixel of
 * each bitmap.
 */
package com.galvavik.taekwondoitf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The eight screens that the menus open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Writing the fields after setup would be too late, because the screen has already read them
     * in onCreate.
     */
    static <T extends Activity> T start(Class<T> screen, String title, String data) {
        MyConfig.txtTitle = title;
        MyConfig.txtData = data;
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void flexibleActivityShowsTitleAndNamedString() {
        // ini_greet names a string resource, and the data view must show its text.
        Activity activity = start(FlexibleActivity.class, "Greeting", "ini_greet");
        assertEquals("Greeting", text(activity, R.id.txt_title));
        assertEquals(activity.getString(R.string.ini_greet), text(activity, R.id.txt_data));
    }

    @Test
    public void commonAndTermListsShowTitleAndNamedArray() {
        Activity activity = start(pxx_common.class, "Chagi (Kick)", "p07_kick");
        assertEquals("Chagi (Kick)", text(activity, R.id.txt_title));
        ListView list = activity.findViewById(R.id.list_data);
        // p07_kick names a four-item array; pxx_term, which inherits pxx_common, shows p12_term_ek
        // the same way.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Ap chagi - Front kick", list.getAdapter().getItem(0));

        activity = start(pxx_term.class, "Terminology (En-Ko)", "p12_term_ek");
        list = activity.findViewById(R.id.list_data);
        assertEquals("Attention - Charyot", list.getAdapter().getItem(0));
    }

    @Test
    public void formActivityShowsNamedForm() {
        // FormActivity ignores the title, so any value works here.
        Activity activity = start(FormActivity.class, "unused", "p09_a_dosan");
        assertTrue(text(activity, R.id.txt_data).startsWith("Do-San: 24 movements"));
    }

    @Test
    public void referenceAndAboutShowTheirPages() {
        for (Class<? extends Activity> screen : new Class[] {p13_reference.class, p14_about.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // These pages have no ids to look up: the first child of the content root is the page
            // layout, and its first child is the TextView holding the page string.
            ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            int text = screen == p13_reference.class ? R.string.p13_reference : R.string.p14_about;
            assertEquals(activity.getString(text), ((TextView) page.getChildAt(0)).getText().toString());
        }
    }

    static int pixel(Bitmap bitmap) {
        // One pixel at (5, 5) is enough to tell the two pictures apart, as the assertNotEquals
        // below confirms.
        return bitmap.getPixel(5, 5);
    }

    @Test
    public void fullImageShowsCurrentPictureAndTapGoesOnAndWraps() throws Exception {
        // Starts at MAX_INTRO_BGR, and the test takes bgr_22.jpg as that last picture; with a
        // limit of 22, a tap computes 22 % 22 + 1 = 1 and wraps to bgr_1.jpg.
        MyConfig.curr_number = MyConfig.MAX_INTRO_BGR;
        Activity activity = Robolectric.buildActivity(FullImageActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.img_full);
        Bitmap last = BitmapFactory.decodeStream(activity.getAssets().open("bgr/bgr_22.jpg"));
        Bitmap first = BitmapFactory.decodeStream(activity.getAssets().open("bgr/bgr_1.jpg"));
        assertEquals(pixel(last), pixel(((BitmapDrawable) image.getDrawable()).getBitmap()));

        image.performClick();
        assertEquals(1, MyConfig.curr_number);
        assertEquals(pixel(first), pixel(((BitmapDrawable) image.getDrawable()).getBitmap()));
        // If the two samples matched, the pixel comparisons above would prove nothing.
        assertNotEquals(pixel(last), pixel(first));
    }

    @Test
    public void moreAppOpensStoreAndFinishes() {
        Activity activity = Robolectric.buildActivity(more_app.class).setup().get();
        // more_app starts the store view and finishes inside onCreate, so after setup the intent
        // is queued and the activity is already finishing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MyConfig.MY_APPS, intent.getDataString());
        assertTrue(activity.isFinishing());
    }
}
