/*
 * Runnable posted to the main thread after the folders load. It builds a CategoryAdapter over the
 * folder list and wires folder selection to show that folder's photos in the activity's grid.
 */
package com.prirovik.musicvideo.stickers;

import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;
import com.prirovik.zenutilis.Photo;

import java.util.ArrayList;
import java.util.List;

class CategoryBinder implements Runnable {
    final PhotoStickerActivity activity;
    final List folderList;

    CategoryBinder(PhotoStickerActivity activity, List folderList) {
        this.activity = activity;
        this.folderList = folderList;
    }

    @Override
    public void run() {
        CategoryAdapter adapter = new CategoryAdapter(folderList);
        // Looks up the folder name in photosByFolder, which PhotoLoader keyed by the same string
        // it used for the category name. showPhotos ignores a null or empty result.
        adapter.setIndexListener(index -> {
            String folder = ((PhotoCategory) folderList.get(index)).getName();
            ArrayList<Photo> photos = activity.photosByFolder.get(folder);
            activity.showPhotos(photos);
        });
        if (activity.albumRecyclerView != null) {
            activity.albumRecyclerView.setAdapter(adapter);
        }
    }
}
