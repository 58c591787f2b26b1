// Stand-in for the Google Mobile Ads SDK's AdError: a plain message (the SDK is not served here).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
