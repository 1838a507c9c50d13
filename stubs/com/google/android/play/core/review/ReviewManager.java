// Stand-in for Google Play Core's com.google.android.play.core.review.ReviewManager (play:core 1.x,
// not on Maven Central). There is no Play Store here: the flow is granted and ends at once without
// showing anything, as the real one may do when the quota is used up.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (activity == null || reviewInfo == null) {
            return Task.forException(new IllegalArgumentException("activity and reviewInfo are needed"));
        }
        return Task.forResult(null);
    }
}
