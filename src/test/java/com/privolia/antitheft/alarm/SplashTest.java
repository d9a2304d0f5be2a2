/*
 * Tests where Splash sends the user and what it copies into RemoteConfigValues. A first run goes
 * to PinSetup with from=main and a later run goes to MainActivity. A published upgrade goes to
 * UpdateApp on the same launch. A server value of "false" or no network means waiting for the
 * timeout. Remote config is published through a static map that the next launch fetches, so each
 * test clears it afterwards.
 */
package com.privolia.antitheft.alarm;

import static com.privolia.antitheft.alarm.TestApp.app;
import static com.privolia.antitheft.alarm.TestApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @After
    public void unpublish() {
        // Cleared after each test so a published config cannot change the next test's launch.
        FirebaseRemoteConfig.SERVER_VALUES.clear();
    }

    /**
     * Publishes remote config as the console would; the next launch fetches it. Splash copies the
     * keys in order up to the first one missing.
     */
    private static void publish(String json) {
        // The whole JSON goes under one key, and Splash reads the individual values from it.
        FirebaseRemoteConfig.SERVER_VALUES.put("firebase_remote_config", json);
    }

    @Test
    public void firstLaunchLeavesOnTheAdResultForPinSetup() {
        Intent next = launch(3);
        assertEquals(PinSetup.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("from"));
        // With nothing published, the local defaults leave the launch-ad flag at "true".
        assertEquals("true", RemoteConfigValues.getOurRemote().getShowInterstitialOnLaunch());
    }

    @Test
    public void laterLaunchOpensMainActivity() {
        app().getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).edit().putBoolean("FirstAlarmPin", false).apply();
        assertEquals(MainActivity.class.getName(), launch(3).getComponent().getClassName());
    }

    @Test
    public void publishedUpgradeOpensUpdateAppOnTheLaunchThatFetchesIt() {
        publish("{\"server\": \"true\", \"upgradeAppVersion\": \"4\"}");
        assertEquals(UpdateApp.class.getName(), launch(3).getComponent().getClassName());
        assertEquals("4", RemoteConfigValues.getOurRemote().getUpgradeAppVersion());
    }

    @Test
    public void serverFalseWaitsForTheTimeout() {
        publish("{\"server\": \"false\", \"upgradeAppVersion\": \"1\"}");
        // Nothing has opened after 9 seconds, but PinSetup opens within 3 more, so the timeout
        // falls between 9 and 12 seconds.
        assertNull(launch(9));
        TestApp.idle(3);
        assertEquals(PinSetup.class.getName(), TestApp.nextActivity().getComponent().getClassName());
    }

    @Test
    public void remoteJsonWithoutAKeyStopsTheCopyThere() {
        publish("{\"server\": \"true\", \"upgradeAppVersion\": \"1\", "
                + "\"showInterstitialOnLaunch\": \"false\", \"showInterstitialAd\": \"false\"}");
        launch(3);
        // showInterstitialOnLaunch is copied, but showInterstitialAd keeps its default "true" even
        // though it is published, because a key that comes between them in Splash's copy order is
        // absent.
        assertEquals("false", RemoteConfigValues.getOurRemote().getShowInterstitialOnLaunch());
        assertEquals("true", RemoteConfigValues.getOurRemote().getShowInterstitialAd());
    }

    @Test
    public void withoutConnectionItWarnsAndLeavesAtTheTimeout() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With both mobile and Wi-Fi info removed, Splash sees no connection, shows the warning,
        // and waits for the timeout.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertNull(launch(9));
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        TestApp.idle(3);
        assertEquals(PinSetup.class.getName(), TestApp.nextActivity().getComponent().getClassName());
    }
}
