/*
 * Processor step that queues a database save of the video's file path and audio through DbManager.
 * It then reports success right away with the video and path unchanged, without waiting for the
 * save to run.
 */
package com.prirovik.musicvideo.record.processor;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.db.DbManager;
import com.prirovik.musicvideo.db.DbTask;

import java.sql.SQLException;

public class RecordSaveProcessor extends BaseProcessor {

    @Override
    public void processVideo(MyVideo video, String path) {
        super.processVideo(video, path);
        DbManager.getInstance().execute(new RecordSaveTask(video.getAudio(), video.getVideoFilePath()));
        notifyError(null, video, path);
    }

    /**
     * Database task holding the audio and file path captured when the step ran; a SQLException
     * from createOrUpdate is rethrown unchecked.
     */
    public static class RecordSaveTask implements DbTask {
        private final Audio audio;
        private final String videoPath;

        public RecordSaveTask(Audio audio, String videoPath) {
            this.audio = audio;
            this.videoPath = videoPath;
        }

        @Override
        public boolean run(DbManager dbManager) {
            try {
                dbManager.getVideoDao().createOrUpdate(new MyVideo.VideoRecord(videoPath, audio));
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
            return false;
        }
    }
}
