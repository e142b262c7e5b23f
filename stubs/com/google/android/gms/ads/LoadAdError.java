package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error type.
 */
public class LoadAdError extends AdError {
}
