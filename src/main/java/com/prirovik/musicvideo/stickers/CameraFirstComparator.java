/*
 * Orders photo categories so that one named "Camera", in any letter case, sorts before the rest.
 * Every other pair compares equal, so a stable sort such as Collections.sort keeps their existing
 * order.
 */
package com.prirovik.musicvideo.stickers;

import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;

import java.util.Comparator;

class CameraFirstComparator implements Comparator<PhotoCategory> {

    final PhotoLoader loader;

    CameraFirstComparator(PhotoLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(PhotoCategory o1, PhotoCategory o2) {
        if (o1.getName().equalsIgnoreCase("Camera")) {
            return o2.getName().equalsIgnoreCase("Camera") ? 0 : -1;
        }
        if (o2.getName().equalsIgnoreCase("Camera")) {
            return 1;
        }
        return 0;
    }
}
