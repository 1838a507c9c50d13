/*
 * Makes an android Matrix parcelable by writing its nine values as one float array and reading
 * them back in the same layout.
 */
package com.prirovik.zenutilis;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableMatrix extends Matrix implements Parcelable {
    public ParcelableMatrix() {
        super();
    }

    public ParcelableMatrix(Matrix src) {
        super(src);
    }

    protected ParcelableMatrix(Parcel in) {
        // getValues and setValues use the same nine-element row-major order, so the array
        // round-trips unchanged.
        float[] values = new float[9];
        in.readFloatArray(values);

        setValues(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        float[] values = new float[9];
        getValues(values);
        dest.writeFloatArray(values);
    }

    public static final Creator<ParcelableMatrix> CREATOR = new ParcelableMatrixCreator();
}
