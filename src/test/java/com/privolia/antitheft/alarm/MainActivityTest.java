/*
 * Tests MainActivity after a launch through Splash with PIN 1234 stored. They cover the launch ad
 * on creation, arming, disarming with the right PIN, refusal of a wrong or empty PIN, the tones
 * button, and the rating dialog on back. Service and activity starts are read from Robolectric's
 * recorded queues, so a null result means nothing was started.
 */
package com.privolia.antitheft.alarm;

import static com.privolia.antitheft.alarm.TestApp.nextService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private int[] shownAds;

    @Before
    public void openAfterSplash() {
        // The ad counter is attached before the activity is built, so the ad shown from onCreate
        // is counted.
        Intent intent = TestApp.launchArmed();
        shownAds = TestApp.countShownAds();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private void deactivateWith(String pin) {
        main.findViewById(R.id.deactivate).performClick();
        // R.id.custom is the AlertDialog frame that holds the view given to setView; its first
        // child is the PIN field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
    }

    @Test
    public void opensWithTheLaunchAdThenArmsAndDisarmsWithThePin() {
        assertEquals(1, shownAds[0]);
        main.findViewById(R.id.activate).performClick();
        // Each nextService call removes the oldest recorded start, so the later STOP_ACTION check
        // sees only the disarm.
        Intent start = nextService();
        assertEquals(ChargingService.class.getName(), start.getComponent().getClassName());
        assertEquals(ChargingService.START_ACTION, start.getAction());
        deactivateWith("1234");
        assertEquals(ChargingService.STOP_ACTION, nextService().getAction());
    }

    @Test
    public void wrongOrEmptyPinLeavesTheAlarmArmed() {
        deactivateWith("4321");
        assertNull(nextService());
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        // An empty PIN never equals "1234", so nothing is started either.
        deactivateWith("");
        assertNull(nextService());
    }

    @Test
    public void tonesControlOpensAlarmSounds() {
        main.findViewById(R.id.alarm_tones).performClick();
        assertEquals(AlarmSounds.class.getName(), TestApp.nextActivity().getComponent().getClassName());
    }

    @Test
    public void backOffersRatingUntilRated() {
        main.onBackPressed();
        // The first back press shows the rating dialog and does not finish.
        assertFalse(main.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        Intent store = TestApp.nextActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.privolia.antitheft.alarm", store.getDataString());
        assertTrue(CommonMethods.getInstance().isRatingDone(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Only one dialog across both presses: after rating, back skips the dialog and finishes.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
