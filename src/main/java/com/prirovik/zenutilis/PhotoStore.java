package com.prirovik.zenutilis;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The photos picked for the video being made, in order, and every photo made from each picked
 * file (crops, copies) under that file's path.
 */
public class PhotoStore {

    private static PhotoStore instance;

    private final ArrayList<Photo> photos = new ArrayList<>();
    private final HashMap<String, ArrayList<Photo>> photoMap = new HashMap<>();

    public static synchronized PhotoStore getInstance() {
        if (instance == null) {
            instance = new PhotoStore();
        }
        return instance;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public HashMap<String, ArrayList<Photo>> getPhotoMap() {
        return photoMap;
    }

    public void addPhoto(Photo photo) {
        ArrayList<Photo> list = photoMap.get(photo.getPath());
        if (list == null) {
            list = new ArrayList<>();
            photoMap.put(photo.getPath(), list);
        }
        list.add(photo);
    }

    public void removePhoto(Photo photo) {
        ArrayList<Photo> list = photoMap.get(photo.getPath());
        if (list != null) {
            list.remove(photo);
        }
    }
}
