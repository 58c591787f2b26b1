/*
 * Starts loading one native ad as soon as it is built, picking the ad network from adType. Types 0
 * and 2 go straight to the Google AdLoader path, and types 1 and 3 go to the Facebook NativeAd
 * path. Type 3 falls back to the Google path when the Facebook request reports an error, and any
 * other type loads nothing. Both paths leave the ad view in the public inflatedView field. The
 * Facebook path fills that view and reports to listener itself, while the Google path passes this
 * loader to GoogleNativeAdLoadedListener and NativeAdCallback.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.valnovik.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {

    /**
     * The Facebook ad being loaded. onAdLoaded ignores callbacks for any other ad object, so
     * replacing this field drops the result of an earlier request.
     */
    public NativeAd nativeAd;
    // Our content listener...
    public ContentListener listener;

    public String placementId;
    public Context context;


    public int adType;
    public String adUnitId;

    /**
     * The request starts inside the constructor, so every field it reads must be assigned before
     * the dispatch below, listener included.
     */
    public NativeAdLoader(Context context, int adType, String adUnitId, String placementId, ContentListener listener) {
        this.context = context;
        this.adType = adType;
        this.adUnitId = adUnitId;


        this.placementId = placementId;
        this.listener = listener;

        // Worked cases: adType 2 uses Google only, adType 3 tries Facebook and then Google on
        // error, and adType 5 matches neither branch and requests nothing.
        if (adType == 0 || adType == 2) {
            loadGoogleAd();
        } else if (adType == 1 || adType == 3) {
            loadFacebookAd();
        }

    }


    /**
     * Null until a Facebook ad loads. Each later Facebook load passes the previous value as the
     * inflate parent.
     */
    public NativeAdLayout adLayout;

    public View inflatedView;
    public View unifiedView;

    /**
     * Sets inflatedView and unifiedView before any request is made.
     */
    public void loadGoogleAd() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated with no parent, so the view is not attached to any hierarchy yet.
        inflatedView = layoutInflater.inflate(R.layout.test_native_ad, null);
        // Looked up before the request is built, so unifiedView is set even when building or
        // requesting the ad throws.
        unifiedView = inflatedView.findViewById(R.id.unified);
        try {
            String adLoaderId = adUnitId;
            // Build the ad loader with the native ad listener, the ad options and the ad listener
            GoogleNativeAdLoadedListener loadedListener = new GoogleNativeAdLoadedListener(this);
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdCallback adListener = new NativeAdCallback(this);
            AdLoader adLoader = new AdLoader.Builder(context, adLoaderId)
                    .forNativeAd(loadedListener)
                    .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
                    .withAdListener(adListener)
                    .build();

            // Request an ad, marking the test device
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());

        } catch (Exception e) {

            // Any exception ends here and listener is never told.
            e.printStackTrace();

        }

    }

    public void loadFacebookAd() {
        nativeAd = new NativeAd(context, placementId);
        NativeAdListener fb_ad_listener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only type 3 retries through Google. For type 1 an error ends the load without
                // calling listener.
                if (adType == 3) {
                    loadGoogleAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    // Only handle the ad that is currently being loaded
                    return;
                }
                // Unregister any previously registered view
                nativeAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflates the big Facebook layout without attaching it and stores it in
                // inflatedView, replacing any view from the Google path. adLayout is then pointed
                // at the NativeAdLayout found inside it.
                adLayout = (NativeAdLayout) (inflatedView = inflater.inflate(R.layout.fb_native_ad_unit_big, adLayout, false)).findViewById(R.id.native_ad_layout);

                LinearLayout adChoicesContainer = inflatedView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);
                // Cleared first, so a single AdOptionsView sits at index 0 even if the container
                // already held children.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                MediaView nativeAdIcon = inflatedView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = inflatedView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = inflatedView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = inflatedView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = inflatedView.findViewById(R.id.native_ad_sponsored_label);
                TextView nativeAdBody = inflatedView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = inflatedView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space, so the other views do not
                // shift when there is no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the call-to-action button are registered as clickable. The
                // media and icon views are passed to the ad separately.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                //Last parameter clickableViews is for specifying which views you want to toggle clicks
                nativeAd.registerViewForInteraction(inflatedView, nativeAdMedia, nativeAdIcon, clickableViews);
                // Called only after the views are registered, so the ad is ready for interaction
                // when listener reacts.
                listener.onContentLoaded("FB_load_native_ad_for_");

            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onContentFailed("FB_load_native_ad_for_");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

        };

        // Request an ad
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(fb_ad_listener).build();
        // The results arrive later through the callbacks of fb_ad_listener, not as a return value.
        nativeAd.loadAd(loadAdConfig);

    }


}
