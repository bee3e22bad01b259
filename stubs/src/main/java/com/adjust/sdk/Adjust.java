/*
 * Unlike the real Adjust SDK, which sends sessions, events, ad revenue and push tokens to its
 * servers, initSdk, trackEvent, trackAdRevenue, setPushToken, onResume and onPause here only log.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for Adjust: no server, so calls are logged; attribution is null until a test sets one. */
public class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    /** For tests only: the attribution the server decided; also tells the config's listener. */
    public static void setAttribution(AdjustAttribution newAttribution) {
        attribution = newAttribution;
        if (newAttribution != null && config != null && config.attributionChangedListener != null) {
            config.attributionChangedListener.onAttributionChanged(newAttribution);
        }
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "initSdk " + adjustConfig.appToken + " " + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        String revenue = event.currency == null ? "" : " revenue=" + event.revenue + " " + event.currency;
        Log.i("Adjust", "trackEvent " + event.token + revenue + " partner=" + event.partnerParameters
                + " callback=" + event.callbackParameters);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "trackAdRevenue");
    }

    public static void setPushToken(String token, Context context) {
        Log.i("Adjust", "setPushToken " + token);
    }

    public static void getAttribution(OnAttributionReadListener listener) {
        Log.i("Adjust", "getAttribution " + (attribution == null ? null : attribution.network));
        listener.onAttributionRead(attribution);
    }

    public static void onResume() {
        Log.i("Adjust", "onResume");
    }

    public static void onPause() {
        Log.i("Adjust", "onPause");
    }
}
