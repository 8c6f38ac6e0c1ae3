/*
 * Shows the fixed p13_reference layout as a static page, reading no MyConfig fields and starting
 * nothing.
 */
package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.os.Bundle;

/**
 * Reference page: counting and the tenets.
 */
public class p13_reference extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.p13_reference);
    }
}
