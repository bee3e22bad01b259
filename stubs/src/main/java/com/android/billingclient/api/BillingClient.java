package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Billing's BillingClient: no store is reachable, so a static in-memory store
 * (products, products a test paid for, owned purchases) answers, calling listeners at once.
 */
public class BillingClient {
    private static final String TAG = "Billing";
    private static final Map<String, Double> prices = new HashMap<>();
    private static final Map<String, Integer> paid = new HashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static String currency;
    private final PurchasesUpdatedListener listener;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Replaces the store's products (id -> price in currency units) and clears all purchases. */
    public static void setStoreProducts(Map<String, Double> prices, String currencyCode) {
        Log.i(TAG, "setStoreProducts " + prices + " " + currencyCode);
        BillingClient.prices.clear();
        BillingClient.prices.putAll(prices);
        currency = currencyCode;
        paid.clear();
        owned.clear();
    }

    /**
     * Tests only: the player pays for the next launchBillingFlow of this product, and the store
     * puts the purchase in this Purchase.PurchaseState.
     */
    public static void pay(String productId, int purchaseState) {
        Log.i(TAG, "pay " + productId + " " + purchaseState);
        paid.put(productId, purchaseState);
    }

    private static BillingResult result(boolean ok) {
        return new BillingResult(ok ? BillingResponseCode.OK : BillingResponseCode.ERROR);
    }

    /**
     * Unlike Play Billing, which binds to the Play Store service and answers later, setup here
     * reports OK at once and onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener listener) {
        Log.i(TAG, "startConnection OK");
        listener.onBillingSetupFinished(result(true));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            if (prices.containsKey(p.id)) {
                found.add(new ProductDetails(p.id, prices.get(p.id), currency));
            }
        }
        Log.i(TAG, "queryProductDetailsAsync OK, " + found.size() + " found");
        listener.onProductDetailsResponse(result(true), found);
    }

    /**
     * Play Billing opens the purchase screen, returns whether it opened, and later tells the
     * listener the outcome, with USER_CANCELED when the player backs out; here the listener is
     * called before returning, the return value is that same outcome, and a product not paid for
     * with pay gives ERROR.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String id = params.products.get(0).details.getProductId();
        if (owned.stream().anyMatch(p -> p.productId.equals(id))) {
            Log.i(TAG, "launchBillingFlow " + id + " owned: ITEM_ALREADY_OWNED");
            BillingResult result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
            listener.onPurchasesUpdated(result, null);
            return result;
        }
        Integer state = paid.remove(id);
        Purchase purchase = state != null ? new Purchase(id, state) : null;
        Log.i(TAG, "launchBillingFlow " + id + (purchase != null ? " paid, state " + state + ", token " + purchase.token : " unpaid: ERROR"));
        if (purchase != null) {
            owned.add(purchase);
        }
        BillingResult result = result(purchase != null);
        listener.onPurchasesUpdated(result, purchase != null ? List.of(purchase) : null);
        return result;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        Log.i(TAG, "queryPurchasesAsync OK, " + owned.size() + " owned");
        listener.onQueryPurchasesResponse(result(true), new ArrayList<>(owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean ok = owned.removeIf(p -> p.token.equals(params.token));
        Log.i(TAG, "consumeAsync " + params.token + (ok ? " OK" : " not owned: ERROR"));
        listener.onConsumeResponse(result(ok), params.token);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean ok = owned.stream().anyMatch(p -> p.token.equals(params.token));
        Log.i(TAG, "acknowledgePurchase " + params.token + (ok ? " OK" : " not owned: ERROR"));
        listener.onAcknowledgePurchaseResponse(result(ok));
    }
}
