/*
 * show builds an AlertDialog whose two buttons share one listener instance that holds the
 * activity. The constructor is private, so show is the only way to use the class.
 */
package com.prirovik.musicvideo.widgets;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.prirovik.musicvideo.tracking.RatingTracker;
import com.prirovik.zenutilis.MarketUtils;
import com.zentertain.videoflip.R;

/**
 * The rating prompt that RatingHelper shows once: "Rate now" tracks the rating and opens this
 * app's store page, "Later" only closes it.
 */
public class RatingDialog implements DialogInterface.OnClickListener {
    private final Activity activity;

    private RatingDialog(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity) {
        RatingDialog listener = new RatingDialog(activity);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.rating_rate, listener)
                .setNegativeButton(R.string.rating_later, listener)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed for either button before anything else runs.
        dialog.dismiss();
        // Only the positive button does more; the negative button just closes.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            RatingTracker.trackRate();
            // Opens the store page of the activity's own package.
            MarketUtils.openMarket(activity, activity.getPackageName());
        }
    }
}
