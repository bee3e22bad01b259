package com.android.billingclient.api;

/** Stand-in for Play Billing's AcknowledgePurchaseResponseListener: told an acknowledge's outcome. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
