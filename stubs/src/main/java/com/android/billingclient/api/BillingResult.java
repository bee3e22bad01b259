package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult: holds the response code the in-memory store gave. */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
