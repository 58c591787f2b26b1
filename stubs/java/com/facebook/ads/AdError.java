// Plain stand-in for the Audience Network SDK's AdError (the SDK is not served here).
package com.facebook.ads;

public class AdError {

    /**
     * Drops both arguments, unlike the SDK's AdError, which keeps the code and message.
     */
    public AdError(int errorCode, String errorMessage) {
    }
}
