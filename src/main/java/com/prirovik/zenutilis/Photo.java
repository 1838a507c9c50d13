/*
 * Holds one photo's editing state and carries it between components as a Parcelable: source and
 * file paths, selection, rotation, mirroring, effect or background colour, crop matrix and
 * rectangle, and transforms. Setters only store values, except that an effect and a background
 * colour clear each other. resolvePath chooses between the original file, a cropped PNG in the
 * cache crop directory and a saved path. writeToParcel and the Parcel constructor must keep the
 * same field order and types, with enums written by ordinal or -1 for null.
 */
package com.prirovik.zenutilis;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prirovik.zenutilis.crop.CropImageView;

import java.io.File;

public class Photo implements Parcelable {
    /**
     * Computed when the class is first loaded, so BaseApplication.context must already be set by
     * then.
     */
    public static final String CROP_DIR = BaseApplication.context.getCacheDir().getAbsolutePath() + "/crop/";
    private String sourceUri;
    private String path;
    private boolean selected = false;
    private int orderIndex = -1;
    private long dateAdded;
    private int rotation;
    private boolean mirrored;
    private int backgroundColor = Color.parseColor("#000001");
    private CropMode scaleType = CropMode.CENTER_CROP;
    private int effect;
    private int sampleSize = 1;
    private float cropPadding = 50f;
    private ParcelableMatrix matrix = new ParcelableMatrix();
    private float translationX;
    private float translationY;
    private float skewX;
    private float skewY;
    /**
     * resolvePath only looks for a crop file when this is above 0.
     */
    private float zoom;
    private float alpha;
    /**
     * Stays 0 until setCropId or setCropIdAndSavedPath is called; it names the crop file in
     * getCropFilePath.
     */
    private long cropId = 0;
    /**
     * Fallback location returned by resolvePath(true) when the cache crop file is missing.
     */
    private String savedPath;
    private RectF cropRect = new RectF();
    private int sortOrder;
    private CropImageView.ViewMode viewMode;

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    public Photo() {
    }

    /**
     * Copies the given photo field by field. matrix and cropRect become new objects, so editing
     * the copy's transform leaves the source untouched. cropId and savedPath are not copied and
     * keep their defaults, and a null argument yields a default Photo.
     */
    public Photo(Photo other) {
        if (other != null) {
            this.sourceUri = other.sourceUri;
            this.path = other.path;
            this.selected = other.selected;
            this.orderIndex = other.orderIndex;
            this.dateAdded = other.dateAdded;
            this.rotation = other.rotation;
            this.mirrored = other.mirrored;
            this.backgroundColor = other.backgroundColor;
            this.scaleType = other.scaleType;
            this.effect = other.effect;
            this.matrix = new ParcelableMatrix(other.matrix);
            this.cropPadding = other.cropPadding;
            this.sampleSize = other.sampleSize;
            this.translationX = other.translationX;
            this.translationY = other.translationY;
            this.skewY = other.skewY;
            this.skewX = other.skewX;
            this.zoom = other.zoom;
            this.alpha = other.alpha;
            this.sortOrder = other.sortOrder;
            this.cropRect = new RectF(other.cropRect);
            this.viewMode = other.viewMode;
        }
    }

    public Photo setPath(String path) {
        this.path = path;
        return this;
    }

