package com.privolia.antitheft.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** What the tests share: the app, its clock, the screens it opens, and the tones it may play. */
final class TestApp {
    private TestApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static Intent nextService() {
        return shadowOf(app()).getNextStartedService();
    }

    /** Starts the app from its launcher intent and lets Splash run; returns the screen it opens, if any. */
    static Intent launch(int seconds) {
        Intent start = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(Splash.class, start).setup();
        idle(seconds);
        return nextActivity();
    }

    /** Launches through Splash, as after the first run, with PIN 1234; returns MainActivity's intent. */
    static Intent launchArmed() {
        app().getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).edit()
                .putString("AlarmPin", "1234").putBoolean("FirstAlarmPin", false).apply();
        return launch(3);
    }

    /** Counts from now on the interstitials that Splash's Google ad shows: the stand-in reports each as closed. */
    static int[] countShownAds() {
        final int[] shown = {0};
        Splash.splashInstance.interstitialGoogleAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
            }
        });
        return shown;
    }

    /** Robolectric's MediaPlayer plays only sources it has been told of. */
    static void registerTones() {
        for (int tone : new int[] {R.raw.s2, R.raw.s5, R.raw.s8}) {
            ShadowMediaPlayer.addMediaInfo(toneSource(tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    static DataSource toneSource(int tone) {
        return DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + tone);
    }
}
