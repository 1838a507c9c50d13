/*
 * Playable audio item built on MediaResource that holds display metadata, an optional nested
 * MediaResource for the file, and a local download path. It is filled either by setters or from a
 * Music record. When built from a Music, the path is taken only if the cached file already exists
 * on disk. getDownloadUrl reads the URI of the nested resource, so setAudioFile must run before
 * it.
 */
package com.prirovik.music.beans;

import android.text.TextUtils;

import app.media.core.model.MediaResource;

import com.prirovik.music.player.MusicFiles;

import java.io.File;

public class Audio extends MediaResource {
    private String title;
    private String cover;
    private String source;
    private String waveform;
    private Author author;
    private AudioCategory category;
    private MediaResource audioFile;
    private int duration;
    private String downloadPath;

    /**
     * Compares the inherited type string with the dubs type; TextUtils.equals returns false when
     * the type is null.
     */
    public static boolean isDubs(Audio audio) {
        return TextUtils.equals(audio.getType(), "vnd.mideo.audio/dubs");
    }

    public Audio() {
    }

    /**
     * A null Music leaves every field at its default. The float duration is truncated, so 215.7
     * seconds becomes 215.
     */
    public Audio(Music music) {
        if (music == null) {
            return;
        }
        title = music.getName();
        duration = (int) music.getDuration();
        cover = music.getIcon();

        // downloadPath stays null unless MusicFiles resolves a file that exists.
        File file = MusicFiles.getMusicFile(music);
        if (file != null && file.exists()) {
            downloadPath = file.getAbsolutePath();
        }
    }

    public MediaResource getAudioFile() {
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

    public String getDownloadUrl() {
        return audioFile.getUri();
    }

    public int getDuration() {
        return duration;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getWaveform() {
        return waveform;
    }

    public void setAudioFile(MediaResource audioFile) {
        this.audioFile = audioFile;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setCategory(AudioCategory category) {
        this.category = category;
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

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWaveform(String waveform) {
        this.waveform = waveform;
    }
}
