/*
 * Rebuilds PhotoAdjustBean objects from a Parcel through the bean's Parcel constructor, and
 * allocates bean arrays of the requested size for the Parcelable machinery.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoAdjustBeanCreator implements Parcelable.Creator<PhotoAdjustBean> {
    @Override
    public PhotoAdjustBean createFromParcel(Parcel source) {
        return new PhotoAdjustBean(source);
    }

    @Override
    public PhotoAdjustBean[] newArray(int size) {
        return new PhotoAdjustBean[size];
    }
}
