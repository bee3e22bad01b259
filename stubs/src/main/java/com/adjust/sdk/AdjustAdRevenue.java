package com.adjust.sdk;

/** Stand-in for Adjust's AdjustAdRevenue: the app only passes it through, so it is empty. */
public class AdjustAdRevenue {
}
