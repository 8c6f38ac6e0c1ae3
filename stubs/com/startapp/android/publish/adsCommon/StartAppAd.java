// Stand-in for the StartApp SDK: an ad is displayed and closed at once, as by a user who closes
// it straight away; Back shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        Ad ad = new Ad();
        listener.adDisplayed(ad);
        listener.adHidden(ad);
    }

    public static void onBackPressed(Context context) {
    }
}
