/*
 * Moves the recorded video into the media root directory under a name that does not collide with
 * an existing mp4. It then passes a copy of the video pointing at the new file to the callback,
 * forwarding the incoming path untouched.
 */
package com.prirovik.musicvideo.record.processor;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.zenutilis.FileUtils;
import com.prirovik.zenutilis.Logger;

import java.io.File;

/**
 * Moves the video file into the media directory, copying it when renaming fails.
 */

public class MoveVideoFileProcessor extends BaseProcessor {

    @Override
    public void processVideo(MyVideo video, String path) {
        super.processVideo(video, path);
        File destDir = StorageHelper.getMediaRootDir();
        String fileName = stripExtension(new File(video.getVideoFilePath()).getName());
        final File outFile = uniqueFile(destDir, fileName, new File(destDir, fileName + ".mp4"));

        if(new File(video.getVideoFilePath()).renameTo(outFile)) {
            Logger.log("MoveVideoFileProcessor rename file successful.");
            continueWithPath(video, path, outFile.getAbsolutePath());
        } else {
            Logger.log("MoveVideoFileProcessor rename file failed, try to copy file.");
            String tmpPath = outFile.getAbsolutePath();
            // The source file stays where it was after copying, and copyFile throws if the
            // destination is missing afterwards.
            copyFile(video.getVideoFilePath(), tmpPath);
            continueWithPath(video, path, tmpPath);
        }
    }

    /**
     * Returns the first free name: the initial file if it does not exist, otherwise name-1.mp4,
     * then name-2.mp4 and so on, probing until one is missing.
     */
    private static File uniqueFile(File dir, String name, File initialFileName) {
        File candidate = initialFileName;
        if(!candidate.exists()) {
            return candidate;
        }

        int count = 1;
        while(true) {
            File file = new File(dir, name + "-" + count + ".mp4");
            if(file.exists()) {
                count++;
            } else {
                return file;
            }
        }
    }

    /**
     * Copies the video so the caller's object keeps its old file path and only the copy carries
     * the new one.
     */
    private void continueWithPath(MyVideo video, String path, String tmpPath) {
        MyVideo copy = new MyVideo(video);
        copy.setVideoFilePath(tmpPath);
        notifyError(null, copy, path);
    }

    /**
     * Cuts at the first dot, so clip.final.mp4 becomes clip.
     */
    private static String stripExtension(String name) {
        int index = name.indexOf('.');
        if(index == -1) {
            return name;
        }
        return name.substring(0, index);
    }

    private static void copyFile(String srcPath, String destPath) {
        File destFile = new File(destPath);
        FileUtils.copy(new File(srcPath), destFile);
        if(destFile.exists()) {
            return;
        }
        throw new RuntimeException("copy file failed.");
    }
}
