/*
 * Processor step that merges the video file with the file at the incoming path into a new file
 * named after the video with .merge.mp4 appended. It then passes on a copy of the video pointing
 * at that new file.
 */
package com.prirovik.musicvideo.record.processor;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.util.MediaUtils2;
import com.prirovik.zenutilis.Logger;
import com.zentertain.video.medialib.MediaApi;

import java.io.File;

/**
 * 音频与视频融合
 */

public class VideoMergeProcessor extends BaseProcessor {

    @Override
    public void processVideo(MyVideo video, String path) {
        super.processVideo(video, path);

        // When there is no file at path, the step passes its input through unchanged.
        if(!new File(path).exists()) {
            notifyError(null, video, path);
            return;
        }

        String output = video.getVideoFilePath() + ".merge.mp4";
        MediaUtils2.deleteFileAndScan(output);
        MediaApi api = new MediaApi();
        int ret = api.mergeVideo(video.getVideoFilePath(), path, output);
        Logger.info("VideoMergeProcessor processVideo %d", ret);

        if(ret != 0) {
            throw new RuntimeException("Merge failed.");
        }

        MyVideo nextVideo = new MyVideo(video);
        nextVideo.setVideoFilePath(output);

        notifyError(null, nextVideo, path);
    }

}
