package com.adjust.sdk;

/** Stand-in for Adjust's OnAttributionReadListener: answered with the attribution Adjust has. */
public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
