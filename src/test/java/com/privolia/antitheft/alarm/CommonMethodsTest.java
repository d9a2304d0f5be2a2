/*
 * Tests when CommonMethods shows an interstitial. Each test changes string flags on the shared
 * RemoteConfigValues and counts shows through the listener that countShownAds puts on Splash's
 * Google ad. Setup runs a launch through Splash first, so that ad exists.
 */
package com.privolia.antitheft.alarm;

import static com.privolia.antitheft.alarm.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {
    /**
     * The process-wide instance: each test sets only the flags it checks, and the rest keep what
     * Splash copied.
     */
    private final RemoteConfigValues values = RemoteConfigValues.getOurRemote();
    private final CommonMethods ads = CommonMethods.getInstance();
    private int[] shown;

    @Before
    public void launchWithALoadedAd() {
        TestApp.launchArmed();
        shown = TestApp.countShownAds();
    }

    @Test
    public void launchAdNeedsExactlyTrue() {
        values.setShowInterstitialOnLaunch("True");
        ads.onLaunchAD(app());
        // "True" differs from "true", so no ad is shown.
        assertEquals(0, shown[0]);
        values.setShowInterstitialOnLaunch("true");
        ads.onLaunchAD(app());
        assertEquals(1, shown[0]);
    }

    @Test
    public void screenAdNeedsItsSwitchAndOneFlag() {
        values.setInterstitialOnlyGoogle("false");
        ads.activitiesAD(app());
        assertEquals(0, shown[0]);
        values.setInterstitialOnlyFB("true");
        values.setShowInterstitialAd("false");
        ads.activitiesAD(app());
        assertEquals(0, shown[0]);
        values.setShowInterstitialAd("true");
        ads.activitiesAD(app());
        assertEquals(1, shown[0]);
    }

    @Test
    public void adNotLoadedYetIsRequested() {
        InterstitialAd fresh = new InterstitialAd(app());
        // Replaces Splash's ad with one never loaded; onLaunchAD must request a load, which
        // finishes after the looper idles.
        Splash.splashInstance.interstitialGoogleAd = fresh;
        ads.onLaunchAD(app());
        TestApp.idle(0);
        assertTrue(fresh.isLoaded());
    }
}
