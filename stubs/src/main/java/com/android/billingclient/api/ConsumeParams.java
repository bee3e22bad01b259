package com.android.billingclient.api;

/** Stand-in for Play Billing's ConsumeParams: names the purchase token to consume; is its own builder. */
public class ConsumeParams {
    String token;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        token = purchaseToken;
        return this;
    }

    public ConsumeParams build() {
        return this;
    }
}
