package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' full screen callback: the ad reports through these methods.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
