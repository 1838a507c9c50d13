/*
 * Parcelable.Creator for ParcelableMatrix: createFromParcel passes the parcel to
 * ParcelableMatrix's parcel constructor, and newArray returns a null-filled array of the given
 * size.
 */
package com.prirovik.zenutilis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelableMatrix instances from parcels.
 */
class ParcelableMatrixCreator implements Parcelable.Creator<ParcelableMatrix> {

    @Override
    public ParcelableMatrix createFromParcel(Parcel source) {
        return new ParcelableMatrix(source);
    }

    @Override
    public ParcelableMatrix[] newArray(int size) {
        return new ParcelableMatrix[size];
    }
}
