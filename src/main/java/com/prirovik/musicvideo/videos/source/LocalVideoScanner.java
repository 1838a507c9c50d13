/*
 * Builds the list of device videos from MediaStore. Rows come newest first. Only readable,
 * non-empty files whose display name ends in .mp4 are kept, each given a made or reused JPEG
 * thumbnail, and they are grouped by parent folder name. The groups are flattened with Camera
 * first and the other folders in first-seen order, each video carrying its index, header number,
 * header name and icon. On failure the videos gathered so far are still returned.
 */
package com.prirovik.musicvideo.videos.source;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.zenutilis.log.ErrorLogger;
import com.zentertain.video.medialib.MediaApi;
import com.zentertain.videoflip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LocalVideoScanner {
    public ArrayList<LocalVideo> scanLocalVideos(Context context) {
        HashMap<String, ArrayList<LocalVideo>> videoMap = new HashMap<>();

        ArrayList<String> folderList = new ArrayList<>();
        // Seeding Camera makes it header 0 and the first group, even when no Camera video is
        // found.
        videoMap.put("Camera", new ArrayList<LocalVideo>());
        folderList.add("Camera");

        Cursor videoCursor = null;
        try {
            String[] projection = {
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_ADDED,
            };

            // The null selection takes every external video row, newest DATE_ADDED first.
            videoCursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");

            if (null != videoCursor) {
                while (videoCursor.moveToNext()) {
                    String videoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    if (TextUtils.isEmpty(videoPath)) {
                        continue;
                    }
                    File videoFile = new File(videoPath);
                    // Skips rows whose file is gone, is unreadable, or is zero bytes long.
                    if (!videoFile.exists() || !videoFile.canRead() || !(videoFile.length() > 0))
                        continue;

                    String displayName = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    // The .mp4 test uses the display name column, not the path.
                    if (!isMp4Name(displayName))
                        continue;

                    LocalVideo video = new LocalVideo();
                    video.setVideoFilePath(videoPath);
                    // Thumbnails are made one by one inside the scan, so the first scan of many
                    // videos is slow.
                    String thumbnail = createThumbnail(video);
                    video.setThumbnail(thumbnail);

                    String folderName = videoFile.getParentFile().getName();
                    // New folders are appended, so folder order is first-seen order. Rows
                    // a/Download, b/Camera, c/Download give folderList [Camera, Download]. The two
                    // Download videos get the zero-based indexes 0 and 1, each with headerId 1.
                    ArrayList<LocalVideo> videoList = videoMap.get(folderName);
                    if (videoList == null) {
                        videoMap.put(folderName, new ArrayList<LocalVideo>());
                        videoList = videoMap.get(folderName);
                        folderList.add(folderName);
                    }
                    video.setIndex(videoList.size());
                    video.setHeaderId(folderList.indexOf(folderName));
                    videoList.add(video);

                    if (TextUtils.equals("MusicVideo", folderName)) {
                        video.setHeaderIcon(R.mipmap.app_icon);
                    } else if (TextUtils.equals("WhatsApp Video", folderName)) {
                        video.setHeaderIcon(R.mipmap.share_whatsapp);
                    } else if (TextUtils.equals("Instagram", folderName)) {
                        video.setHeaderIcon(R.mipmap.share_instagram);
                    } else {
                        video.setHeaderIcon(R.mipmap.other_header_icon);
                    }
                    video.setHeaderName(folderName);
                }
            }
        } catch (Exception ex) {
            // The finally block still closes the cursor, and the lists built before the failure
            // are returned.
            ErrorLogger.log(ex);
        } finally {
            if (videoCursor != null) {
                videoCursor.close();
            }
        }

        ArrayList<LocalVideo> allVideos = new ArrayList<>();
        for (String folderName : folderList) {
            allVideos.addAll(videoMap.get(folderName));
        }
        return allVideos;
    }

    /**
     * The thumbnail path is the shared record-thumbnail directory plus the video's file name and
     * .jpg. An existing file is reused. Otherwise MediaApi.getVideoThumb is called with the video
     * and thumbnail paths, and the path is returned either way.
     */
    private String createThumbnail(LocalVideo video) {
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

    /**
     * Accepts a name only when the text from its last dot on, lower-cased, is .mp4. Clip.MP4
     * passes, while a.mp4.tmp, video, and a null or empty name fail.
     */
    private boolean isMp4Name(String filename) {
        if (TextUtils.isEmpty(filename))
            return false;

        int index = filename.lastIndexOf(".");
        if (index < 0)
            return false;

        int length = filename.length();
        if (index > length)
            return false;

        String suffix = filename.substring(index, length).toLowerCase();
        if (TextUtils.isEmpty(suffix))
            return false;

        if (!suffix.endsWith(".mp4"))
            return false;

        return true;
    }
}
