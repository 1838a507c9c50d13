/*
 * View side of the device video list: show a list, or clear it.
 */
package com.prirovik.musicvideo.videos.view;

import com.prirovik.musicvideo.api.beans.LocalVideo;

import java.util.List;

public interface LocalVideoListView {
    void showVideos(List<LocalVideo> videos);
    void clearVideos();
}
