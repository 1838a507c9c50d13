package com.prirovik.musicvideo.api.beans;

/**
 * Log event sent when a recording is made with an audio: the audio's type and id.
 */
public class MusicAdoptionLog extends BaseLog {
    private String type = "music.adoption";
    private String audioType;
    private String audioId;

    public MusicAdoptionLog(String audioType, String audioId) {
        this.audioType = audioType;
        this.audioId = audioId;
    }
}
