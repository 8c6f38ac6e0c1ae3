// Stand-in for the Google Mobile Ads SDK: ad events, doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
