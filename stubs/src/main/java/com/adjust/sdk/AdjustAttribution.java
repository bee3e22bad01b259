package com.adjust.sdk;

/** Stand-in for Adjust's AdjustAttribution: the install's attribution, as plain fields. */
public class AdjustAttribution {
    public String network;
    public String campaign;
    public String trackerToken;
    public String trackerName;
    public String adgroup;
    public String creative;
}
