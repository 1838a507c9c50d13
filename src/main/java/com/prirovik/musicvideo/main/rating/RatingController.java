/*
 * Defines the rating prompt operations MainActivity drives: launch counting, showing, the done
 * flag and a reset.
 */
package com.prirovik.musicvideo.main.rating;

import android.app.Activity;

public interface RatingController {
    void showRating(Activity activity);

    boolean isRatingDone();

    void markRatingDone();

    void incrementLaunchCount();

    void resetRating();
}
