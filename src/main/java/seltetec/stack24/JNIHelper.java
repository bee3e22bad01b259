/*
 * Static bridge between native game code and the Android side. The three native methods are
 * implemented outside Java. The static methods expose ads, billing, notifications, rating, haptics
 * and analytics through primitive and string arguments. Most of them look up the current
 * PlatformActivity and do nothing, or return 0 or an empty string, when there is none. The methods
 * that instead use GameActivity, AdsManager or FirebaseManager directly are noted where they
 * appear.
 */
package seltetec.stack24;

import android.view.HapticFeedbackConstants;

import seltetec.ads.AdsManager;
import seltetec.ads.AdsUtils;

import org.axmol.lib.AxmolGLSurfaceView;

public class JNIHelper {
    public static native void handleRemoteConfig(String data);

    public static native void handlePurchase(String json, boolean consumable);

    public static native void handleWatchVideoCompleted();

    /**
     * Returns 0 when no activity is available, so the caller sees no banner height.
     */
    public static int getBannerAdHeight(){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            return AdsManager.getBannerAdHeight(activity);
        }
        return 0;
    }

    public static boolean isConnected(){
        // Uses GameActivity's static reference, which is null once that activity has been
        // destroyed.
        return AdsUtils.isNetworkAvailable(GameActivity.getActivity());
    }

    public static void performHapticFeedback(int type){
        // Type 1 selects the virtual-key effect; every other value, including 0, falls back to a
        // keyboard tap.
        var hf = HapticFeedbackConstants.KEYBOARD_TAP;
        if(type == 1) {
            hf = HapticFeedbackConstants.VIRTUAL_KEY;
        }

        var activity = PlatformActivity.getActivity();
        if(activity == null) return;

        // The effect is played on the shared GL surface view instance, and only once the activity
        // reports a surface view.
        if( activity.getGLSurfaceView() != null ) {
            AxmolGLSurfaceView.getInstance().performHapticFeedback(hf);
        }
    }

    public static void loadAds(int consent, boolean externalAnalytics, boolean eeaGDPR){

        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            activity.initAds(consent, externalAnalytics, eeaGDPR);
        }
    }

    public static void muteAds(boolean mute){

        // The activity is only checked, not passed; here and in the banner, interstitial and
        // rewarded methods the AdsManager call is static and runs only while an activity is
        // present.
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            AdsManager.setMuted(mute);
        }
    }

    public static void scheduleNotif(int type, String title, String txt, int triggerAfterSeconds) {
        var activity = PlatformActivity.getActivity();
        if (null != activity) {
            activity.scheduleNotif(type, title, txt, triggerAfterSeconds);
        }
    }

    public static void cancelNotif() {
        var activity = PlatformActivity.getActivity();
        if (null != activity) {
            activity.cancelNotif();
        }
    }

    /**
     * Asks AdsManager directly, with no activity check.
     */
    public static boolean isAdAvailable(int adType){
        return AdsManager.isAdReady(adType);
    }

    public static void showBannerAd(){

        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            AdsManager.showBanner();
        }
    }

    public static void hideBannerAd(){

        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            AdsManager.hideBanner();
        }
    }

    public static void showInterstitialAd(){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            AdsManager.showInter();
        }
    }

    public static void showRewardedVideo(String itemId, String productType){

        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            AdsManager.showRewardedAd(itemId,productType);
        }
    }

    public static void rateApp(){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            activity.rateApp();
        }
    }

    public static void newRateApp(){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            activity.newRateApp();
        }
    }

    public static void reqNotifPermission(){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            activity.requestNotificationPermission();
        }
    }

    public static void moreApps() {
        var activity = PlatformActivity.getActivity();
        if (activity != null) {
            activity.moreApps();
        }
    }

    public static String getLocalPrice(){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            return activity.getLocalizedPrice();
        }

        return "";
    }

    public static void startPurchase(String sku){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            activity.startPurchase(sku);
        }
    }

    public static void acknowledgePurchase(String sku, String token, boolean skipRevenue){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            // The activity receives the token before the SKU, the reverse of this method's
            // parameter order.
            activity.acknowledgePurchase(token, sku, skipRevenue);
        }
    }

    public static void restorePurchase(){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            activity.restorePurchase();
        }
    }

    public static void trackEvent(String name, String data) {
        final var gameActivity = GameActivity.getActivity();
        // Events are forwarded only while GameActivity exists and has its GL surface view;
        // otherwise they are dropped.
        if (gameActivity != null && gameActivity.getGLSurfaceView() != null) {
            gameActivity.trackEvent(name,data);
        }
    }

    /**
     * data is a JSON object string.
     */
    public static void addData(String collectionName, String data){
        // Hands off to FirebaseManager, which posts the write to the main thread and drops it when
        // no instance exists.
        FirebaseManager.addData(collectionName,data);
    }

    public static String getCountryMAX(){
        var activity = PlatformActivity.getActivity();
        if(activity != null) {
            return AdsManager.countryCode();
        }
        return "";
    }

    public static String getAppStore() {
        // Returns a constant, independent of any activity.
        return "gplay";
    }
}
