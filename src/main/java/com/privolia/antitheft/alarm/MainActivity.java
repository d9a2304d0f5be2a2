/*
 * Arms the alarm by starting ChargingService with START_ACTION and disarms it by sending
 * STOP_ACTION only when the typed text equals the "AlarmPin" string in the "AntiTheft"
 * preferences. The PIN check runs inside a dialog built by askPin, so deactivation is never
 * immediate. Back press asks CommonMethods whether rating is done; if not, it shows a rating
 * dialog instead of leaving.
 */
package com.privolia.antitheft.alarm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Main screen: arms and disarms ChargingService, the latter only with the stored PIN, and opens
 * the tone chooser. Back offers to rate the app until it has been rated.
 */
public class MainActivity extends AppCompatActivity {
    Button activate, deactivate, alarmTones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every onCreate, including recreation after a configuration change, so each
        // creation asks CommonMethods for the launch interstitial again.
        CommonMethods.getInstance().onLaunchAD(this);
        activate = findViewById(R.id.activate);
        deactivate = findViewById(R.id.deactivate);
        alarmTones = findViewById(R.id.alarm_tones);
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ContextCompat uses startForegroundService on Android 8 and later and
                // startService below that, so a start from the foreground keeps working on both.
                ContextCompat.startForegroundService(MainActivity.this,
                        new Intent(MainActivity.this, ChargingService.class).setAction(ChargingService.START_ACTION));
            }
        });
        deactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPin();
            }
        });
        alarmTones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AlarmSounds.class));
            }
        });
    }

    private void askPin() {
        final EditText pinInput = new EditText(this);
        // Number plus password variation gives a digit keypad and masked text, matching the
        // numeric PIN that PinSetup stores.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setTitle("Enter your PIN").setView(pinInput)
                .setPositiveButton("Deactivate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The PIN is read at click time, so a PIN saved later by PinSetup is used
                        // without reopening this screen. With no stored PIN this is null,
                        // equals(null) is false, and no input disarms.
                        String alarmPin = getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).getString("AlarmPin", null);
                        // Empty input fails too: "" never equals a stored PIN, because PinSetup
                        // refuses to save an empty one.
                        if (pinInput.getText().toString().equals(alarmPin)) {
                            startService(new Intent(MainActivity.this, ChargingService.class).setAction(ChargingService.STOP_ACTION));
                        } else {
                            Toast.makeText(MainActivity.this, "Wrong PIN", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Once rating is recorded, back behaves as usual and no dialog appears.
        if (CommonMethods.getInstance().isRatingDone(this)) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this).setTitle("Rate this app").setMessage("Enjoying the alarm? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        // Rating is recorded as soon as the store page is opened, whether or not
                        // the user actually rates.
                        CommonMethods.getInstance().setRatingDone(MainActivity.this);
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit finishes without recording a rating, so the next back press, in a
                        // later session, shows the dialog again.
                        finish();
                    }
                })
                .show();
    }
}
