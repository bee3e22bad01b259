package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Play Billing's Purchase: a paid product of the in-memory store, in the state the store gave it, with a new token. */
public class Purchase {
    final String token = UUID.randomUUID().toString();
    final String productId;
    final int state;

    Purchase(String productId, int state) {
        this.productId = productId;
        this.state = state;
    }

    public int getPurchaseState() {
        return state;
    }

    public List<String> getProducts() {
        return List.of(productId);
    }

    public String getOriginalJson() {
        return new JSONObject(Map.of("productId", productId, "purchaseToken", token)).toString();
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
