package com.android.billingclient.api;

/** Stand-in for Play Billing's PendingPurchasesParams: the local store accepts pending purchases for one-time products. */
public class PendingPurchasesParams {
    public static PendingPurchasesParams newBuilder() {
        return new PendingPurchasesParams();
    }

    public PendingPurchasesParams enableOneTimeProducts() {
        return this;
    }

    public PendingPurchasesParams build() {
        return this;
    }
}
