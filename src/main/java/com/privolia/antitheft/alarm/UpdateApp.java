/*
 * Screen that Splash opens when the remote upgradeAppVersion is above 3. Tapping its update_app
 * view starts an ACTION_VIEW intent for the Google Play details page of this app's own package,
 * then finishes this screen.
 */
package com.privolia.antitheft.alarm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateApp extends AppCompatActivity {

    TextView update_app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);

        update_app=findViewById(R.id.update_app);
        update_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName=getPackageName();
                String url="https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                // Finishing here means that coming back from the store does not show this screen
                // again.
                finish();
            }
        });
    }
}
