package seltetec.stack24;

import com.android.billingclient.api.BillingClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import seltetec.ads.AdsManager;

/**
 * Starts the app as Android does (Game, then PlatformActivity) with the store holding
 * res/raw/products.json's products, and stops it after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<PlatformActivity> controller;
    protected PlatformActivity activity;

    @Before
    public void startApp() {
        ShadowJNIHelper.calls.clear();
        BillingClient.setStoreProducts(Map.of("coins_pack", 0.99, "remove_ads", 2.99, "vip", 4.99), "USD");
        controller = Robolectric.buildActivity(PlatformActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
        AdjustManager.destroy();
        AdsManager.setAdsEnabled(true);
    }

    static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
