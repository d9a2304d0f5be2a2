/*
 * Robolectric tests of ChargingService once it is started with START_ACTION. They cover the
 * notification going from "Activating..." to "Alarm Activated" with a "Connected!" toast after
 * three seconds, the tap target and the stop button. They also cover the looping tone when the
 * charger is unplugged, a single player per alarm, silence after destroy, and stopping on an
 * intentless restart. Each unplug goes through a real broadcast, so it reaches only receivers the
 * service registered.
 */
package com.privolia.antitheft.alarm;

import static com.privolia.antitheft.alarm.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargingServiceTest {
    private ServiceController<ChargingService> controller;
    private ChargingService service;

    @Before
    public void arm() {
        TestApp.registerTones();
        controller = Robolectric.buildService(ChargingService.class,
                new Intent(app(), ChargingService.class).setAction(ChargingService.START_ACTION));
        // Creates the service, then delivers START_ACTION with start id 1; later commands use id
        // 2.
        service = controller.create().startCommand(0, 1).get();
    }

    private View notificationView() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Inflates the notification's RemoteViews into a throwaway parent so its text can be read
        // and its button clicked.
        return notification.contentView.apply(app(), new FrameLayout(app()));
    }

    private static String stateText(View view) {
        return ((TextView) view.findViewById(R.id.tv_state)).getText().toString();
    }

    private MediaPlayer unplug() {
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Idling the main looper for zero seconds delivers the queued broadcast before the player
        // is read.
        TestApp.idle(0);
        return service.powerReceiver.mPlayer;
    }

    @Test
    public void armedNotificationConnectsAndItsStopButtonStopsTheService() {
        assertEquals("Activating...", stateText(notificationView()));
        // Three seconds of simulated time covers the connect delay that changes the text and shows
        // the toast.
        TestApp.idle(3);
        assertEquals("Connected!", ShadowToast.getTextOfLatestToast());
        View view = notificationView();
        assertEquals("Alarm Activated", stateText(view));
        // Reads the Intent stored inside the notification's PendingIntent.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        view.findViewById(R.id.btn_stop).performClick();
        Intent stop = TestApp.nextService();
        assertEquals(ChargingService.STOP_ACTION, stop.getAction());
        // The recorded STOP_ACTION intent is fed back to the same controller, so the running
        // service handles it.
        controller.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unplugSoundsTheStoredToneInALoopUntilStopped() {
        app().getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).edit().putInt("AlarmTone", R.raw.s5).apply();
        MediaPlayer player = unplug();
        assertEquals(TestApp.toneSource(R.raw.s5), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // A second unplug while the tone plays returns the same player, because the receiver
        // returns early.
        assertSame(player, unplug());
        // Arming again while it sounds keeps the one receiver, so stopping still silences it.
        controller.withIntent(new Intent(app(), ChargingService.class).setAction(ChargingService.START_ACTION)).startCommand(0, 2);

        // Destroy must stop the tone. The later unplug still returns the same player, which shows
        // the receiver no longer runs; otherwise a non-playing player would be replaced.
        controller.destroy();
        assertFalse(player.isPlaying());
        assertSame(player, unplug());
    }

    @Test
    public void unplugWithNoStoredChoiceSoundsTheFirstTone() {
        // With no "AlarmTone" stored, the receiver falls back to R.raw.s2.
        assertEquals(TestApp.toneSource(R.raw.s2), shadowOf(unplug()).getDataSource());
    }

    @Test
    public void intentlessRestartStopsTheService() {
        // A null intent is what a restarted sticky service receives; the service must stop itself
        // rather than arm.
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
