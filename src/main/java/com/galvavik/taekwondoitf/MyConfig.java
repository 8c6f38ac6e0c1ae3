/*
 * Static settings and shared state read and written by all the screens. These include the handover
 * fields, the shared ad counter, store links, ad unit ids and timing values.
 */
package com.galvavik.taekwondoitf;

public class MyConfig {

    /**
     * Set by a screen just before it starts the next one; they are the only data handed over.
     */
    public static String txtTitle, txtData;
    static final String PACKAGE = "com.galvavik.taekwondoitf";
    static final String MY_URL = "market://details?id=" + PACKAGE;
    static final String MY_APPS = "market://search?q=pub:ExampleDeveloper";
    /**
     * Upper bound of the background number: images bgr_1.jpg to bgr_22.jpg are picked.
     */
    static final int MAX_INTRO_BGR = 22;
    /**
     * Counts clicks across every screen; it is reset by resetAds and by the main screen.
     */
    public static int adCount;
    public static int curr_number;

    // ad settings
    static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    static final String ADMOB_UNIT_ID_INSTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
    static final String ADMOB_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/1111111111";
    static final String STARTAPP_APP_ID = "000000000";
    /**
     * An interstitial shows once adCount has passed this value, i.e. on the ninth counted click.
     */
    static final int MAX_ADS_COUNT = 7;
    /**
     * Milliseconds the waiting overlay shows before the next screen opens on an ad click.
     */
    static final int ADS_WAITING_TIME = 800;
    static final int TIME_DELAY = 3000;
}
