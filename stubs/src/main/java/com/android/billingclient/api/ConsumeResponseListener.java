package com.android.billingclient.api;

/** Stand-in for Play Billing's ConsumeResponseListener: told a consume's outcome. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
