/*
 * Form-section screen. A click stores the view's resource entry name in MyConfig.txtData.
 * Depending on one character of that name, it then opens an external video link or starts
 * FormActivity. The ad handling matches the starting screen. It uses the shared static
 * MyConfig.adCount threshold, a delay behind the waiting overlay, and an AdMob interstitial with
 * StartApp as fallback. resetAds zeroes the counter when either ad is dismissed. The banner is
 * added only if a network is connected when the screen is created.
 */
package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class p09_form extends Activity {

    private InterstitialAd admobInterstitial;
    RelativeLayout waitingLayout;
    private StartAppAd startAppAd = new StartAppAd(this); //start app ad
    /**
     * Set when a click crosses the ad threshold; cleared by resetAds.
     */
    Boolean isShowAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.p09_form);

        // show waiting layout
        waitingLayout = findViewById(R.id.lot_waiting);

        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INSTERSTITIAL);
        // Loading starts at creation; onResume requests again if no ad is loaded.
        admobRequestNewInterstitial();
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                resetAds();
            }
        });

        // Connectivity is checked only at creation; a screen created offline gets no banner.
        if (internetConnected()) {
            // Create an ad.
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);

            // Add the AdView to the view hierarchy.
            LinearLayout layout = findViewById(R.id.adPlaceholder);
            layout.addView(adView);

            // Request for Ads
            AdRequest adRequest = new AdRequest.Builder().build();

            // Load ads into Banner Ads
            adView.loadAd(adRequest);
        }
    }

    // Option selection
    public void titleOnClick(final View view) {
        // Only txtData is set here; txtTitle keeps whatever an earlier screen stored.
        MyConfig.txtData = getResources().getResourceEntryName(view.getId());

        // show interstitial ad every few clicks
        if (internetConnected()) {
            // The counter is shared with the other screens. The ninth counted click (old value 8 >
            // 7) is the first to show an ad, and later clicks keep passing until resetAds runs.
            if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) { //als show ads
                isShowAds = true;
                waitingLayout.setVisibility(View.VISIBLE);

                // put some delay before going to sub screen
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toSubScreen();
                    }
                }, MyConfig.ADS_WAITING_TIME);
            }
            else {
                toSubScreen();
            }
        } else { //no ads
            toSubScreen();
        }
    }

    // go to sub screen
    public void toSubScreen() {

        // The character at index 4 of the entry name picks the route. For a name such as "abcdb_x"
        // it is "b", so the video link opens; any other character starts FormActivity. The name
        // needs at least five characters, or substring throws.
        if (MyConfig.txtData.substring(4, 5).equals("b")) {
            // open the video link stored in "<name>_vid"
            int resID = getResources().getIdentifier(MyConfig.txtData + "_vid", "string", MyConfig.PACKAGE);
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(resID))));
        } else {
            startActivity(new Intent(p09_form.this, FormActivity.class));
        }

        // The ad is shown after the video app or form screen has been started.
        if (isShowAds) {
            admobDisplayInterstitial();
        }
    }

    // menu
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub, menu);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnu_back) {
            finish();
        }
        // Returns false even after finishing, which leaves the framework's usual handling of the
        // item in place.
        return false;
    }

    @Override
    public void onResume() {
        // Hides the overlay that titleOnClick showed, once the user comes back.
        super.onResume();

        // hide waiting screen
        waitingLayout.setVisibility(View.INVISIBLE);

        if (!admobInterstitial.isLoaded()) {
            // A shown or failed interstitial is no longer loaded, so each return requests a new
            // one.
            admobRequestNewInterstitial();
        }
    }

    // show interstitial, falling back to StartApp
    public void admobDisplayInterstitial() {
        // AdMob first. Otherwise the overlay is hidden and a StartApp ad is shown; only its
        // adHidden callback resets the counter.
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else {
            waitingLayout.setVisibility(View.INVISIBLE);
            startAppAd.showAd(new AdDisplayListener() {    //startApp
                @Override
                public void adHidden(Ad ad) {
                    resetAds();
                }
                @Override
                public void adDisplayed(Ad ad) {
                }
                @Override
                public void adClicked(Ad ad) {
                }
                @Override
                public void adNotDisplayed(Ad ad) {
                }
            });
        }
    }

    // ADMOB REQUEST
    private void admobRequestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    //**************  reset ad counter *****************
    void resetAds()
    {
        isShowAds = false;
        MyConfig.adCount = 0;
    }

    // **************  internet checking *****************
    private boolean internetConnected() {
        // True as soon as any network reports CONNECTED; a null service or a null list means
        // offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
