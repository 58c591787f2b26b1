// Plain stand-in for the Audience Network SDK's AdSize (the SDK is not served here).
package com.facebook.ads;

public class AdSize {

    // Width -1 means full width.
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
