package com.prirovik.musicvideo.api.beans;

import android.text.TextUtils;

/**
 * An audio of the music API (or a local one, see LocalAudio). The audio file's uri is where it is
 * downloaded from; downloadPath is the local copy once there is one. Passed between screens as a
 * Serializable extra and stored as JSON with a video record.
 */
public class Audio extends TypedData {
    private String title;
    private String cover;
    private Author author;
    private AudioCategory category;
    private TypedData audioFile;
    private int duration;
    private String downloadPath;

    /**
     * True only when the type equals "vnd.mideo.audio/dubs". A null audio throws
     * NullPointerException.
     */
    public static boolean isDubs(Audio audio) {
        return TextUtils.equals(audio.getType(), "vnd.mideo.audio/dubs");
    }

    public TypedData getAudioFile() {
        return audioFile;
    }

    public Author getAuthor() {
        return author;
    }

    public AudioCategory getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Throws NullPointerException when no audioFile is set.
     */
    public String getDownloadUrl() {
        return audioFile.getUri();
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public void setAudioFile(TypedData audioFile) {
        this.audioFile = audioFile;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
