/*
 * Reads the saved video records from the database, newest createTime first, and turns each one
 * whose file still exists into a MyVideo with a thumbnail path. Thumbnails use the same shared
 * directory and naming as the device scan, so a file seen by both reuses one JPEG. Any exception
 * is logged and the videos built before it are returned; a failed query yields an empty list.
 */
package com.prirovik.musicvideo.videos.source;

import com.j256.ormlite.stmt.QueryBuilder;
import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.db.DbManager;
import com.prirovik.zenutilis.log.ErrorLogger;
import com.zentertain.video.medialib.MediaApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyVideoDbLoader {
    public List<MyVideo> loadMyVideos() {
        List<MyVideo> videos = new ArrayList<>();
        try {
            QueryBuilder<MyVideo.VideoRecord, String> queryBuilder = DbManager.getInstance().getVideoDao().queryBuilder();
            queryBuilder.orderBy("createTime", false);
            List<MyVideo.VideoRecord> records = queryBuilder.query();
            for (MyVideo.VideoRecord record : records) {
                String videoFilePath = record.getVideoFilePath();
                // Records whose file is gone stay in the database; they are only left out of the
                // list.
                if (!new File(videoFilePath).exists()) {
                    continue;
                }

                MyVideo video = record.extract();
                String thumbnail = createThumbnail(video);
                video.setThumbnail(thumbnail);
                videos.add(video);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return videos;
    }

    private String createThumbnail(MyVideo video) {
        String dir = StorageHelper.getInstance().getRecordThumbDir();
        File thumbFile = new File(dir, new File(video.getVideoFilePath()).getName() + ".jpg");
        String thumbPath = thumbFile.getAbsolutePath();
        if (thumbFile.exists()) {
            return thumbPath;
        }

        thumbFile.getParentFile().mkdirs();

        MediaApi mediaService = new MediaApi();
        mediaService.getVideoThumb(video.getVideoFilePath(), thumbPath);
        return thumbPath;
    }
}
