/*
 * Starting-section screen. A click on one of its option views stores the view's resource entry
 * name, and for four known ids a title, in MyConfig, then opens FlexibleActivity. The ad handling
 * follows the main screen. It uses the same static MyConfig.adCount threshold, a delay of
 * ADS_WAITING_TIME behind the waiting overlay, and an AdMob interstitial with StartApp as
 * fallback. resetAds zeroes the counter when either ad is dismissed. The banner is added only if a
 * network is connected when the screen is created.
 */
package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class p02_starting extends Activity {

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

        setContentView(R.layout.p02_starting);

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

        // Connectivity is checked only here, so a screen created offline never gets a banner, even
        // after the network returns.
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
        // The entry name of the clicked id is stored on every click; for example, a view with id
        // ini_greet gives "ini_greet".
        MyConfig.txtData = getResources().getResourceEntryName(view.getId());

        // Only these four ids set a title; any other id keeps the title left by an earlier screen.
        switch (view.getId()) {
            case R.id.ini_master:
                MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_master_title);
                break;
            case R.id.ini_greet:
                MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_greet_title);
                break;
            case R.id.ini_tie_belt:
                MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_belt_title);
                break;
            case R.id.ini_belt_color:
                MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_beltcolor_title);
                break;
        }

        // show interstitial ad every few clicks
        if (internetConnected()) {
            // The counter is the shared static, so clicks made on the main screen count here too.
            // The ninth counted click (old value 8 > 7) is the first to show an ad, and later
            // clicks keep passing until resetAds runs.
            if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) { //als show ads
                isShowAds = true;
                waitingLayout.setVisibility(View.VISIBLE);

                // put some delay before going to sub screen
                Handler handler = new Handler();
                // After the delay, toSubScreen runs on the UI thread while the overlay is showing.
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
        // The screen opens first and the interstitial is then shown over it.
        startActivity(new Intent(p02_starting.this, FlexibleActivity.class));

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

    // ADMOB REQUEST
    private void admobRequestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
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
