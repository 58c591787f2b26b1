// Stand-in for the Google Mobile Ads SDK's InitializationStatus: an empty marker interface (the SDK is not served here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
