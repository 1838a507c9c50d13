/*
 * Background task that scans device photos and groups them into folders keyed by each photo's
 * source URI. It stores both the map and the folder list on the activity, then hands the list
 * over. The first photo seen in a folder supplies that folder's PhotoCategory cover path. The list
 * is sorted so that Camera comes first.
 */
package com.prirovik.musicvideo.stickers;

import com.quatatro.common.photos.PhotoScanner;
import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;
import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class PhotoLoader implements Runnable {

    final PhotoStickerActivity activity;

    PhotoLoader(PhotoStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<Photo> photos = new PhotoScanner().scanPhotos(BaseApplication.appContext);
        // When there are no photos or the activity is finishing, the task returns without calling
        // onFoldersLoaded, so no folder list is bound.
        if (photos == null || photos.isEmpty() || activity.isFinishing()) {
            return;
        }
        if (activity.photosByFolder == null) {
            activity.photosByFolder = new HashMap<>();
        }
        if (activity.folders == null) {
            activity.folders = new ArrayList<>();
        }
        for (Photo p : photos) {
            String folder = p.getSourceUri();
            ArrayList<Photo> folderPhotos = activity.photosByFolder.get(folder);
            if (folderPhotos == null) {
                folderPhotos = new ArrayList<>();
                activity.photosByFolder.put(folder, folderPhotos);
                activity.folders.add(new PhotoCategory(folder, p.getPath()));
            }
            folderPhotos.add(p);
        }
        // The comparator's constructor takes the loader as an argument.
        Collections.sort(activity.folders, new CameraFirstComparator(this));
        activity.onFoldersLoaded(activity.folders);
    }
}
