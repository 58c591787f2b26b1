package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK's InitializationStatus: an empty marker interface (the SDK is not served here). */
public interface InitializationStatus {
}
