/*
 * Holds the chosen audio and owns one FilePlayer built for it, so the activity can pause, seek,
 * play and release through a single object. Audio arrives either from the music chooser result in
 * onActivityResult or directly through setAudio. Both paths release the old player before building
 * a new one, attach a completion listener and report either the title or a refresh to the
 * ActivityCallbacks view. Every playback call does nothing while no player exists.
 */
package com.prirovik.musicvideo.audio.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.prirovik.music.beans.Music;
import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.photo.video.views.ActivityCallbacks;
import com.prirovik.musicvideo.player.FilePlayer;

import java.io.File;

/**
 * An audio controller runs along with Activity
 */
public class AudioController implements AudioControl {

    ActivityCallbacks view;

    FilePlayer player;

    private Audio audio;

    public AudioController(ActivityCallbacks view) {
        this.view = view;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, the code MusicPickerImpl launches MusicActivity with.
        // Cancelled or other results leave the audio and player unchanged.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK)
            return;

        Music music = data.getParcelableExtra("MUSIC");
        if (music == null) return;

        String path;
        //如果是拷贝进来的音乐，使用本地路径
        if (!TextUtils.isEmpty(music.getMedia())) {
            path = StorageHelper.getMusicFilePath(music);
        } else {
            //没有动态下载的音乐再使用链接地址
            path = music.getDownloadUrl();
        }
        // The path must name an existing file. Otherwise the view is refreshed and the previous
        // audio and player are kept.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (view != null) view.refresh();
            return;
        }

        // The duration is narrowed to int with a cast.
        audio = new LocalAudio(path, music.getName(), (int) music.getDuration(), music.getIcon(), music.getAuthor());

        audio.setDownloadPath(path);
        if (view != null) {
            view.setSubtitle(music.getName());
        }

        if (this.audio != null) {
            // The choice is stored in the VideoMakeSession singleton as well as in this
            // controller.
            VideoMakeSession.getInstance().setAudio(this.audio);

            view.setSubtitle(this.audio.getTitle());
            // The old player is released first, because the reference is replaced on the next line
            // and could no longer be released.
            release();
            this.player = new FilePlayer(this.audio.getDownloadPath());
            // This uses the preview listener, while setAudio attaches PlaybackCompleteListener.
            // Both restart playback in the same case.
            this.player.setListener(new PreviewCompleteListener(this));
        } else {
            view.refresh();
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null)
            player.seekTo(position);
    }

    @Override
    public void play() {
        if (player != null)
            player.play();
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setAudio(Audio audio) {
        this.audio = audio;
        if (audio != null) {

            this.view.setSubtitle(audio.getTitle());
            release();
            // Local audio plays from its file URI, and anything else plays from its download path.
            if (LocalAudio.isLocal(this.audio)) {
                this.player = new FilePlayer(this.audio.getAudioFile().getUri());
            } else {
                this.player = new FilePlayer(this.audio.getDownloadPath());
            }
            this.player.setListener(new PlaybackCompleteListener(this));
        } else {
            // A null audio clears the field but leaves any existing player in place.
            this.view.refresh();
        }
    }
}
