package com.adjust.sdk;

import android.content.Context;

/** Stand-in for Adjust's AdjustConfig: holds the app token, environment and attribution listener. */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final String appToken;
    final String environment;
    OnAttributionChangedListener attributionChangedListener;

    /**
     * The context is dropped here, whereas the real AdjustConfig keeps it for the SDK.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.attributionChangedListener = listener;
    }
}
