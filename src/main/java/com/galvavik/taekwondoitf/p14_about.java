/*
 * Shows the p14_about layout as a static page; unlike the list screens it reads no MyConfig
 * fields.
 */
package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.os.Bundle;

/**
 * About this app.
 */
public class p14_about extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.p14_about);
    }
}
