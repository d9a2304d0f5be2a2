/*
 * Tests PinSetup entered as on a first run. A non-empty PIN is stored, the first-run flag is
 * cleared, and MainActivity opens. An empty PIN leaves everything as it was and stays on the
 * screen.
 */
package com.privolia.antitheft.alarm;

import static com.privolia.antitheft.alarm.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinSetupTest {
    private PinSetup save(String pin) {
        // With no preferences yet, launch(3) returns Splash's first-run intent, which carries
        // from=main, so the redirect to MainActivity is exercised.
        PinSetup pinSetup = Robolectric.buildActivity(PinSetup.class, TestApp.launch(3)).setup().get();
        ((EditText) pinSetup.findViewById(R.id.pin)).setText(pin);
        pinSetup.findViewById(R.id.save_pin).performClick();
        return pinSetup;
    }

    @Test
    public void savedPinEndsTheFirstRunAndOpensMainActivity() {
        PinSetup pinSetup = save("1234");
        SharedPreferences prefs = app().getSharedPreferences("AntiTheft", Context.MODE_PRIVATE);
        assertEquals("1234", prefs.getString("AlarmPin", null));
        // Reading with default true means a false result proves the flag was written.
        assertFalse(prefs.getBoolean("FirstAlarmPin", true));
        assertEquals(MainActivity.class.getName(), TestApp.nextActivity().getComponent().getClassName());
        assertTrue(pinSetup.isFinishing());
    }

    @Test
    public void emptyPinIsRefused() {
        PinSetup pinSetup = save("");
        assertEquals("Enter a PIN", ShadowToast.getTextOfLatestToast());
        // The flag is still unset, so the default true comes back.
        assertTrue(app().getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).getBoolean("FirstAlarmPin", true));
        assertNull(TestApp.nextActivity());
        assertFalse(pinSetup.isFinishing());
    }
}
