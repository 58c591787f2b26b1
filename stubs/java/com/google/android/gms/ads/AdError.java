// Stand-in for the Google Mobile Ads SDK's AdError (the SDK is not served here).
package com.google.android.gms.ads;

public class AdError {

    /**
     * Ignores its arguments; the SDK's AdError keeps code, message and domain.
     */
    public AdError(int code, String message, String domain) {
    }
}
