/*
 * Queries the external video media store, newest first, and groups readable, non-empty video files
 * by the name of their parent folder. Each group is a list of VideoItems carrying the path, the
 * folder name, an icon chosen by folder and the index within the group. Groups come back in
 * first-seen order and always start with the app's folder and the camera folder, which are
 * returned even when empty. If the query fails, the error is printed and the groups filled so far
 * are returned.
 */
package com.prirovik.videos.scan;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.prirovik.videos.DrawableIds;
import com.prirovik.videos.StringIds;
import com.prirovik.videos.utils.AppFolder;
import com.prirovik.videos.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaScanner {

    public List<ArrayList<VideoItem>> scanVideos(Context context) {
        Map<String, ArrayList<VideoItem>> folderMap = new HashMap<>();
        List<String> folderNames = new ArrayList<>();

        String appFolderName = AppFolder.getInstance().getName();
        // Falls back to the app name when the configured folder name is null or empty.
        if (TextUtils.isEmpty(appFolderName)) {
            appFolderName = context.getString(StringIds.app_name);
        }

        // the app's own folder and the camera folder always come first
        folderMap.put(appFolderName, new ArrayList<VideoItem>());
        folderMap.put("Camera", new ArrayList<VideoItem>());
        folderNames.add(appFolderName);
        folderNames.add("Camera");

        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED};
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    // Rows without a path are skipped.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    // Entries whose file is missing, unreadable or zero-length are skipped, so
                    // stale media store rows produce no items.
                    if (!file.exists() || !file.canRead() || file.length() <= 0) {
                        continue;
                    }

                    VideoItem video = new VideoItem();
                    video.setPath(path);
                    // Groups are keyed by folder name alone, so folders with the same name in
                    // different places share one group.
                    String folderName = file.getParentFile().getName();
                    ArrayList<VideoItem> videos = folderMap.get(folderName);
                    // The first video from an unseen folder creates its group and records the
                    // name, which fixes the group's place in the output.
                    if (videos == null) {
                        folderMap.put(folderName, new ArrayList<VideoItem>());
                        videos = folderMap.get(folderName);
                        folderNames.add(folderName);
                    }

                    // The index is taken before adding, so the first video in a folder gets 0 and
                    // the third gets 2.
                    video.setPosition(videos.size());
                    videos.add(video);

                    // The app folder, WhatsApp Video and Instagram each get their own header icon;
                    // every other folder gets the generic one.
                    if (TextUtils.equals(appFolderName, folderName)) {
                        video.setIcon(DrawableIds.app_header_icon);
                    } else if (TextUtils.equals("WhatsApp Video", folderName)) {
                        video.setIcon(DrawableIds.share_whatsapp);
                    } else if (TextUtils.equals("Instagram", folderName)) {
                        video.setIcon(DrawableIds.share_instagram);
                    } else {
                        video.setIcon(DrawableIds.other_header_icon);
                    }

                    video.setName(folderName);
                }
            }
        } catch (Exception e) {
            // An exception stops the scan, but the items already grouped are still returned below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        List<ArrayList<VideoItem>> folderVideos = new ArrayList<>();
        // Walks the recorded names and not the HashMap, because the map keeps no order.
        for (int i = 0; i < folderNames.size(); i++) {
            String folderName = folderNames.get(i);
            ArrayList<VideoItem> videos = folderMap.get(folderName);
            if (videos != null) {
                folderVideos.add(videos);
            }
        }

        return folderVideos;
    }

}
