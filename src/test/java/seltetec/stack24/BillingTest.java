package seltetec.stack24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import seltetec.ads.AdsManager;

public class BillingTest extends GameTestBase {

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The purchase JSON of the game's index-th call, which must be handlePurchase. */
    private static JSONObject handed(int index) throws Exception {
        String[] call = ShadowJNIHelper.calls.get(index).split(" ");
        assertEquals("handlePurchase", call[0]);
        return new JSONObject(call[1]);
    }

    /** Buys a product the player pays for and answers the token that the game gets. */
    private String buy(String sku) throws Exception {
        BillingClient.pay(sku, Purchase.PurchaseState.PURCHASED);
        JNIHelper.startPurchase(sku);
        idle(1);
        return handed(ShadowJNIHelper.calls.size() - 1).getString("purchaseToken");
    }

    @Test
    public void purchaseIsAnsweredUnpaidForUnknownAndPaidProducts() throws Exception {
        JNIHelper.startPurchase("remove_ads");
        idle(0);
        assertEquals("Unable to complete your purchase! BillingResponseCode:6", alert());
        JNIHelper.startPurchase("gold");
        idle(0);
        assertEquals("Unable to complete your purchase! Err2", alert());
        assertTrue(ShadowJNIHelper.calls.isEmpty());

        buy("remove_ads");
        assertEquals(1, ShadowJNIHelper.calls.size());
        assertEquals("remove_ads", handed(0).getString("productId"));
        assertTrue(ShadowJNIHelper.calls.get(0).endsWith(" false"));
    }

    @Test
    public void onlyNonConsumableRemoveAdsAndVipTurnAdsOff() throws Exception {
        JNIHelper.loadAds(1, false, false);
        buy("coins_pack");
        assertTrue(AdsManager.isAdReady(AdsManager.AD_INTERSTITIAL));
        JNIHelper.showInterstitialAd();
        int shown = AdsManager.getInterCount();
        buy("vip");
        JNIHelper.showInterstitialAd();
        assertEquals(shown, AdsManager.getInterCount());
        AdsManager.setAdsEnabled(true);
        buy("remove_ads");
        JNIHelper.showInterstitialAd();
        assertEquals(shown, AdsManager.getInterCount());
    }

    @Test
    public void acknowledgeConsumesOrAcknowledgesAndReportsRevenueUnlessSkipped() throws Exception {
        JNIHelper.loadAds(1, false, false);
        JNIHelper.acknowledgePurchase("coins_pack", buy("coins_pack"), false);
        String removeAds = buy("remove_ads");
        JNIHelper.acknowledgePurchase("remove_ads", removeAds, true);
        idle(1);
        List<String> billing = logs("Billing");
        assertTrue(billing.stream().anyMatch(l -> l.matches("consumeAsync \\S+ OK")));
        assertTrue(billing.contains("acknowledgePurchase " + removeAds + " OK"));
        assertEquals(List.of("trackEvent kc1pfh revenue=0.99 USD partner={} callback={}"),
                logs("Adjust").stream().filter(l -> l.startsWith("trackEvent")).toList());
        assertEquals(List.of("logEvent gplay_purchase {currency=\"USD\", value=0.99}", "logEvent iap_proxy1 {currency=\"USD\", value=0.99}"),
                logs("FirebaseAnalytics"));
    }

    @Test
    public void restoreHandsOwnedPurchasesToTheGameOnceInFiveSeconds() throws Exception {
        buy("remove_ads");
        ShadowJNIHelper.calls.clear();
        JNIHelper.restorePurchase();
        JNIHelper.restorePurchase();
        idle(1);
        assertEquals(1, ShadowJNIHelper.calls.size());
        assertEquals("remove_ads", handed(0).getString("productId"));
    }

    @Test
    public void cancelledOwnedAndPendingPurchasesAreNotHandedToTheGame() {
        activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), null);
        idle(0);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        BillingClient.pay("coins_pack", Purchase.PurchaseState.PENDING);
        JNIHelper.startPurchase("coins_pack");
        idle(1);
        assertTrue(alert().startsWith("Your purchase isn't completed successfully."));
        JNIHelper.startPurchase("coins_pack");
        idle(1);
        assertEquals("Already purchased! Please try restore purchase!", alert());
        assertFalse(ShadowJNIHelper.calls.stream().anyMatch(c -> c.startsWith("handlePurchase")));
    }
}
