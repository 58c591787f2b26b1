// Stand-in for the Google Mobile Ads SDK's AdView: a plain view that reports a load result on the main looper
// and, once loaded, shows a placeholder banner (the SDK is not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adUnitId = a.getString(R.styleable.AdView_adUnitId);
        String size = a.getString(R.styleable.AdView_adSize);
        a.recycle();
        if ("BANNER".equals(size)) {
            adSize = AdSize.BANNER;
        } else if ("SMART_BANNER".equals(size)) {
            adSize = AdSize.SMART_BANNER;
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The size can be set again in this stub, whereas the real AdView throws if the ad size is set
     * a second time.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        String id = adUnitId;
        AdSize size = adSize;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (id == null || id.isEmpty() || size == null) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(1, "The ad size and ad unit id must be set.", "com.google.android.gms.ads"));
                }
                return;
            }
            // Shows a fixed yellow "Ad" label in place of the real ad creative that the SDK would
            // render.
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.rgb(255, 193, 7));
            removeAllViews();
            addView(banner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.getHeightInPixels(getContext())));
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
