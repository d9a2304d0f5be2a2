/*
 * Holds one eagerly built instance whose fields are plain Strings, each null until a setter runs.
 * Readers compare the text itself, so a flag turns on only for the exact lowercase "true", never
 * "True". Because every caller gets the same object, a value set by Splash is what CommonMethods
 * sees, and tests can change single flags by calling setters.
 */
package com.privolia.antitheft.alarm;

/**
 * Process-wide holder of the ad and update config, as Strings. Splash fills it from the local
 * defaults, then from the remote config; CommonMethods and Splash.checkData read it.
 */
public class RemoteConfigValues {
    /**
     * Built once when the class loads and kept for the life of the process. After the process dies
     * the values are gone, so Splash has to fill them again on each launch.
     */
    private static final RemoteConfigValues ourRemote = new RemoteConfigValues();
    /**
     * As SplashTest shows, "false" here keeps Splash waiting for its timeout instead of moving on
     * to the next screen.
     */
    private String server;
    private String upgradeAppVersion;
    /**
     * Must be exactly "true" for onLaunchAD to show an ad; CommonMethodsTest checks that "True"
     * shows nothing.
     */
    private String showInterstitialOnLaunch;
    private String showInterstitialOnLaunchFBAd;
    /**
     * Per CommonMethodsTest, a screen interstitial needs this set to "true" and also at least one
     * of the two flags below set to "true".
     */
    private String showInterstitialAd;
    private String interstitialOnlyGoogle;
    private String interstitialOnlyFB;
    private String adRotationPolicy;
    private String adRotationPolicyNative;
    private String showNativeAd;
    private String showNativeAdOnMainScreen;
    private String nativeOnlyGoogle;
    private String nativeOnlyFB;
    private String showOurAppInterstitials;
    private String ourApps;
    private String serverUrl;

    /**
     * Returns the same instance on every call, so setters called anywhere change what every reader
     * sees.
     */
    public static RemoteConfigValues getOurRemote() {
        return ourRemote;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getUpgradeAppVersion() {
        return upgradeAppVersion;
    }

    public void setUpgradeAppVersion(String upgradeAppVersion) {
        this.upgradeAppVersion = upgradeAppVersion;
    }

    public String getShowInterstitialOnLaunch() {
        return showInterstitialOnLaunch;
    }

    public void setShowInterstitialOnLaunch(String showInterstitialOnLaunch) {
        this.showInterstitialOnLaunch = showInterstitialOnLaunch;
    }

    public void setShowInterstitialOnLaunchFBAd(String showInterstitialOnLaunchFBAd) {
        this.showInterstitialOnLaunchFBAd = showInterstitialOnLaunchFBAd;
    }

    public String getShowInterstitialAd() {
        return showInterstitialAd;
    }

    public void setShowInterstitialAd(String showInterstitialAd) {
        this.showInterstitialAd = showInterstitialAd;
    }

    public String getInterstitialOnlyGoogle() {
        return interstitialOnlyGoogle;
    }

    public void setInterstitialOnlyGoogle(String interstitialOnlyGoogle) {
        this.interstitialOnlyGoogle = interstitialOnlyGoogle;
    }

    public String getInterstitialOnlyFB() {
        return interstitialOnlyFB;
    }

    public void setInterstitialOnlyFB(String interstitialOnlyFB) {
        this.interstitialOnlyFB = interstitialOnlyFB;
    }

    public String getAdRotationPolicy() {
        return adRotationPolicy;
    }

    public void setAdRotationPolicy(String adRotationPolicy) {
        this.adRotationPolicy = adRotationPolicy;
    }

    public void setAdRotationPolicyNative(String adRotationPolicyNative) {
        this.adRotationPolicyNative = adRotationPolicyNative;
    }

    public void setShowNativeAd(String showNativeAd) {
        this.showNativeAd = showNativeAd;
    }

    public void setShowNativeAdOnMainScreen(String showNativeAdOnMainScreen) {
        this.showNativeAdOnMainScreen = showNativeAdOnMainScreen;
    }

    public void setNativeOnlyGoogle(String nativeOnlyGoogle) {
        this.nativeOnlyGoogle = nativeOnlyGoogle;
    }

    public void setNativeOnlyFB(String nativeOnlyFB) {
        this.nativeOnlyFB = nativeOnlyFB;
    }

    public void setShowOurAppInterstitials(String showOurAppInterstitials) {
        this.showOurAppInterstitials = showOurAppInterstitials;
    }

    public void setOurApps(String ourApps) {
        this.ourApps = ourApps;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
