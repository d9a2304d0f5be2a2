/*
 * Process-wide singleton that keeps a rating flag in SharedPreferences and decides when to show
 * interstitial ads. The ad methods read string flags from RemoteConfigValues and treat only the
 * exact string "true" as on. They then show or request ads held by Splash.splashInstance, which
 * must already exist when they run.
 */
package com.privolia.antitheft.alarm;

import android.content.Context;

public class CommonMethods {
    /**
     * Created eagerly, and getInstance always returns this object, so its flags are shared by
     * every caller.
     */
    public static final CommonMethods commonMethods = new CommonMethods();
    private boolean interstitialFB = false;
    private boolean nativeFB;

    public static CommonMethods getInstance() {
        return commonMethods;
    }

    boolean isRatingDone(Context context){
        // Returns false until setRatingDone has run; only true is ever written, so the flag stays
        // set until app data is cleared.
        return context.getSharedPreferences("AntiTheftRating", Context.MODE_PRIVATE).getBoolean("rate",false);
    }
    void setRatingDone(Context context){
        context.getSharedPreferences("AntiTheftRating",Context.MODE_PRIVATE).edit().putBoolean("rate",true).apply();
    }

    public void onLaunchAD(Context context) {
        // The null check comes first, so a missing value counts as off instead of reaching equals.
        boolean data = RemoteConfigValues.getOurRemote().getShowInterstitialOnLaunch() != null
                && RemoteConfigValues.getOurRemote().getShowInterstitialOnLaunch().equals("true");
        if (data) {
            showGoogleAd(context);
        }
    }

    public void activitiesAD(Context context) {
        boolean data = RemoteConfigValues.getOurRemote().getShowInterstitialAd() != null
                && RemoteConfigValues.getOurRemote().getShowInterstitialAd().equals("true");
        if (data) {
            // The three flags are checked in order, and any one of them being "true" leads to
            // showGoogleAd.
            if (RemoteConfigValues.getOurRemote().getAdRotationPolicy().equals("true")) {
                showGoogleAd(context);
            } else if (RemoteConfigValues.getOurRemote().getInterstitialOnlyGoogle().equals("true")) {
                showGoogleAd(context);
            } else if (RemoteConfigValues.getOurRemote().getInterstitialOnlyFB().equals("true")) {
                showGoogleAd(context);
            }
        }
    }

    private void showFBAd(Context context) {
        // Shows the Facebook ad only when it has finished loading; otherwise it starts a load and
        // shows nothing on this call.
        if (Splash.splashInstance.interstitialFBAd != null && Splash.splashInstance.interstitialFBAd.isAdLoaded()) {
            Splash.splashInstance.interstitialFBAd.show();
            setInterstitialFB(false);
        } else {
            Splash.splashInstance.loadFBAd();
        }
    }

    private void showGoogleAd(Context context) {
        // When no ad is ready, this call shows nothing and only requests a new one for a later
        // call.
        if (Splash.splashInstance.interstitialGoogleAd != null && Splash.splashInstance.interstitialGoogleAd.isLoaded()) {
            Splash.splashInstance.interstitialGoogleAd.show();
            setInterstitialFB(true);
        } else {
            Splash.splashInstance.requestNewInterstitial();
        }
    }

    private boolean isInterstitialFB() {
        return interstitialFB;
    }

    private void setInterstitialFB(boolean interstitialFB) {
        this.interstitialFB = interstitialFB;
    }

    public boolean isNativeFB() {
        return nativeFB;
    }

    public void setNativeFB(boolean nativeFB) {
        this.nativeFB = nativeFB;
    }
}
