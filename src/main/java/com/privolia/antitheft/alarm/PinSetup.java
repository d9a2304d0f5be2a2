package com.privolia.antitheft.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stores the PIN that deactivates the alarm. Splash opens it on the first run with "from" set to
 * "main", and then MainActivity follows.
 */
public class PinSetup extends AppCompatActivity {
    EditText pin;
    Button savePin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_setup);
        pin = findViewById(R.id.pin);
        savePin = findViewById(R.id.save_pin);
        savePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String alarmPin = pin.getText().toString();
                if (alarmPin.isEmpty()) {
                    Toast.makeText(PinSetup.this, "Enter a PIN", Toast.LENGTH_SHORT).show();
                    return;
                }
                // FirstAlarmPin false sends later launches from Splash straight to MainActivity.
                getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).edit()
                        .putString("AlarmPin", alarmPin).putBoolean("FirstAlarmPin", false).apply();
                if ("main".equals(getIntent().getStringExtra("from"))) {
                    startActivity(new Intent(PinSetup.this, MainActivity.class));
                }
                finish();
            }
        });
    }
}
