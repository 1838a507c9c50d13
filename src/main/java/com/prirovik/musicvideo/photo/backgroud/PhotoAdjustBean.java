/*
 * Carries the settings BackgroundActivity hands back under "photo_adjust" through a Parcel: the
 * fill/fit flag, the background colour, the canvas size position and the photo's matrix. The
 * Parcel constructor reads three ints and then the matrix in the same order that writeToParcel
 * writes them. If one side changes order without the other, values land in the wrong fields.
 * CREATOR is the object the framework calls to rebuild an instance from a Parcel.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirovik.zenutilis.ParcelableMatrix;

/**
 * What BackgroundActivity hands back under "photo_adjust": the photo's fill/fit setting (1 fill,
 * 2 fit), its background colour, the canvas size position and the photo's matrix.
 */
public class PhotoAdjustBean implements Parcelable {
    public static final Parcelable.Creator<PhotoAdjustBean> CREATOR = new PhotoAdjustBeanCreator();

    private final int adjustSize;
    private final int bgColor;
    private final int sizePosition;
    private final ParcelableMatrix matrix;

    public PhotoAdjustBean(int adjustSize, int bgColor, int sizePosition, ParcelableMatrix matrix) {
        this.adjustSize = adjustSize;
        this.bgColor = bgColor;
        this.sizePosition = sizePosition;
        this.matrix = matrix;
    }

    PhotoAdjustBean(Parcel in) {
        adjustSize = in.readInt();
        bgColor = in.readInt();
        sizePosition = in.readInt();
        // The matrix is read as a nested Parcelable, so its class loader is given for the
        // framework to find the ParcelableMatrix class.
        matrix = in.readParcelable(ParcelableMatrix.class.getClassLoader());
    }

    public int getAdjustSize() {
        return adjustSize;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getSizePosition() {
        return sizePosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adjustSize);
        dest.writeInt(bgColor);
        dest.writeInt(sizePosition);
        // The flags from the caller are passed on to the nested matrix's own writeToParcel.
        dest.writeParcelable(matrix, flags);
    }
}
