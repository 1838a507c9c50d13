/*
 * Parcelable.Creator for Photo: createFromParcel passes the parcel to Photo's parcel constructor,
 * and newArray returns a null-filled array of that size.
 */
package com.prirovik.zenutilis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Photo instances from parcels.
 */
class PhotoCreator implements Parcelable.Creator<Photo> {

    @Override
    public Photo createFromParcel(Parcel source) {
        return new Photo(source);
    }

    @Override
    public Photo[] newArray(int size) {
        return new Photo[size];
    }
}
