package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener: told the setup result at once. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
