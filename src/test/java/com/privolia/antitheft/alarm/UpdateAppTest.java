/*
 * Checks that UpdateApp's button opens this app's store page with ACTION_VIEW and finishes the
 * activity.
 */
package com.privolia.antitheft.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
    @Test
    public void buttonOpensTheStorePageAndFinishes() {
        // Built with no launch intent, since the button's result does not depend on how the screen
        // was opened.
        UpdateApp updateApp = Robolectric.buildActivity(UpdateApp.class).setup().get();
        updateApp.findViewById(R.id.update_app).performClick();
        Intent store = TestApp.nextActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.privolia.antitheft.alarm", store.getDataString());
        assertTrue(updateApp.isFinishing());
    }
}
