/*
 * Orders photo categories so one named exactly "Camera" sorts before the other; every other pair
 * compares as equal, so their relative order is left to the sort used.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;

import java.util.Comparator;

class CameraFirstComparator implements Comparator<PhotoCategory> {

    final CategoryPhotoFragment fragment;

    CameraFirstComparator(CategoryPhotoFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public int compare(PhotoCategory o1, PhotoCategory o2) {
        if (o1.getName().equals("Camera")) {
            return -1;
        } else if (o2.getName().equals("Camera")) {
            return 1;
        } else {
            return 0;
        }
    }
}