    public void setCropId(long cropId) {
        this.cropId = cropId;
    }


    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Photo.class != o.getClass()) {
            return false;
        }

        // Equality uses ten fields: source URI, path, selection, order index, date added,
        // rotation, mirroring, effect, background colour and scale type. Crop geometry,
        // transforms, sample size and sort order are ignored, and TextUtils.equals treats two
        // nulls as equal.
        final Photo photo = (Photo) o;
        if (!TextUtils.equals(photo.getSourceUri(), sourceUri)) {
            return false;
        }
        if (!TextUtils.equals(photo.getPath(), path)) {
            return false;
        }
        if (photo.selected != selected) {
            return false;
        }
        if (orderIndex != photo.orderIndex) {
            return false;
        }
        if (dateAdded != photo.dateAdded) {
            return false;
        }
        if (rotation != photo.rotation) {
            return false;
        }
        if (mirrored != photo.mirrored) {
            return false;
        }
        if (effect != photo.effect) {
            return false;
        }
        if (backgroundColor != photo.backgroundColor) {
            return false;
        }
        return scaleType == photo.scaleType;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }

    public CropImageView.ViewMode getViewMode() {
        return viewMode;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Null and empty strings both hash to 0, so objects that are equal under equals still get
        // equal hashes.
        result = 31 * result + (TextUtils.isEmpty(sourceUri) ? 0 : sourceUri.hashCode());
        result = 31 * result + (TextUtils.isEmpty(path) ? 0 : path.hashCode());
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + orderIndex;
        // The long is added in long arithmetic and the sum is then truncated to int.
        result = (int) (31 * result + dateAdded);
        result = 31 * result + rotation;
        result = 31 * result + (mirrored ? 1 : 0);
        result = 31 * result + scaleType.ordinal();
        result = 31 * result + effect;
        result = 31 * result + backgroundColor;
        return result;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Creates the crop directory if needed, then names the file by cropId; for example cropId 42
     * gives CROP_DIR + "42_crop.png".
     */
    public String getCropFilePath() {
        File dir = new File(CROP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return CROP_DIR + cropId + "_crop.png";
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    /**
     * This always returns the original path; resolvePath(true) is needed to get a crop file.
     */
    public String getPath() {
        return resolvePath(false);
    }

    public int getRotation() {
        return rotation;
    }

    public float getCropPadding() {
        return cropPadding;
    }

    public CropMode getScaleType() {
        return scaleType;
    }

    public ParcelableMatrix getMatrix() {
        return matrix;
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * Ordinals are written to parcels and used in hashCode, so reordering these constants changes
     * what stored values mean.
     */
    public enum CropMode {
        CENTER_CROP, CENTER_INSIDE
    }

    @Override
    public String toString() {
        // Effect and background colour are joined without a separator: path "/a.jpg", rotation 90,
        // mirrored, effect 3, colour 0 and CENTER_CROP give "/a.jpg_90_mirror_30_0".
        return path + "_" + rotation + "_" + (mirrored ? "mirror_" : "") + effect + backgroundColor + "_" + scaleType.ordinal();
    }

    public boolean isSelected() {
        return selected;
    }

    public void toggleMirror() {
        mirrored = !mirrored;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly; a new field has to be added at
        // the same position in both.
        dest.writeString(sourceUri);
        dest.writeString(path);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeInt(orderIndex);
        dest.writeLong(dateAdded);
        dest.writeInt(rotation);
        dest.writeByte(mirrored ? (byte) 1 : (byte) 0);
        dest.writeInt(backgroundColor);
        // -1 marks a null scale type, and the constructor maps it back to null.
        dest.writeInt(scaleType == null ? -1 : scaleType.ordinal());
        dest.writeInt(sampleSize);
        dest.writeFloat(cropPadding);
        // Nested parcelables are written with their class name and read back through
        // readParcelable.
        dest.writeParcelable(matrix, flags);
        dest.writeInt(effect);
        dest.writeFloat(translationX);
        dest.writeFloat(translationY);
        dest.writeFloat(skewX);
        dest.writeFloat(skewY);
        dest.writeFloat(zoom);
        dest.writeFloat(alpha);
        dest.writeLong(cropId);
        dest.writeString(savedPath);
        dest.writeParcelable(cropRect, flags);
        dest.writeInt(sortOrder);
        dest.writeInt(viewMode != null ? viewMode.ordinal() : -1);
    }

    public void setMatrix(ParcelableMatrix matrix) {
        this.matrix = matrix;
    }

    public Photo setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // A background colour and a non-zero effect are kept exclusive: setting the colour drops
        // any effect.
        this.effect = 0;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setCropPadding(float cropPadding) {
        this.cropPadding = cropPadding;
    }

    public Photo setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setViewMode(CropImageView.ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setEffect(int effect) {
        this.effect = effect;
        if (effect != 0) {
            // Choosing an effect clears the background colour to 0, while effect 0 leaves the
            // colour as it is.
            this.backgroundColor = 0;
        }
    }

    public int getEffect() {
        return effect;
    }

    public String getSourceUri() {
        return sourceUri;
    }

    public void setCropIdAndSavedPath(long cropId, String savedPath) {
        this.cropId = cropId;
        this.savedPath = savedPath;
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
    }

    public void rotate(int degree) {
        // Java's remainder keeps the sign: 270 + 180 gives 90, while 0 - 90 gives -90, not 270.
        this.rotation = (rotation + degree) % 360;
    }

    /**
     * Returns path unless crop is requested and zoom is positive. In that case a non-empty
     * savedPath wins only while the cache crop file is absent; otherwise the crop file path is
     * returned even if that file does not exist yet.
     */
    public String resolvePath(boolean crop) {
        if (crop && zoom > 0) {
            if (!TextUtils.isEmpty(savedPath) && !new File(getCropFilePath()).exists()) {
                return savedPath;
            } else {
                return getCropFilePath();
            }
        } else {
            return path;
        }
    }

    public Photo setSourceUri(String sourceUri) {
        this.sourceUri = sourceUri;
        return this;
    }

    public void setScaleType(CropMode scaleType) {
        this.scaleType = scaleType;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    protected Photo(Parcel in) {
        sourceUri = in.readString();
        path = in.readString();
        selected = in.readByte() != 0;
        orderIndex = in.readInt();
        dateAdded = in.readLong();
        rotation = in.readInt();
        mirrored = in.readByte() != 0;
        backgroundColor = in.readInt();
        // The scale type arrives as an ordinal, with -1 meaning null.
        int tmpScaleType = in.readInt();
        scaleType = tmpScaleType == -1 ? null : CropMode.values()[tmpScaleType];
        sampleSize = in.readInt();
        cropPadding = in.readFloat();
        // The class loaders let readParcelable instantiate the nested types written by
        // writeToParcel.
        matrix = in.readParcelable(ParcelableMatrix.class.getClassLoader());
        effect = in.readInt();
        translationX = in.readFloat();
        translationY = in.readFloat();
        skewX = in.readFloat();
        skewY = in.readFloat();
        zoom = in.readFloat();
        alpha = in.readFloat();
        cropId = in.readLong();
        savedPath = in.readString();
        cropRect = in.readParcelable(RectF.class.getClassLoader());
        sortOrder = in.readInt();
        int tmpViewMode = in.readInt();
        viewMode = tmpViewMode == -1 ? null : CropImageView.ViewMode.values()[tmpViewMode];
    }

    public static final Creator<Photo> CREATOR = new PhotoCreator();
}
