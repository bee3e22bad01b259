package com.android.billingclient.api;

/** Stand-in for Play Billing's AcknowledgePurchaseParams: names the purchase token to acknowledge; is its own builder. */
public class AcknowledgePurchaseParams {
    String token;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        token = purchaseToken;
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
