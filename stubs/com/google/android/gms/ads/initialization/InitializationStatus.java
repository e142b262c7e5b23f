package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialisation status; the caller reads nothing from it.
 */
public interface InitializationStatus {
}
