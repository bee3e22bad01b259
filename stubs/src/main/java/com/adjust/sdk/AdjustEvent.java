/*
 * Holds an event's token, revenue and parameters without checking any of them, unlike the Adjust
 * SDK, which validates these values.
 */
package com.adjust.sdk;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Adjust's AdjustEvent: holds the token, revenue and parameters (sorted keys). */
public class AdjustEvent {
    final String token;
    double revenue;
    String currency;
    final Map<String, String> partnerParameters = new TreeMap<>();
    final Map<String, String> callbackParameters = new TreeMap<>();

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }
}
