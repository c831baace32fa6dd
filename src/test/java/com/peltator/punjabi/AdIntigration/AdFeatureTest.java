/*
 * Drives AdFeature with a lambda that records each hand-back as "pos buttonName status", so a test
 * sees whether and how control came back to the screen. The tests cover the rotation of the three
 * Facebook interstitial placements, the four-minute gap kept in lastAdDisplayTime, the purchase
 * flag, closing a shown interstitial, and a null callback.
 */
package com.peltator.punjabi.AdIntigration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.peltator.punjabi.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFeatureTest {
    private final List<String> handedBack = new ArrayList<>();
    /**
     * Each hand-back is one entry, so an equality check on the list also proves control came back
     * exactly once.
     */
    private final InterstitialAdView screenEnd = (pos, buttonName, afterAdClosed) -> handedBack.add(pos + " " + buttonName + " " + afterAdClosed);
    private Activity screen;
    private AdFeature ads;

    @Before
    public void setUp() {
        // Utils.purchased is static, so it is reset here to keep one test's purchase from reaching
        // the next.
        Utils.purchased = false;
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new AdFeature(screen, screenEnd);
    }

    @Test
    public void facebookPlacementsRotate() {
        // The constructor's load took the second placement.
        assertEquals(Utils.fbInterstitialAdID3, ads.getFBintersratialAdID());
        // The rotation wraps from the third id back to the first, then on to the second.
        assertEquals(Utils.fbInterstitialAdID, ads.getFBintersratialAdID());
        assertEquals(Utils.fbInterstitialAdID2, ads.getFBintersratialAdID());
        assertEquals(Utils.fbInterstitialAdID3, ads.getFBintersratialAdID());
    }

    @Test
    public void afterTheGateFacebookIsTriedThenAppNextThenControlComesBack() {
        // 241 seconds ago is just past the 240-second gap, so the request goes to the networks.
        // Nothing is loaded, so control still comes back at once as "Closed".
        ads.lastAdDisplayTime = System.currentTimeMillis() - 241_000;
        ads.interstitialAdShow(126, "xyz", "xyz");

        assertEquals(List.of("126 xyz Closed"), handedBack);
        // Facebook had nothing loaded, so a new load took the next placement.
        assertEquals(Utils.fbInterstitialAdID, ads.getFBintersratialAdID());
    }

    @Test
    public void withinFourMinutesOfAnAdControlComesBackWithoutAnAd() {
        // 239 seconds is just inside the gap, so no ad is tried, and the placement rotation has
        // not moved past the third id.
        ads.lastAdDisplayTime = System.currentTimeMillis() - 239_000;
        ads.interstitialAdShow(121, "xyz", "xyz");

        assertEquals(List.of("121 xyz Closed"), handedBack);
        assertEquals(Utils.fbInterstitialAdID3, ads.getFBintersratialAdID());
    }

    @Test
    public void purchaserGetsControlBackWithoutAnAd() {
        Utils.purchased = true;
        ads.interstitialAdShow(124, "xyz", "xyz");

        assertEquals(List.of("124 xyz Closed"), handedBack);
        assertEquals(Utils.fbInterstitialAdID3, ads.getFBintersratialAdID());
    }

    @Test
    public void closingAShownFacebookInterstitialHandsControlBackOnce() {
        // Set only around the constructor, so its load fills and later loads in this test do not.
        InterstitialAd.fill = true;
        AdFeature filled = new AdFeature(screen, screenEnd);
        InterstitialAd.fill = false;
        filled.interstitialAdShow(126, "xyz", "xyz");
        // While the interstitial is on screen nothing has come back; only its dismissal hands
        // control back.
        assertEquals(List.of(), handedBack);

        InterstitialAd.shown.dismiss();
        assertEquals(List.of("126 xyz Closed"), handedBack);
    }

    @Test
    public void withOnlyALoadCallbackARequestEndsWithoutACrash() {
        // The cast selects the constructor that takes an AdCallback, here null. The test passes if
        // the request ends without an exception.
        new AdFeature(screen, (AdCallback) null).interstitialAdShow(126, "xyz", "xyz");
    }
}
