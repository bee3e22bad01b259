package com.google.firebase.remoteconfig;

/** Stand-in for FirebaseRemoteConfigSettings: no server to throttle, so nothing is kept. */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long interval) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
