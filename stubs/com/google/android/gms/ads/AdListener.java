/*
 * Stand-in for the ad SDK's AdListener (the ad service is not served here and is not rebuilt):
 * only the callbacks PlayActivity overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
