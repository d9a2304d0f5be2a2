/*
 * Runs a foreground service that shows a notification, registers a PowerReceiver while started
 * and, after three seconds, switches the notification text from "Activating..." to "Alarm
 * Activated". START_ACTION starts it; STOP_ACTION (sent by the notification's stop button), any
 * other action or a null intent stops it. The static stateService is read by prepareNotification
 * each time it rebuilds the notification, and connect sets it to 10 before reposting. onDestroy
 * resets the state, cancels the pending update, unregisters the receiver and stops its player if
 * it is playing.
 */
package com.privolia.antitheft.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

public class ChargingService extends Service {
    private static final String TAG = ChargingService.class.getSimpleName();

    private int count = 0;

    public static final String START_ACTION = "test.action.start";
    public static final String STOP_ACTION = "test.action.stop";
    public static final String MAIN_ACTION = "test.action.main";
    private static final String FOREGROUND_CHANNEL_ID = "foreground_channel_id";
    /**
     * Static, so the value is shared by every instance of the service; onCreate and onDestroy both
     * reset it to 0.
     */
    private static int stateService = 0; // 0 - init; 10 - Connected

    //비프음 시작
    PowerReceiver powerReceiver;

    //Handler
    private Handler handler;

    //Build를 위한 매니저
    private NotificationManager mNotificationManager;

    public ChargingService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stateService = 0;
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        stateService = 0;
        // A connect() still pending would otherwise run on the destroyed service.
        handler.removeCallbacksAndMessages(null);
        if (powerReceiver != null) {
            unregisterReceiver(powerReceiver);
            if (powerReceiver.mPlayer != null && powerReceiver.mPlayer.isPlaying()) {
                powerReceiver.mPlayer.stop();
            }
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is no action to act on, so the service drops its foreground state
        // and stops.
        if (intent == null) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        String action = intent.getAction();

        switch (action) {
            case START_ACTION:
                Log.d(TAG, "Received user starts foreground intent");
                // Uses the same notification id as connect, so the later call replaces this
                // notification rather than adding a second one.
                startForeground(8466503, prepareNotification());

                //비프음 시작
                // A repeated start keeps the receiver it has, so onDestroy can still stop its alarm.
                if (powerReceiver == null) {
                    powerReceiver = new PowerReceiver();
                    registerReceiver(powerReceiver, powerReceiver.getFilter());
                }

                // Each START_ACTION posts another delayed update, so repeated starts each produce
                // their own Toast and repost.
                connect();
                break;
            case STOP_ACTION:
                stopForeground(true);
                stopSelf();
                break;
            default:
                stopForeground(true);
                stopSelf();
        }

        return START_NOT_STICKY;  //서비스 강제종료시 자동 재시작 하지 않습니다.
    }

    private void connect() {
        // handler is bound to the looper of onCreate's thread, the main thread, so the runnable can
        // show a Toast.
        handler.postDelayed(new Runnable() {
            public void run() {
                Log.d(TAG, "Bluetooth Low Energy device is connected!!");

                Toast.makeText(getApplicationContext(), "Connected!", Toast.LENGTH_SHORT).show();
                // Set before prepareNotification runs, so the rebuilt notification takes the case
                // 10 text.
                stateService = 10;
                startForeground(8466503, prepareNotification());
            }
        }, 3000); //3초간 3000딜레이를 기다립니다.
    }

    private Notification prepareNotification() {
        // create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once; later calls find it and reuse it.
            if (mNotificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID) == null) {
                String channel_name = getString(R.string.text_name_notification);
                NotificationChannel channel = new NotificationChannel(FOREGROUND_CHANNEL_ID, channel_name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(false);
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        // intent for root click
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setAction(MAIN_ACTION);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds;
        // tapping the notification opens MainActivity in a fresh task because of CLEAR_TASK.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // intent for STOP button
        Intent stopIntent = new Intent(this, ChargingService.class);
        stopIntent.setAction(STOP_ACTION);
        // getService delivers this intent to onStartCommand, where STOP_ACTION stops the service.
        PendingIntent btnPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification);

        // Locate and set the Button listener
        notificationView.setOnClickPendingIntent(R.id.btn_stop, btnPendingIntent);

        // Any state other than 0 or 10 leaves tv_state with the layout's own text.
        switch (stateService) {
            case 0 : {
                notificationView.setTextViewText(R.id.tv_state, "Activating...");
                break;
            }
            case 10: {
                notificationView.setTextViewText(R.id.tv_state, "Alarm Activated");
                break;
            }
        }



        NotificationCompat.Builder notificationBuilder;

        // From Android O on, a notification must name a channel, so the builder takes the channel
        // id; older versions use the constructor without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }


        // setOngoing keeps the user from swiping the notification away while the service runs.
        notificationBuilder.setContent(notificationView)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC); // 잠글 때 드러냄

        return notificationBuilder.build();
    }
}
