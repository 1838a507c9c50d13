package com.prirovik.musicvideo.api.beans;

/**
 * A video of the media store, shown in a section per folder: the section's id, name and icon, and
 * the video's place in the list.
 */
public class LocalVideo extends MyVideo {
    private int headerIcon;
    private int headerId;
    private String headerName;
    private int index;

    public int getHeaderIcon() {
        return headerIcon;
    }

    public int getHeaderId() {
        return headerId;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderIcon(int headerIcon) {
        this.headerIcon = headerIcon;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
