package com.peltator.punjabi.Utils;

/**
 * Ad placement ids, play counters and the share-app message.
 */
public class Utils {
    /**
     * Interstitial loads take these three in turn, wrapping from the third back to the first.
     */
    public static String fbInterstitialAdID = "FB_INTERSTITIAL_PLACEMENT_1";
    public static String fbInterstitialAdID2 = "FB_INTERSTITIAL_PLACEMENT_2";
    public static String fbInterstitialAdID3 = "FB_INTERSTITIAL_PLACEMENT_3";
    public static String fbBannerAdID = "FB_BANNER_PLACEMENT";
    public static String FBNative = "FB_NATIVE_BANNER_PLACEMENT";
    public static int interstitialAdfREQ = 2;
    public static int videoWatchedCount = 0;
    public static String shareData = "Listen to the latest Punjabi hit songs, free: ";

    /**
     * The app sells nothing, so nothing in it sets this flag: the user is unpaid.
     */
    public static boolean purchased = false;

    /**
     * Tests set purchased to true to check the ad-free paths: no banners and no interstitial.
     */
    public static boolean CheckPurchaseStatus() {
        return purchased;
    }
}
