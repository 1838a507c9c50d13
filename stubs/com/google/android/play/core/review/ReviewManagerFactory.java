// Stand-in for Google Play Core's com.google.android.play.core.review.ReviewManagerFactory
// (play:core 1.x, not on Maven Central).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
