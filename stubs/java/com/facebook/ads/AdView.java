// Plain stand-in for the Audience Network SDK's AdView (the SDK is not served here).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {

    private final String placementId;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Any non-empty placement id loads on the next main-looper turn with no request in this stub;
     * the real SDK fetches an ad over the network and can fail for other reasons.
     */
    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = config == null ? null : config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(1001, "placement id is empty"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class AdViewLoadConfigBuilder {

        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {

        private final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
