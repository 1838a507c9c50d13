/*
 * Represents a produced video and its database form. VideoRecord is the ORMLite row keyed by the
 * video file path; it stores the Audio as a Gson JSON string plus a creation time, and extract()
 * turns a row back into a MyVideo. Duration and thumbnail are not columns, so a MyVideo rebuilt by
 * extract() has duration 0 and a null thumbnail.
 */
package com.prirovik.musicvideo.api.beans;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.prirovik.musicvideo.util.GsonHolder;

import java.io.Serializable;

public class MyVideo implements Serializable {
    private Audio audio;
    private long duration;
    private String videoFilePath;

    // For video field only, these not being save to DB
    private String thumbnail;

    public Audio getAudio() {
        return audio;
    }

    public long getDuration() {
        return duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public MyVideo() {
    }

    public MyVideo(String videoFilePath, Audio audio) {
        this.videoFilePath = videoFilePath;
        this.audio = audio;
    }

    /**
     * Shallow copy: the new object shares the source's Audio instance rather than a copy of it.
     */
    public MyVideo(MyVideo video) {
        this.videoFilePath = video.videoFilePath;
        this.audio = video.audio;
        this.thumbnail = video.thumbnail;
        this.duration = video.getDuration();
    }

    @DatabaseTable(tableName = "videos")
    public static class VideoRecord {

        public VideoRecord() {
        }

        public VideoRecord(String path) {
            this.videoFilePath = path;
        }

        /**
         * Serializes the audio to JSON once here and stamps createTime with the current wall-clock
         * millis; the other two constructors leave createTime at 0.
         */
        public VideoRecord(String path, Audio audio) {
            this.videoFilePath = path;
            this.audioJson = GsonHolder.getGson().toJson(audio);
            this.createTime = System.currentTimeMillis();
        }

        public MyVideo extract() {
            Audio audio = null;
            // A null or empty audioJson yields a MyVideo with null audio instead of a parse
            // attempt.
            if (!TextUtils.isEmpty(audioJson)) {
                audio = GsonHolder.getGson().fromJson(audioJson, Audio.class);
            }
            return new MyVideo(videoFilePath, audio);
        }

        public String getVideoFilePath() {
            return videoFilePath;
        }

        /**
         * Primary key, so there is one row per video file path.
         */
        @DatabaseField(columnName = "videoFilePath", id = true)
        private String videoFilePath;

        // The record's audio serialized as JSON
        @DatabaseField(columnName="audioJson", canBeNull = true)
        private String audioJson;

        @DatabaseField(columnName="createTime", canBeNull = false)
        private long createTime;

        /**
         * Matches the createTime column name, for referring to that column in queries.
         */
        public static final String CREATE_TIME = "createTime";
    }
}
