/*
 * Keeps the settings for one video being made as a lazily created singleton: photos, a map from
 * file path to photo lists, audio, transition id and grid configuration. The photo list and map
 * are taken from PhotoStore when the session is built. reset empties both and puts audio,
 * transition id and the configuration values back to their starting values.
 */
package com.prirovik.musicvideo.make;

import com.google.android.gms.common.util.CollectionUtils;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.asset.copy.AssetCopier;
import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PhotoStore;
import com.prirovik.zenutilis.log.ErrorLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoMakeSession {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built session to
     * other threads.
     */
    private static volatile VideoMakeSession instance;
    /**
     * Read from PhotoStore once, when the instance is constructed; the map below is read the same
     * way.
     */
    private ArrayList<Photo> photos = PhotoStore.getInstance().getPhotos();
    private ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
    private HashMap<String, ArrayList<Photo>> photoMap = PhotoStore.getInstance().getPhotoMap();
    /**
     * Starting transition id; reset restores this same value.
     */
    private int transitionId = 7;
    private Audio audio;
    private int columnCount = 2;
    private int selectedIndex = -1;
    private int transitionIndex = 1;
    private int maxCount = 50;
    private Photo.CropMode scaleType = Photo.CropMode.CENTER_CROP;

    public static VideoMakeSession getInstance() {
        if (instance == null) {
            synchronized (VideoMakeSession.class) {
                if (instance == null) {
                    instance = new VideoMakeSession();
                }
            }
        }
        return instance;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    /**
     * Removes and returns the last photo listed under path, or null when the path has no list or
     * an empty one; for a list [a, b] it returns b and leaves [a].
     */
    public Photo pollPhoto(String path) {
        ArrayList<Photo> photos = VideoMakeSession.getInstance().getPhotoMap().get(path);
        if (!CollectionUtils.isEmpty(photos)) {
            return photos.remove(photos.size() - 1);
        }
        return null;
    }

    public Photo.CropMode getScaleType() {
        return scaleType;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public HashMap<String, ArrayList<Photo>> getPhotoMap() {
        return photoMap;
    }

    public int getTransitionId() {
        return transitionId;
    }

    /**
     * With no audio set, falls back to a bundled clip in the external cache. Later calls reuse it
     * until reset or setAudio. If the clip cannot be copied, null is returned.
     */
    public Audio getAudio() {
        if (audio == null) {
            File output = new File(BaseApplication.appContext.getExternalCacheDir(),
                    "Custom.mp4");
            if (!output.exists()) {
                try {
                    AssetCopier.copyAsset("Custom.mp4", output, BaseApplication.appContext.getAssets());
                } catch (RuntimeException e) {
                    // A failed copy leaves no audio set; the next call tries again.
                    ErrorLogger.log(e);
                    return null;
                }
            }
            audio = new LocalAudio(output.getAbsolutePath(), "", 0, "", "");
        }
        return audio;
    }

    public ArrayList<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    /**
     * Clears the photo list and map in place rather than replacing them, so callers holding
     * references from getPhotos or getPhotoMap see the emptied collections. selectedPhotos is left
     * unchanged.
     */
    public void reset() {
        audio = null;
        transitionId = 7;
        photos.clear();
        getPhotoMap().clear();

        columnCount = 2;
        selectedIndex = -1;
        transitionIndex = 1;
        maxCount = 50;
        scaleType = Photo.CropMode.CENTER_CROP;
    }

    public void setTransitionId(int transitionId) {
        this.transitionId = transitionId;
    }

    public boolean hasPhotos(String path) {
        ArrayList<Photo> photos = VideoMakeSession.getInstance().getPhotoMap().get(path);
        return !CollectionUtils.isEmpty(photos);
    }

    /**
     * Delegates to PhotoStore; nothing in this method touches the photos or photoMap fields.
     */
    public void addPhoto(Photo photo) {
        PhotoStore.getInstance().addPhoto(photo);
    }

    /**
     * Removes the photo only from the list under its own path, leaving the photos list and other
     * paths as they are; a path with no list is a no-op.
     */
    public void removePhoto(Photo photo) {
        ArrayList<Photo> photos = VideoMakeSession.getInstance().getPhotoMap().get(photo.getPath());
        if (!CollectionUtils.isEmpty(photos)) {
            photos.remove(photo);
        }
    }

    /**
     * Replaces all five configuration values at once, without checking them.
     */
    public void setConfig(int columnCount, int selectedIndex, int transitionIndex, int maxCount, Photo.CropMode scaleType) {
        this.columnCount = columnCount;
        this.selectedIndex = selectedIndex;
        this.transitionIndex = transitionIndex;
        this.maxCount = maxCount;
        this.scaleType = scaleType;
    }

    public int getTransitionIndex() {
        return transitionIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
