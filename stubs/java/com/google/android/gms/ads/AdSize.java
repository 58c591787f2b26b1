// Stand-in for the Google Mobile Ads SDK's AdSize: a plain width and height in dp (the SDK is not served here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int height = Math.round(widthDp * 0.15f);
        height = Math.max(50, Math.min(90, height));
        return new AdSize(widthDp, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightInPixels(Context context) {
        int heightDp = height == AUTO_HEIGHT ? 50 : height;
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(heightDp * density);
    }
}
