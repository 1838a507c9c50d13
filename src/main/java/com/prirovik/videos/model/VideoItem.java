/*
 * Holds one video found on disk: its file path, the folder name and header icon used for its
 * section, a section id, and its index within its folder.
 */
package com.prirovik.videos.model;

public class VideoItem {

    private String name;
    private String path;
    private int icon;
    private int id;
    private int position;

    public int getIcon() {
        return icon;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {

        return name;
    }

    public String getPath() {
        return path;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
