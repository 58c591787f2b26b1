// Stand-in for the Google Mobile Ads SDK's AdSize: a plain height in dp (the SDK is not served here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(50);
    public static final AdSize SMART_BANNER = new AdSize(AUTO_HEIGHT);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int height = Math.round(widthDp * 0.15f);
        return new AdSize(Math.max(50, Math.min(90, height)));
    }

    public int getHeightInPixels(Context context) {
        int heightDp = height;
        if (height == AUTO_HEIGHT) {
            // A smart banner is 32, 50 or 90 dp high, by the screen's height.
            int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
            heightDp = screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(heightDp * density);
    }
}
