package com.google.android.play.core.review;

/** Stand-in for Play Core's ReviewInfo: a token for one review flow, with no data here. */
public class ReviewInfo {
}
