package com.privolia.antitheft.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;

/**
 * Registered by ChargingService while the alarm is armed. When the charger is unplugged it plays
 * the tone chosen in AlarmSounds in a loop, until ChargingService stops mPlayer.
 */
public class PowerReceiver extends BroadcastReceiver {
    MediaPlayer mPlayer;

    IntentFilter getFilter() {
        return new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // One alarm at a time: a second unplug while it sounds changes nothing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            return;
        }
        int alarmTone = context.getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).getInt("AlarmTone", R.raw.s2);
        mPlayer = MediaPlayer.create(context, alarmTone);
        mPlayer.setLooping(true);
        mPlayer.start();
    }
}
