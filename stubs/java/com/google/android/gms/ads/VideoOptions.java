// Stand-in for the Google Mobile Ads SDK's VideoOptions: a plain options object (the SDK is not served here).
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
