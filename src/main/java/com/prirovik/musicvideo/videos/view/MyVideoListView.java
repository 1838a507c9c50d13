/*
 * View side of the saved video list: show a list, or clear it.
 */
package com.prirovik.musicvideo.videos.view;

import com.prirovik.musicvideo.api.beans.MyVideo;

import java.util.List;

public interface MyVideoListView {
    void showVideos(List<MyVideo> videos);
    void clearVideos();
}
