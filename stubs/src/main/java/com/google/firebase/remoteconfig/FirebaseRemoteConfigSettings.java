package com.google.firebase.remoteconfig;

/** Stand-in for FirebaseRemoteConfigSettings: holds the minimum fetch interval. */
public class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long interval;

        public Builder setMinimumFetchIntervalInSeconds(long interval) {
            this.interval = interval;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(interval);
        }
    }
}
