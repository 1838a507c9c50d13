/*
 * Stand-in for the maker's native media library (com.zentertain.video.medialib): media info,
 * audio conversion, muxing, thumbnails and speed changes done by Debian's ffmpeg and ffprobe.
 * Methods that return int give 0 on success.
 */
package com.zentertain.video.medialib;

import org.json.JSONObject;

import java.io.File;

public class MediaApi {

    /** Info of a file with a video stream; null when the file can't be read. */
    public MediaInfo getMediaInfo(String path) {
        JSONObject probe = Ffmpeg.probe(path);
        if (probe == null) {
            return null;
        }
        return new MediaInfo(Ffmpeg.duration(probe), Ffmpeg.stream(probe, "video") != null);
    }

    /** Info of a file with an audio stream; null when it has none. */
    public MediaInfo getAudioInfo(String path) {
        JSONObject probe = Ffmpeg.probe(path);
        if (Ffmpeg.stream(probe, "audio") == null) {
            return null;
        }
        return new MediaInfo(Ffmpeg.duration(probe), Ffmpeg.stream(probe, "video") != null);
    }

    /** Length in seconds, -1 when the file can't be read. */
    public double getMediaDuration(String path) {
        return Ffmpeg.duration(Ffmpeg.probe(path));
    }

    /**
     * Writes the audio of src as AAC in an MP4 (m4a) file. With a positive duration (seconds) the
     * result is that long: the audio repeats when it is shorter and is cut when it is longer.
     */
    public int toMP4(String src, String dst, double duration) {
        if (duration > 0) {
            return Ffmpeg.run("-stream_loop", "-1", "-i", src, "-t", Ffmpeg.seconds(duration),
                    "-vn", "-c:a", "aac", "-b:a", "128k", "-f", "mp4", dst);
        }
        return Ffmpeg.run("-i", src, "-vn", "-c:a", "aac", "-b:a", "128k", "-f", "mp4", dst);
    }

    /** Puts the audio of audioPath under the video of videoPath, as long as the video. */
    public int mergeVideo(String videoPath, String audioPath, String dst) {
        double duration = getMediaDuration(videoPath);
        if (duration <= 0) {
            return -1;
        }
        return Ffmpeg.run("-i", videoPath, "-i", audioPath, "-map", "0:v:0", "-map", "1:a:0",
                "-c:v", "copy", "-c:a", "aac", "-b:a", "128k", "-t", Ffmpeg.seconds(duration),
                "-f", "mp4", dst);
    }

    /** Saves the video's first frame as an image (JPEG for a .jpg path). */
    public int getVideoThumb(String videoPath, String thumbPath) {
        return Ffmpeg.run("-i", videoPath, "-frames:v", "1", "-q:v", "3", "-update", "1", thumbPath);
    }

    /** Writes src played at the given speed (2 = twice as fast) to dst. */
    public int videoSpeedy(String src, String dst, float speed) {
        if (speed <= 0 || !new File(src).exists()) {
            return -1;
        }
        JSONObject probe = Ffmpeg.probe(src);
        if (Ffmpeg.stream(probe, "video") == null) {
            return -1;
        }
        String video = "setpts=PTS/" + speed;
        if (Ffmpeg.stream(probe, "audio") == null) {
            return Ffmpeg.run("-i", src, "-filter:v", video, "-an", "-c:v", "libx264",
                    "-pix_fmt", "yuv420p", "-f", "mp4", dst);
        }
        // atempo takes 0.5..100 a step: slower speeds are chained.
        StringBuilder audio = new StringBuilder();
        double left = speed;
        while (left < 0.5) {
            audio.append("atempo=0.5,");
            left /= 0.5;
        }
        audio.append("atempo=").append(left);
        return Ffmpeg.run("-i", src, "-filter:v", video, "-filter:a", audio.toString(),
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-f", "mp4", dst);
    }
}
