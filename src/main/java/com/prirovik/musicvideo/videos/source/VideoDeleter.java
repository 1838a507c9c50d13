/*
 * Posts video deletions to the shared background handler, so deleteVideo returns before the
 * deletion runs. The context field is read by DeleteVideoTask.
 */
package com.prirovik.musicvideo.videos.source;

import android.content.Context;
import android.os.Handler;

import com.prirovik.musicvideo.util.BackgroundThreadHelper;

public class VideoDeleter{
    Context context;

    public VideoDeleter(Context context) {
        this.context = context;
    }

    public void deleteVideo(String path){
        Handler handler = BackgroundThreadHelper.getBackgroundHandler();
        handler.post(new DeleteVideoTask(this, path));
    }
}
