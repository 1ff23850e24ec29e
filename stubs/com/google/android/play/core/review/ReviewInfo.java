// Stand-in for Play In-App Review: the handle of a review flow; the flow is never available here.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
