package seltetec.stack24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import org.junit.Test;

import seltetec.ads.AdsManager;

public class FirebaseAdjustTest extends GameTestBase {

    private void loadAds() {
        JNIHelper.loadAds(1, false, false);
        idle(1);
    }

    @Test
    public void eventsPendUntilFirebaseStartsThenGoWithTypedParamsAndAdjustToken() {
        JNIHelper.trackEvent("power_10_unlocked", "{\"s\":\"x\",\"i\":3,\"d\":1.5,\"b\":true,\"o\":{\"k\":1}}");
        idle(1);
        assertTrue(logs("FirebaseAnalytics").isEmpty());
        loadAds();
        assertEquals(List.of("logEvent power_10_unlocked {b=true, d=1.5, i=3, s=\"x\"}"), logs("FirebaseAnalytics"));
        assertTrue(logs("Adjust").contains("trackEvent 43dpvh partner={} callback={}"));
    }

    @Test
    public void adViewsReachAdjustOnlyOnEveryFifthAd() {
        loadAds();
        while (AdsManager.getInterCount() % 5 != 4) {
            JNIHelper.showInterstitialAd();
        }
        while (AdsManager.getRvCount() % 5 != 4) {
            JNIHelper.showRewardedVideo("coins", "reward");
        }
        JNIHelper.trackEvent("interstitial_ad_view", "");
        JNIHelper.trackEvent("rewarded_ad_view", "");
        JNIHelper.trackEvent("new_block_unlocked", "");
        JNIHelper.trackEvent("level_started", "");
        idle(1);
        JNIHelper.showInterstitialAd();
        JNIHelper.showRewardedVideo("coins", "reward");
        JNIHelper.trackEvent("interstitial_ad_view", "");
        JNIHelper.trackEvent("rewarded_ad_view", "");
        idle(1);
        assertEquals(List.of("trackEvent cbga2t partner={} callback={}", "trackEvent 7nr3mb partner={} callback={}",
                "trackEvent lhwwwi partner={} callback={}"),
                logs("Adjust").stream().filter(l -> l.startsWith("trackEvent")).toList());
    }

    @Test
    public void addDataStoresScalarsWithFirebaseIdAndTimeStamp() {
        loadAds();
        String id = logs("Installations").get(0).substring("getId ".length());
        assertEquals(List.of("setUserId " + id), logs("Crashlytics"));
        long now = System.currentTimeMillis() / 1000;
        JNIHelper.addData("scores", "{\"score\":5,\"firebase_id\":\"mine\",\"time_stamp\":1,\"list\":[1],\"o\":{},\"gone\":null}");
        idle(0);
        String stored = logs("Firestore").get(0);
        assertTrue(stored, stored.matches("add scores \\S+ \\{firebase_id=\"" + id + "\", gone=null, score=5, time_stamp=\\d+}"));
        assertTrue(Long.parseLong(stored.replaceAll(".*time_stamp=(\\d+)}", "$1")) >= now);
    }

    @Test
    public void remoteConfigReachesTheGameAndPushTokenReachesAdjust() {
        loadAds();
        String token = logs("Messaging").get(0).substring("getToken ".length());
        assertEquals(List.of("handleRemoteConfig {\"restore_progress\":\"{}\"}"), ShadowJNIHelper.calls);
        assertTrue(logs("Adjust").contains("setPushToken " + token));
    }

    @Test
    public void appUpdateIsOfferedOncePerVersionAboveTheInstalledOne() {
        AppUpdateManager.setStoreVersionCode(10013);
        FirebaseRemoteConfig.setServerValue(FirebaseManager.PARAM_APP_UPDATE_VERSION, 10012);
        try {
            loadAds();
            FirebaseManager firebase = FirebaseManager.getInstance();
            firebase.checkForAppUpdate(10012);
            firebase.checkForAppUpdate(BuildConfig.VERSION_CODE);
            firebase.checkForAppUpdate(0);
            idle(1);
            assertEquals(List.of("startUpdateFlow type=1 started=true"),
                    logs("AppUpdate").stream().filter(l -> l.startsWith("startUpdateFlow")).toList());
            assertTrue(logs("FirebaseAnalytics").contains("logEvent app_update_shown {}"));
            firebase.checkForAppUpdate(10013);
            idle(0);
            assertEquals(2, logs("AppUpdate").stream().filter(l -> l.startsWith("startUpdateFlow")).count());
        } finally {
            AppUpdateManager.setStoreVersionCode(0);
            FirebaseRemoteConfig.setServerValue(FirebaseManager.PARAM_APP_UPDATE_VERSION, null);
        }
    }

    @Test
    public void attributionIsTrackedAndItsNetworkKept() {
        loadAds();
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.campaign = "IAP spring";
        Adjust.setAttribution(attribution);
        idle(0);
        List<String> events = logs("FirebaseAnalytics");
        assertTrue(events.contains("logEvent adjust_attribution {adgroup=\"\", campaign=\"IAP spring\", creative=\"\", network=\"\", trackerName=\"\", trackerToken=\"\"}"));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("logEvent iap_attribution")));
        assertEquals("Empty", AdjustManager.getTrackerName());
        assertEquals("Empty", activity.getSharedPreferences("seltetec.stack24_preferences", Context.MODE_PRIVATE)
                .getString("adjust_tracker_name", ""));
        Adjust.setAttribution(null);
    }
}
