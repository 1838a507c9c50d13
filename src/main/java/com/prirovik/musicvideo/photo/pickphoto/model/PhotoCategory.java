/*
 * Holds a category's name and path plus a mutable selected flag, which CategoryAdapter reads to
 * style rows.
 */
package com.prirovik.musicvideo.photo.pickphoto.model;

public class PhotoCategory {
    private String name;
    private String path;

    private boolean selected = false;

    public PhotoCategory(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality needs the exact same class and compares the name only. Two categories named
        // "Camera" with different paths are equal, and so are two with null names.
        if (obj != null && PhotoCategory.class.equals(obj.getClass())) {
            PhotoCategory category = (PhotoCategory) obj;
            if (name == null && category.name == null) {
                return true;
            } else if (name != null && name.equals(category.name)) {
                return true;
            }
        }
        return false;
    }
}
