// Stand-in for the StartApp SDK: the ad handed to display listeners.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
