package com.android.billingclient.api;

/** Stand-in for Play Billing's QueryPurchasesParams: the local store holds in-app products only. */
public class QueryPurchasesParams {
    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
