package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the developer's other apps in the store, then closes.
 */
public class more_app extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyConfig.MY_APPS)));
        finish();
    }
}
