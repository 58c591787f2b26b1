// Plain stand-in for the Audience Network SDK's AudienceNetworkAds (the SDK is not served here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing, unlike the SDK, which starts its initialization here.
     */
    public static void initialize(Context context) {
    }
}
