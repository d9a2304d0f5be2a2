/*
 * Shows a vertical list of three alarm tones through TonesAdapter, an adaptive banner ad in its
 * own container, and a back icon. onCreate fills the tone list before handing it to the adapter,
 * and onDestroy stops whatever player the adapter is holding. Leaving the screen, by the system
 * back action or by the icon, also asks CommonMethods whether to show an interstitial ad.
 */
package com.privolia.antitheft.alarm;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class AlarmSounds extends AppCompatActivity {
    RecyclerView tones_recyclerview;
    List<TonesBean> tones = new ArrayList<>();
    private AdView bannerAdView;
    private FrameLayout adContainerView;
    private ImageView backToMain;
    TonesAdapter tonesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_sounds);
        tones_recyclerview = findViewById(R.id.tones_recyclerview);
        adContainerView = findViewById(R.id.banner_ad_view_sounds);
        backToMain = findViewById(R.id.back_to_main_activity);
        loadBanner();
        // The tones are added before the adapter is built from this same list, so no change
        // notification is needed.
        tones.add(new TonesBean("Alarm Tone 1","s2"));
        tones.add(new TonesBean("Alarm Tone 2","s5"));
        tones.add(new TonesBean("Alarm Tone 3","s8"));
        tones_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        tonesAdapter = new TonesAdapter(this, tones);
        tones_recyclerview.setAdapter(tonesAdapter);
        backToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden onBackPressed so the back icon also triggers the
                // interstitial check.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the adapter's player if one exists, so a tone started from this list
        // does not keep sounding after the screen is destroyed.
        if(tonesAdapter.mediaPlayer!=null){
            tonesAdapter.mediaPlayer.stop();
            tonesAdapter.mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun closing the screen; whether an ad appears is
        // decided by remote config inside CommonMethods.
        CommonMethods.getInstance().activitiesAD(this);
    }

    private void loadBanner() {
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.admob_banner_id));
        // Clearing the container first means a repeated call leaves only one AdView in it.
        adContainerView.removeAllViews();
        adContainerView.addView(bannerAdView);
        AdSize adSize = getAdSize();
        // The size has to be set before loadAd is called on the AdView.
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        bannerAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Turns the screen width from pixels into dp for the adaptive size, e.g. 1080 px at
        // density 2.625 gives 411 dp, with the cast dropping the fraction.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
