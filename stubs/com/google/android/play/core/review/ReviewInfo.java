// Stand-in for Google Play Core's com.google.android.play.core.review.ReviewInfo (play:core 1.x,
// not on Maven Central): the token of one review flow.
package com.google.android.play.core.review;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewInfo implements Parcelable {
    ReviewInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
