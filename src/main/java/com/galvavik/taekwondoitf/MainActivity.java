/*
 * Main menu screen: a click on a menu item plays a click sound, counts toward an interstitial ad,
 * and opens a topic screen, handing over the title and data name through MyConfig's static fields.
 * onCreate starts loading an AdMob interstitial and attaches a banner. onResume asks for a new
 * interstitial if none is loaded, hides the waiting overlay and shows a random background image
 * from the assets. The ad counter MyConfig.adCount is a static shared with the other section
 * screens, so clicks there count toward the same threshold. resetAds zeroes that counter whenever
 * an AdMob or StartApp interstitial is dismissed.
 */
package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MainActivity extends Activity {

    /**
     * Number of the background image picked in onResume, from 1 to MyConfig.MAX_INTRO_BGR.
     */
    int i;
    int resID;
    int pos;
    RelativeLayout waitingLayout;
    LinearLayout lotBanner;
    ImageView img_bgr;

    private InterstitialAd admobInterstitial;    //admob
    /**
     * True only during the two seconds after a first back press; a second press inside that window
     * closes the screen.
     */
    Boolean isBackPress = false;
    /**
     * Set when a click crosses the ad threshold so that toSubScreen shows an interstitial; cleared
     * again by resetAds.
     */
    Boolean isShowAds = false;
    Boolean isFacebook = false;
    Random myRandom = new Random();
    MediaPlayer tick;

    /**
     * Fallback interstitial used by admobDisplayInterstitial when the AdMob one has not loaded.
     */
    private StartAppAd startAppAd = new StartAppAd(this); //start app ad

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Creating the main screen zeroes the shared counter, so the ninth counted click from here
        // on is the first one that triggers an ad.
        MyConfig.adCount = 0;
        MyConfig.curr_number = 1;
        isFacebook = false;
        isShowAds = false;
        // Click sound played at the start of every item click; released in onDestroy.
        tick = MediaPlayer.create(this, R.raw.click);

        setContentView(R.layout.main);

        // show waiting layout
        waitingLayout = findViewById(R.id.lot_waiting);

        /*********************  ADMOB  ****************************************/
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INSTERSTITIAL);
        // Loading starts at once so an ad can be ready by the ninth click; onResume requests again
        // whenever none is loaded.
        admobRequestNewInterstitial();
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Dismissing the AdMob ad zeroes the shared counter, which restarts the nine-click
                // count.
                resetAds();
            }
        });

        // Create an ad.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);

        // Add the AdView to the view hierarchy.
        lotBanner = findViewById(R.id.adPlaceholder);
        // The banner is attached whether or not a network is up; onResume only toggles the
        // placeholder's visibility.
        lotBanner.addView(adView);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Banner Ads
        adView.loadAd(adRequest);

    }

    // item click
    public void onItemClick(final View v) {
        // The sound plays before the connectivity check, so it is heard offline too.
        tick.start();

        // Offline, the counter is left untouched and the topic screen opens at once, with no ad.
        if (internetConnected()) {
            // The post-increment compares the old count. Starting from 0, old values 0 through 7
            // fail, and the ninth click (old value 8) passes. Until resetAds runs, every later
            // connected click also passes, because the count keeps rising.
            if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) { //als show ads
                isShowAds = true;
                // The overlay stays up during the delay; onResume or the StartApp fallback hides
                // it again.
                waitingLayout.setVisibility(View.VISIBLE);

                // put some delay before going to sub screen
                Handler handler = new Handler();
                // The Runnable is posted to the UI thread's looper after MyConfig.ADS_WAITING_TIME
                // milliseconds, so toSubScreen still runs on the UI thread. v is final so the
                // Runnable can read its id.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toSubScreen(v.getId());
                    }
                }, MyConfig.ADS_WAITING_TIME);
            }
            else {
                toSubScreen(v.getId());
            }
        } else { //no ads
            toSubScreen(v.getId());
        }
    }

    // go to sub screen
    public void toSubScreen(Integer Id) {
        // Chosen by the clicked view's id. Title and data name are written to MyConfig before
        // startActivity, because the Intents carry no extras. Items that set neither leave the
        // values from an earlier click in place. An id not listed starts nothing, but the ad check
        // below still runs.
        switch (Id) {
            case R.id.item_history:
                MyConfig.txtTitle = "Taekwondo history";
                MyConfig.txtData = "p01_history";
                startActivity(new Intent(MainActivity.this, FlexibleActivity.class));
                break;
            case R.id.item_starting:
                startActivity(new Intent(MainActivity.this, p02_starting.class));
                break;
            case R.id.item_weapon:
                MyConfig.txtTitle = "Body weapon";
                MyConfig.txtData = "p03_weapon";
                startActivity(new Intent(MainActivity.this, pxx_common.class));
                break;
            case R.id.item_stance:
                MyConfig.txtTitle = "Seogi (Stance)";
                MyConfig.txtData = "p04_stance";
                startActivity(new Intent(MainActivity.this, pxx_common.class));
                break;
            case R.id.item_punch:
                MyConfig.txtTitle = "Jireugi (Punch)";
                MyConfig.txtData = "p05_punch";
                startActivity(new Intent(MainActivity.this, pxx_common.class));
                break;
            case R.id.item_hitting:
                MyConfig.txtTitle = "Chigi (Hitting)";
                MyConfig.txtData = "p06_hitting";
                startActivity(new Intent(MainActivity.this, pxx_common.class));
                break;
            case R.id.item_kick:
                MyConfig.txtTitle = "Chagi (Kick)";
                MyConfig.txtData = "p07_kick";
                startActivity(new Intent(MainActivity.this, pxx_common.class));
                break;
            case R.id.item_block:
                MyConfig.txtTitle = "Makki (Block)";
                MyConfig.txtData = "p08_block";
                startActivity(new Intent(MainActivity.this, pxx_common.class));
                break;
            case R.id.item_form:
                startActivity(new Intent(MainActivity.this, p09_form.class));
                break;
            case R.id.item_term_ke:
                MyConfig.txtTitle = "Terminology (Ko-En)";
                MyConfig.txtData = "p11_term_ke";
                startActivity(new Intent(MainActivity.this, pxx_term.class));
                break;
            case R.id.item_term_ek:
                MyConfig.txtTitle = "Terminology (En-Ko)";
                MyConfig.txtData = "p12_term_ek";
                startActivity(new Intent(MainActivity.this, pxx_term.class));
                break;
            case R.id.item_reference:
                startActivity(new Intent(MainActivity.this, p13_reference.class));
                break;
            case R.id.item_about:
                startActivity(new Intent(MainActivity.this, p14_about.class));
                break;
            case R.id.item_picture:
                startActivity(new Intent(MainActivity.this, FullImageActivity.class));
                break;
            case R.id.item_moreapp:
                startActivity(new Intent(MainActivity.this, more_app.class));
                break;
            case R.id.item_policy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://developer.example/privacy-policy.html")));
                break;
        }

        // The ad is shown after the next screen has been started, so it appears on top of it.
        if (isShowAds) {
            admobDisplayInterstitial();
        }
    }

    public void buttonOnClick(View view) {
        switch (view.getId()) {
            case R.id.img_rate:
                // Id 1111 is the rate dialog built in onCreateDialog.
                showDialog(1111);
                break;
            case R.id.img_share:
                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                myIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getText(R.string.share_content));
                myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getText(R.string.share_subject));
                // The chooser lets the user pick the app; the subject and text come from string
                // resources.
                startActivity(Intent.createChooser(myIntent, getResources().getText(R.string.share)));
                break;
        }
    }

    // Back press
    @Override
    public void onBackPressed() {
        // Second press within two seconds of the first: StartApp gets its back-press hook, a
        // thank-you toast shows and the screen finishes.
        if (isBackPress) {
            StartAppAd.onBackPressed(this);
            Toast.makeText(getApplicationContext(), getString(R.string.thanks), Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            Toast.makeText(getApplicationContext(),getString(R.string.msg_exit),Toast.LENGTH_SHORT).show();
            isBackPress = true;
            // A single tick of 2000 ms whose onFinish clears isBackPress, which closes the exit
            // window.
            new CountDownTimer(2000, 2000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    isBackPress = false;
                }
            }.start();
        }
    }

    @Override
    public void onResume() {
        // The overlay made visible in onItemClick is hidden here when the user returns from the
        // topic screen.
        super.onResume();

        // hide waiting screen
        waitingLayout.setVisibility(View.INVISIBLE);

        /*******************  ADMOB ************************************/
        if (!admobInterstitial.isLoaded()) {
            // An interstitial that was shown or failed to load is no longer loaded, so a fresh
            // request is made on each return.
            admobRequestNewInterstitial();
        }
        // Caps the shared counter: once it is above 1000 it returns to 0, which restarts the
        // nine-click count.
        if (MyConfig.adCount > 1000) MyConfig.adCount = 0;

        /*****************  background  ******************************/
        img_bgr = findViewById(R.id.img_bgr);

        // pick a random background from 1 to MAX_INTRO_BGR
        i = myRandom.nextInt(MyConfig.MAX_INTRO_BGR) + 1;

        // i comes from nextInt(MAX_INTRO_BGR) + 1. With MAX_INTRO_BGR at 22, nextInt gives 0 to
        // 21, so the file ranges from bgr_1.jpg to bgr_22.jpg. A new image is picked on every
        // resume.
        AssetManager assetManager = getAssets();
        try {
            // An IOException is only printed; if open fails, the view keeps its earlier image.
            InputStream istr = assetManager.open("bgr/bgr_" + i + ".jpg");
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            img_bgr.setImageBitmap(bitmap);
            istr.close();
        }catch(IOException e){
            e.printStackTrace();
        }

        // showing banner or not
        if (internetConnected()){
            // Banner visibility is re-evaluated on each resume from the current connectivity.
            lotBanner.setVisibility(View.VISIBLE);
        }
        else {
            lotBanner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the click sound's player created in onCreate.
        tick.release();
        super.onDestroy();
    }

    // show interstitial, falling back to StartApp
    public void admobDisplayInterstitial() {
        // AdMob is tried first. Otherwise the overlay is hidden and a StartApp ad is shown, whose
        // adHidden callback zeroes the counter just as onAdClosed does. If the StartApp ad is not
        // displayed, nothing resets the count, so it stays past the threshold.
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

    //**************  internet checking *****************
    private boolean internetConnected() {
        // Returns true as soon as any network reports CONNECTED. A null service or a null network
        // list counts as offline.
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

    /*********** RATING DIALOG ***********/
    protected Dialog onCreateDialog(int id) {
        // Called by the framework for showDialog. Only id 1111 is built here; any other id goes to
        // the Activity default.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog dialog;

        switch (id) {
            case 1111:        // rate app
                builder.setMessage("\n" + "Please take a minute to rate this app.\nThank you." + "\n");
                builder.setTitle("RATE APP");
                builder.setPositiveButton("Rate now", new Dialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int unused) {
                        // Opens the store page in MyConfig.MY_URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyConfig.MY_URL)));
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
}
