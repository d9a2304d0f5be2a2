/*
 * Robolectric tests of the tone chooser. They check that the stored tone starts checked, that
 * picking a row writes "AlarmTone", and that leaving shows one interstitial. They also check that
 * previews play one at a time, that players are released, and that rebinding a reused holder shows
 * the new tone's state. Setup order matters: tones are registered before any player exists, Splash
 * runs so its ad object exists, and the stored tone is written before the activity reads it.
 */
package com.privolia.antitheft.alarm;

import static com.privolia.antitheft.alarm.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlarmSoundsTest {
    private ActivityController<AlarmSounds> controller;
    private AlarmSounds sounds;
    private RecyclerView list;

    @Before
    public void open() {
        // Must run before any MediaPlayer is created, or the shadow player cannot open the tone
        // sources.
        TestApp.registerTones();
        // Runs Splash first so Splash.splashInstance and its interstitial exist for countShownAds
        // and for the back control.
        TestApp.launchArmed();
        // s5 is the second of the three registered tones, so row 1 is expected to start checked.
        app().getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).edit().putInt("AlarmTone", R.raw.s5).apply();
        controller = Robolectric.buildActivity(AlarmSounds.class, new Intent(app(), AlarmSounds.class)).setup();
        sounds = controller.get();
        list = sounds.findViewById(R.id.tones_recyclerview);
    }

    private TonesAdapter.ViewHolder row(int position) {
        // Returns null for a position not laid out; here all three rows are on screen, as the
        // child count shows.
        return (TonesAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void chooserShowsTheStoredToneSavesANewOneAndLeavesWithAnAd() {
        assertEquals(3, list.getChildCount());
        assertEquals("Alarm Tone 3", row(2).toneName.getText().toString());
        assertTrue(row(1).selectedTone.isChecked());
        assertFalse(row(0).selectedTone.isChecked());
        assertTrue(((ViewGroup) sounds.findViewById(R.id.banner_ad_view_sounds)).getChildAt(0) instanceof AdView);

        // Row 2 corresponds to R.raw.s8, so the click must write that id and move the check mark
        // off row 1.
        row(2).selectedTone.performClick();
        assertEquals(R.raw.s8, app().getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).getInt("AlarmTone", 0));
        assertTrue(row(2).selectedTone.isChecked());
        assertFalse(row(1).selectedTone.isChecked());
        // A holder reused for another tone, as when scrolling, shows that tone's choice.
        TonesAdapter.ViewHolder chosen = row(2);
        // Binding position 0 onto row 2's holder imitates recycling; position 0 is s2, which is
        // not the choice, so the box must clear.
        sounds.tonesAdapter.bindViewHolder(chosen, 0);
        assertFalse(chosen.selectedTone.isChecked());

        // Counting starts here, so only the ad from the back control counts, and it must be
        // exactly one.
        int[] shownAds = TestApp.countShownAds();
        sounds.findViewById(R.id.back_to_main_activity).performClick();
        assertTrue(sounds.isFinishing());
        assertEquals(1, shownAds[0]);
    }

    @Test
    public void previewsPlayOneAtATimeAndAreReleased() {
        row(0).playTone.performClick();
        MediaPlayer first = sounds.tonesAdapter.mediaPlayer;
        assertTrue(first.isPlaying());
        assertEquals(View.VISIBLE, row(0).pauseTone.getVisibility());

        row(1).playTone.performClick();
        // Starting row 1's preview must release row 0's player; END is the MediaPlayer state after
        // release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(View.VISIBLE, row(0).playTone.getVisibility());
        assertTrue(sounds.tonesAdapter.mediaPlayer.isPlaying());

        // Pause stops playback but keeps the player, and the row returns to its play icon.
        row(1).pauseTone.performClick();
        assertFalse(sounds.tonesAdapter.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(1).playTone.getVisibility());

        // A playing row's holder reused for another tone shows that tone's play icon.
        TonesAdapter.ViewHolder playing = row(2);
        playing.playTone.performClick();
        // Rebinding the playing holder to position 0 must show the play icon and hide pause.
        sounds.tonesAdapter.bindViewHolder(playing, 0);
        assertEquals(View.GONE, playing.pauseTone.getVisibility());
        assertEquals(View.VISIBLE, playing.playTone.getVisibility());

        MediaPlayer last = sounds.tonesAdapter.mediaPlayer;
        // Destroying the activity must release the current preview player.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }
}
