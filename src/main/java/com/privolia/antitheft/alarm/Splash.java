/*
 * Runs the launch screen: it loads built-in config defaults into the RemoteConfigValues singleton,
 * starts a Firebase Remote Config fetch that may overwrite them, and, when online, preloads an
 * AdMob interstitial. checkData then polls every 3 seconds until it may leave. With server set to
 * "false" it waits for the 10-second timeOut; otherwise it waits for the first ad load result or
 * the timeout. On leaving it opens UpdateApp when upgradeAppVersion parses above 3, otherwise
 * PinSetup on first run or MainActivity, and finishes. The flags timeOut and adLoaded are written
 * from Handler and ad callbacks and read by checkData on each tick.
 */
package com.privolia.antitheft.alarm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    /**
     * Static reference to the most recent Splash, assigned in onCreate.
     */
    public static Splash splashInstance;
    /**
     * True when the "FirstAlarmPin" preference is missing or true; checkData then routes to
     * PinSetup instead of MainActivity.
     */
    boolean isFirst;
    /**
     * Becomes true 10 seconds after loadRemoteConfig starts; it caps the wait in checkData and is
     * the only way out when server is "false".
     */
    boolean timeOut=false;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * The Remote Config JSON as last parsed; set only when both the fetch and the parse succeed.
     */
    JSONObject remoteConfJson;
    public InterstitialAd interstitialFBAd;
    com.google.android.gms.ads.InterstitialAd interstitialGoogleAd;


    /**
     * Set true on the first AdMob load result, success or failure, so checkData stops waiting for
     * the ad either way; it stays false offline because no ad is requested then.
     */
    boolean adLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_splash);
        splashInstance=this;
        // Initialized here, before loadRemoteConfig calls FirebaseRemoteConfig.getInstance.
        FirebaseApp.initializeApp(this);
        // Both branches apply the defaults and start the checkData polling that leaves this screen;
        // only this one loads ads.
        if (checkInternetConnection()) {
            // The completion callback is empty, so nothing here waits for the SDK to finish
            // initializing; loadGoogleAd initializes again with the app id.
            MobileAds.initialize(Splash.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            // Defaults must be in place before checkData runs, and checkData is first called from
            // inside this call chain.
            assignDefaultValues();
            loadGoogleAd();
        }
        else{
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
            assignDefaultValues();
        }
        // Read after assignDefaultValues has already run checkData once; that first call cannot
        // navigate because timeOut and adLoaded are both still false, so it only schedules a
        // re-check in 3 seconds, by which time isFirst is set.
        isFirst = getSharedPreferences("AntiTheft", Context.MODE_PRIVATE).getBoolean("FirstAlarmPin", true);

    }
    /**
     * Writes a fixed JSON of local defaults into RemoteConfigValues, then starts the remote fetch
     * and the polling. With these defaults checkData takes its ad-wait branch, since server is
     * "true", and the version check passes, since 1 is at most 3.
     */
    private void assignDefaultValues(){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{\n" +
                    "            \"server\": \"true\",\n" +
                    "            \"upgradeAppVersion\": \"1\",\n" +
                    "            \"showInterstitialOnLaunch\": \"true\",\n" +
                    "            \"showInterstitialOnLaunchFBAd\": \"false\",\n" +
                    "            \"showInterstitialAd\": \"true\",\n" +
                    "            \"InterstitialOnlyGoogle\": \"true\",\n" +
                    "            \"InterstitialOnlyFB\": \"false\",\n" +
                    "            \"AdRotationPolicy\": \"false\",\n" +
                    "            \"AdRotationPolicyNative\": \"false\",\n" +
                    "            \"showNativeAd\": \"true\",\n" +
                    "            \"showNativeAdOnMainScreen\": \"true\",\n" +
                    "            \"NativeOnlyGoogle\": \"true\",\n" +
                    "            \"NativeOnlyFB\": \"false\",\n" +
                    "            \"showOurAppInterstitials\": \"false\",\n" +
                    "            \"serverUrl\": \"\",\n" +
                    "            \"OurApps\": \"false\"\n" +
                    "            }");
            assignValuesRemote(jsonObject, "local");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when the defaults fail to parse, so the fetch, the timeout and the polling
        // still start.
        loadRemoteConfig();
    }
    /**
     * Copies sixteen keys from the JSON into the RemoteConfigValues singleton in a fixed order.
     * getString throws on the first missing key, so keys before it are updated and the rest keep
     * their earlier values; for example, a remote JSON lacking "AdRotationPolicy" updates server
     * through InterstitialOnlyFB only.
     */
    private void assignValuesRemote(JSONObject jsonObjectValues, String remoteStatus) {
        try {
            RemoteConfigValues.getOurRemote().setServer(jsonObjectValues.getString("server"));
            RemoteConfigValues.getOurRemote().setUpgradeAppVersion(jsonObjectValues.getString("upgradeAppVersion"));
            RemoteConfigValues.getOurRemote().setShowInterstitialOnLaunch(jsonObjectValues.getString("showInterstitialOnLaunch"));
            RemoteConfigValues.getOurRemote().setShowInterstitialOnLaunchFBAd(jsonObjectValues.getString("showInterstitialOnLaunchFBAd"));
            RemoteConfigValues.getOurRemote().setShowInterstitialAd(jsonObjectValues.getString("showInterstitialAd"));
            RemoteConfigValues.getOurRemote().setInterstitialOnlyGoogle(jsonObjectValues.getString("InterstitialOnlyGoogle"));
            RemoteConfigValues.getOurRemote().setInterstitialOnlyFB(jsonObjectValues.getString("InterstitialOnlyFB"));
            RemoteConfigValues.getOurRemote().setAdRotationPolicy(jsonObjectValues.getString("AdRotationPolicy"));
            RemoteConfigValues.getOurRemote().setAdRotationPolicyNative(jsonObjectValues.getString("AdRotationPolicyNative"));
            RemoteConfigValues.getOurRemote().setShowNativeAd(jsonObjectValues.getString("showNativeAd"));
            RemoteConfigValues.getOurRemote().setShowNativeAdOnMainScreen(jsonObjectValues.getString("showNativeAdOnMainScreen"));
            RemoteConfigValues.getOurRemote().setNativeOnlyGoogle(jsonObjectValues.getString("NativeOnlyGoogle"));
            RemoteConfigValues.getOurRemote().setNativeOnlyFB(jsonObjectValues.getString("NativeOnlyFB"));
            RemoteConfigValues.getOurRemote().setShowOurAppInterstitials(jsonObjectValues.getString("showOurAppInterstitials"));
            RemoteConfigValues.getOurRemote().setOurApps(jsonObjectValues.getString("OurApps"));
            RemoteConfigValues.getOurRemote().setServerUrl(jsonObjectValues.getString("serverUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadRemoteConfig(){
        // Arms the 10-second cap before the fetch, so the splash leaves even if Remote Config and
        // the ad never answer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timeOut = true;
            }
        }, 10000);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // In-app defaults for Remote Config keys; these are separate from the JSON defaults held
        // in RemoteConfigValues.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The cache expiration is 12 × 3600 = 43200 seconds, so a fetch within 12 hours of the
        // last successful one is served from the cache. On failure nothing is applied, and the
        // local defaults stay in effect.
        remoteConfig.fetch(12L * 3600)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // after config data is successfully fetched, it must be activated before newly fetched values are returned.
                            remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(Task<Boolean> activated) {
                                    // The whole config arrives as one JSON string under a single
                                    // key. Because checkData rereads RemoteConfigValues on every
                                    // tick, a new server or upgradeAppVersion arriving here
                                    // changes the route taken at the next tick.
                                    String firebase_json=remoteConfig.getString("firebase_remote_config");
                                    // fetch successful
                                    try {
                                        remoteConfJson = new JSONObject(firebase_json);
                                        // A parse error leaves the local defaults in place; a
                                        // missing key updates only the keys before it.
                                        assignValuesRemote(remoteConfJson, "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
        // Polling starts at once, without waiting for the fetch to complete.
        checkData();
    }

    /**
     * Replaces any existing Facebook interstitial with a fresh one and starts loading it with
     * video assets cached. The listener calls this method again after dismissal and on error, so a
     * new ad request follows each of those events.
     */
    public void loadFBAd() {
        // The old ad is destroyed before the field is overwritten, so its resources are freed
        // rather than dropped.
        if (interstitialFBAd != null) {
            interstitialFBAd.destroy();
            interstitialFBAd = null;
        }
        interstitialFBAd = new InterstitialAd(this, getString(R.string.facebook_interstitial_id));
        //Setting listener on ad to handle events.
        interstitialFBAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                //We will get chance here we can do stuff when Ad open on the screen
                System.out.println("onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                //Here we can get chance when Fb Ad dismissed
                loadFBAd();
                System.out.println("onInterstitialDisplayed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                //This event method will call when any error occurs at loading time of an ad if happens
                loadFBAd();
                System.out.println("onInterstitialDisplayed");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("ad loaded");
                //This event will call when an ad load succeed to offer us to show an ad
            }

            //Handle the click of an ad here as required
            @Override
            public void onAdClicked(Ad ad) {
                System.out.println("");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //Handle the ad impression here for logging as required
            }
        });
        // Load an ad from facebook server
        interstitialFBAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Called only from the online branch of onCreate, so interstitialGoogleAd stays null when
     * offline.
     */
    private void loadGoogleAd() {
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        interstitialGoogleAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialGoogleAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        requestNewInterstitial();

        interstitialGoogleAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("loadAd");
                // Either outcome, loaded here or failed below, ends checkData's wait for the ad.
                if(!adLoaded)
                adLoaded=true;
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if(!adLoaded)
                    adLoaded=true;
                // A failed load is requested again right away.
                requestNewInterstitial();
                super.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdClosed() {
                // After the ad is closed, a new one is requested so an interstitial is ready
                // again.
                requestNewInterstitial();
            }
            @Override
            public void onAdLeftApplication() {
            }
        });
    }
    /**
     * The null check covers the offline path, where loadGoogleAd never created the interstitial.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        if (interstitialGoogleAd != null) {
            interstitialGoogleAd.loadAd(adRequest);
        }
    }
    /**
     * Decides whether the splash may leave yet and, if not, re-checks in 3 seconds. For example,
     * with server "true" and an ad failure at 2 s, the tick at 3 s navigates. With no ad result,
     * the ticks at 3, 6 and 9 s wait, and the tick at 12 s navigates after timeOut.
     */
    private void checkData(){
        if(RemoteConfigValues.getOurRemote().getServer().equals("false")){
            if(timeOut){
                // Proceeds when upgradeAppVersion parses to at most 3, so "1" or "3" continue and
                // "4" opens UpdateApp. The value must be an integer string, because parseInt
                // throws otherwise.
                if(3 >= Integer.parseInt(RemoteConfigValues.getOurRemote().getUpgradeAppVersion())){
                    // Each exit finishes the splash so Back does not return to it.
                    if (isFirst) {
                        startActivity(new Intent(Splash.this, PinSetup.class).putExtra("from", "main"));
                        finish();
                    } else {
                        startActivity(new Intent(Splash.this, MainActivity.class));
                        finish();
                    }
                }else{
                    startActivity(new Intent(Splash.this, UpdateApp.class));
                    finish();
                }
            }
            else{
                holdTime();
            }
        }else{

            // Same routing as above, but an ad result also ends the wait here.
            if(adLoaded || timeOut) {
                if(3 >= Integer.parseInt(RemoteConfigValues.getOurRemote().getUpgradeAppVersion())){
                    if (isFirst) {
                        startActivity(new Intent(Splash.this, PinSetup.class).putExtra("from", "main"));
                        finish();
                    } else {
                        startActivity(new Intent(Splash.this, MainActivity.class));
                        finish();
                    }
                }else{
                    startActivity(new Intent(Splash.this, UpdateApp.class));
                    finish();
                }
            }else {
                holdTime();
            }
        }
    }
    /**
     * Schedules one more checkData call; the chain of re-checks ends as soon as checkData
     * navigates instead of calling this.
     */
    private void holdTime()
    {
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                checkData();
            } }, 3000);
    }
    /**
     * Counts only mobile and Wi-Fi as connected; other network types are ignored.
     */
    public boolean checkInternetConnection () {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // either network type may be missing on the device
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the CONNECTED state counts, so a network that is still connecting is treated as
        // offline.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }


}
