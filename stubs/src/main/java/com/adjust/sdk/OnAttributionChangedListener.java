package com.adjust.sdk;

/** Stand-in for Adjust's OnAttributionChangedListener: told when the attribution changes. */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
