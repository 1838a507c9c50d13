/*
 * Processor step that converts the file at the incoming path to an m4a file in the audio directory
 * using MediaApi.toMP4. It then hands the converted path on, with the video left unchanged.
 */
package com.prirovik.musicvideo.record.processor;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.zenutilis.Logger;
import com.zentertain.video.medialib.MediaApi;

import java.io.File;

/**
 * 将音频文件转换为m4a文件
 */

public class AudioConvertProcessor extends BaseProcessor {

    @Override
    public void processVideo(MyVideo video, String path) {
        super.processVideo(video, path);
        String dir = StorageHelper.getAudioDirPath();
        // The output is named after the full input name, so song.mp3 becomes song.mp3.m4a.
        final File outFile = new File(dir, new File(path).getName() + ".m4a");
        String toMP4Path = outFile.getAbsolutePath();
        // The duration passed to toMP4 is the video file's duration plus one second, or -1 when
        // that duration is zero or less.
        double audioDuration = new MediaApi().getMediaDuration(video.getVideoFilePath());
        if(audioDuration > 0) {
            audioDuration += 1.0;
        } else {
            audioDuration = -1;
        }

        int ret = new MediaApi().toMP4(path, toMP4Path, audioDuration);
        Logger.info("AudioConverterProcessor processVideo %d", ret);
        if(ret != 0) {
            throw new RuntimeException("audio convert to mp4 failed.");
        }

        notifyError(null, video, toMP4Path);
    }

}
