package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' error type.
 */
public class AdError {
}
