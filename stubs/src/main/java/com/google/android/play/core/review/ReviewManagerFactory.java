package com.google.android.play.core.review;

import android.content.Context;

/** Stand-in for Play Core's ReviewManagerFactory: makes a local ReviewManager. */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
