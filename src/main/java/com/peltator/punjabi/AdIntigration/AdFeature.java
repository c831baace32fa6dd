/*
 * Serves interstitial and banner ads from the Facebook Audience Network and Appnext SDKs for one
 * activity, and hands control to an InterstitialAdView when an interstitial step ends. Each
 * constructor starts loading one interstitial from each SDK. interstitialAdShow skips ads for
 * purchasers and within four minutes of the last Facebook show. Otherwise it tries Facebook, falls
 * back to Appnext when that ad is not loaded, errors or throws, and calls replayWithoutLoadingAd
 * once an ad closes or none can be shown. The load listener forwards Facebook events to
 * fbShowListener, which each reload clears. Banners try a native banner first and a standard one
 * on error.
 */
package com.peltator.punjabi.AdIntigration;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.peltator.punjabi.R;
import com.peltator.punjabi.Utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class AdFeature {

    /**
     * Static, so every AdFeature shares it; showNonPersonalizedAds sets it back to 0 before
     * returning, so it is 0 between calls.
     */
    private static int showNonPersonalizedAdCount = 0;
    /**
     * Static request counter shared by all instances; it is set to 0 when the time gate blocks an
     * ad and is otherwise only logged.
     */
    private static int itAdcount = 0;
    String TAG = "AdMobSong";
    private Activity activity;
    private AdView adViewFBBanner;
    private InterstitialAd interstitialAdFB;
    // The listener of the show that waits on the Facebook interstitial that is up, if any.
    private InterstitialAdListener fbShowListener;
    private boolean personalization_ad = false;
    private Handler handler;
    /**
     * Milliseconds of the last Facebook interstitial show. Starting at 0 lets the first request
     * pass the 240000 ms gate.
     */
    long lastAdDisplayTime = 0;
    /**
     * Cycles 1, 2, 0 through getFBintersratialAdID, so consecutive loads use different Facebook
     * placements.
     */
    private int placementturn = 0;
    boolean displayAd = false;
    /**
     * Stays null with the single-argument constructor, and replayWithoutLoadingAd then hands
     * control to no one.
     */
    private InterstitialAdView interstitialAdView;
    AdCallback adLoadCallbackstatus;
    private Interstitial appNextInterstitial;
    /**
     * Clears fbShowListener first so events from a fresh ad are not sent to the show that ended,
     * then builds a new InterstitialAd. Each call also advances the placement rotation.
     */
    private void loadFacebookInterstitial() {
        fbShowListener = null;
        interstitialAdFB = new InterstitialAd(activity, getFBintersratialAdID());

        // A placement id of "NA" means no load is started, so isAdLoaded stays false and shows go
        // straight to Appnext.
        if (!interstitialAdFB.getPlacementId().equals("NA")) {
            Log.e("Ads", "loadFb ads");
            // The SDK takes the listener with the load; it hands the shown ad's end to the show.
            interstitialAdFB.loadAd(interstitialAdFB.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Before any show has registered a listener this is null, so load errors are
                    // dropped and the ad simply reports not loaded.
                    if (fbShowListener != null) {
                        fbShowListener.onInterstitialDismissed(ad);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (fbShowListener != null) {
                        fbShowListener.onError(ad, adError);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        }

    }

    /**
     * Leaves interstitialAdView null, so control is handed back to no one; handler also stays null.
     */
    public AdFeature(Activity activity) {
        this.activity = activity;
        loadFacebookInterstitial();
        loadAppNextInterstitial();
    }

    public AdFeature(Activity activity, AdCallback adLoadCallbackstatus) {
        this.activity = activity;
        this.adLoadCallbackstatus = adLoadCallbackstatus;

        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one, such as the main thread.
        handler = new Handler();
        loadFacebookInterstitial();
        loadAppNextInterstitial();

    }

    public String getBannerAddID() {
        return activity.getString(R.string.bannerad_Id_test);
    }

    public String getInerAdID() {
        return activity.getString(R.string.fullscreen_Id);
    }

    public String getVideoAdId() {
        return activity.getString(R.string.videoAD_ID_Test);
    }

    public String getNativeAdID() {
        return activity.getString(R.string.nativeAdvanceAD_Test);
    }

    // Rotates through the three Facebook interstitial placements on each call.
    public String getFBintersratialAdID() {
        // Worked example: the first call returns ID2, the second returns ID3, and the third resets
        // to 0 and returns the base ID. The constructor's load takes the first turn.
        placementturn += 1;
        if (placementturn == 1) {
            return Utils.fbInterstitialAdID2;
        } else if (placementturn == 2) {
            return Utils.fbInterstitialAdID3;
        } else {
            placementturn = 0;
            return Utils.fbInterstitialAdID;
        }
    }

    public String getAppNextID() {
        return activity.getString(R.string.appNext);
    }

    public String getFBBannerAdID() {

        return Utils.fbBannerAdID;
    }

    public String getFBRewardID() {

        return Utils.fbInterstitialAdID;
    }


    public AdFeature(Activity activity, InterstitialAdView interstitialAdView) {

        this.activity = activity;
        this.interstitialAdView = interstitialAdView;
        handler = new Handler();
        loadFacebookInterstitial();
        loadAppNextInterstitial();

    }


    public AdFeature(Activity activity, InterstitialAdView interstitialAdView, AdCallback onAdClosed) {
        this.activity = activity;
        this.adLoadCallbackstatus = onAdClosed;
        this.interstitialAdView = interstitialAdView;

        handler = new Handler();
        loadFacebookInterstitial();
        loadAppNextInterstitial();

    }


    /**
     * status only reaches replayWithoutLoadingAd on the skip paths; the ad path passes "Closed"
     * instead.
     */
    public void interstitialAdShow(final int position, String text, String status) {

        Log.e(TAG, "interstitialAdShow " + itAdcount + " value" + (itAdcount % Utils.interstitialAdfREQ));


        // Purchasers get no ad and control returns at once.
        if (!Utils.CheckPurchaseStatus()) {
            itAdcount += 1;

            // Show a full screen ad at most once every four minutes.
            if (System.currentTimeMillis() - lastAdDisplayTime > 240000) {
                showFullscreenAdFromFB(position, text, "Closed");

            } else {
                itAdcount = 0;
                replayWithoutLoadingAd(position, text, status);
            }
        } else {
            replayWithoutLoadingAd(position, text, status);

        }
    }

    public void showNonPersonalizedAds(LinearLayout adViewLayout) {
        if (!Utils.CheckPurchaseStatus()) {
            showNonPersonalizedAdCount++;
            // Both branches end in showBannerAd, which fills the layout asynchronously.
            if (showNonPersonalizedAdCount >= 2) {
                showBannerAd(adViewLayout);
            } else {
                showBannerAd(adViewLayout);
            }
            showNonPersonalizedAdCount = 0;
        }
    }

    private void showBannerAd(LinearLayout adViewLayout) {

        if (!Utils.CheckPurchaseStatus()) {


            showFBNative(adViewLayout);

        } else {
            // Purchasers see no empty ad container.
            adViewLayout.setVisibility(View.GONE);
        }

    }

    /**
     * status is ignored; position always receives "Closed", when a view was given.
     */
    public void replayWithoutLoadingAd(final int position, String buttonName, String status) {

        Log.e(TAG, "replayWithoutLoadingAd " + position);
        if (interstitialAdView != null) {
            // The caller's status is not forwarded; the view always receives "Closed".
            interstitialAdView.position(position, buttonName, "Closed");
        }

    }


    /**
     * Creates a new native banner per call and loads it asynchronously. The layout is filled only
     * when the load returns.
     */
    private void showFBNative(final LinearLayout adViewLayout) {
        Log.e("ads", "Show fb native ads " + Utils.FBNative);
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, Utils.FBNative);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Clears the container before the fallback banner is added so the two ads never
                // sit side by side.
                adViewLayout.removeAllViews();
                fbBannerAd(adViewLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips callbacks that belong to a different ad object.
                if (nativeBannerAd != ad) {
                    return;
                }
                inflateAd(activity, nativeBannerAd, adViewLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        }).build());
    }

    /**
     * Adds the view before loading so it takes its place in the layout. Each call replaces
     * adViewFBBanner, so onDestroyAd reaches only the newest banner. Load errors are only logged,
     * with no further fallback.
     */
    private void fbBannerAd(LinearLayout adViewLayout) {
        adViewFBBanner = new AdView(activity, getFBBannerAdID(), AdSize.BANNER_HEIGHT_50);
        adViewLayout.addView(adViewFBBanner);


        adViewFBBanner.loadAd(adViewFBBanner.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("PP", "Error on loading ad " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }


    public void showFullscreenAdFromFB(int position, String buttonName, String status) {

        try {
            Log.e(TAG, "showFullscreenAdFromFB");
            if (interstitialAdFB.isAdLoaded()) {
                // Stamped before show(), so the four-minute gate counts from the show attempt.
                lastAdDisplayTime = System.currentTimeMillis();
                interstitialAdFB.show();
                Log.e(TAG, "showFullscreenAdFromFB show");

                // The ad was loaded with a listener that hands its dismissal or error to this one.
                fbShowListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloading here starts the next ad and also nulls this listener before
                        // control goes back to the caller.
                        loadFacebookInterstitial();
                        replayWithoutLoadingAd(position, buttonName, status);

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A Facebook error during the show moves this request to Appnext, which
                        // still ends in replayWithoutLoadingAd.
                        showAppNextInterstitial(position, buttonName, status);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

            } else {
                // Starts a new load on the next placement while Appnext serves this request.
                loadFacebookInterstitial();
                showAppNextInterstitial(position, buttonName, status);


            }


        } catch (Exception e) {
            // Any exception on the Facebook path sends the request to Appnext instead of losing
            // the hand-back.
            showAppNextInterstitial(position, buttonName, status);
            e.printStackTrace();

        }
    }


    private void inflateAd(Activity activity1, NativeBannerAd nativeBannerAd, LinearLayout adViewLayout) {
        try {
            // Unregister last ad
            nativeBannerAd.unregisterView();

            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(activity1);
            // Inflate the native banner ad layout.
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner_ad, adViewLayout, false);
            adViewLayout.addView(adView);

            // Create native UI using the ad metadata.
            NativeAdLayout nativeAdLayout = new NativeAdLayout(activity1);
            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity1, nativeBannerAd, nativeAdLayout);
            adChoicesContainer.addView(adOptionsView, 0);


            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Title and call-to-action are the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Registering binds the icon to the MediaView and makes only the title and button
            // react to clicks.
            nativeBannerAd.registerViewForInteraction(
                    adView, nativeAdIconView, clickableViews);

        } catch (Exception e) {
            // A missing view id or SDK failure leaves the partly filled ad view in the container;
            // the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Only the newest standard banner is destroyed; native banners and interstitials are left as
     * they are.
     */
    public void onDestroyAd() {
        if (adViewFBBanner != null)
            adViewFBBanner.destroy();

    }

    private void loadAppNextInterstitial() {
        Log.e(TAG, " loadAppNextInterstitial getAppNextID " + getAppNextID());

        // Each call replaces the previous Interstitial object; a placement id of "NA" leaves it
        // unloaded.
        appNextInterstitial = new Interstitial(activity, getAppNextID());
        if (!appNextInterstitial.getPlacementID().equals("NA")) {
            appNextInterstitial.loadAd();
            // The loaded callback only logs, so nothing waits on the load finishing.
            appNextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                    Log.e(TAG, "App next add loaded");
                }
            });

        }
    }

    public void showAppNextInterstitial(int position, String buttonName, String status) {
        Log.e(TAG, "showAppNextInterstitial");
        try {
            // With no loaded Appnext ad, control goes back at once without an ad.
            if (appNextInterstitial.isAdLoaded()) {
                appNextInterstitial.showAd();
                // Closing reloads Appnext before handing control back so the next fallback has an
                // ad loading.
                appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        loadAppNextInterstitial();
                        replayWithoutLoadingAd(position, buttonName, status);


                    }
                });
                // On an Appnext error control goes back without a reload.
                appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        replayWithoutLoadingAd(position, buttonName, status);
                    }
                });

            } else {
                replayWithoutLoadingAd(position, buttonName, status);

            }


        } catch (Exception e) {
            // Exceptions still hand control back, so the caller continues either way.
            replayWithoutLoadingAd(position, buttonName, status);
            e.printStackTrace();
        }

    }
}
