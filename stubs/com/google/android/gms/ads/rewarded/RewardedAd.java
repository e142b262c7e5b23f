package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' rewarded ad; the launcher only declares a field of this type.
 */
public class RewardedAd {
}
