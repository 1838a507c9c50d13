/*
 * Audio whose file resource is tagged with the local type, plus helpers that tell local and
 * template entries apart.
 */
package com.prirovik.music.beans;

import android.text.TextUtils;

import app.media.core.model.MediaResource;

public class LocalAudio extends Audio {
    public static final String TYPE_LOCAL = "type.local";
    public static final String ID_TEMPLATE = "id.template";

    /**
     * The author name is wrapped in a new Author, and the uri in a MediaResource typed TYPE_LOCAL
     * so that isLocal recognizes it.
     */
    public LocalAudio(String uri, String title, int duration, String cover, String author) {
        setTitle(title);
        setAudioFile(new MediaResource(TYPE_LOCAL, uri));
        setDuration(duration);
        setCover(cover);
        Author authorInfo = new Author();
        authorInfo.setDisplayName(author);
        setAuthor(authorInfo);
    }

    /**
     * Reads the audio file's type, so the argument must have its audio file set; a null audio
     * gives false.
     */
    public static boolean isLocal(Audio audio) {
        return audio != null &&
                TextUtils.equals(audio.getAudioFile().getType(), TYPE_LOCAL);
    }

    public static boolean isTemplate(Audio audio) {
        return audio != null &&
                TextUtils.equals(audio.getId(), ID_TEMPLATE);
    }

    public static LocalAudio templateAudio(String uri, String title, int duration, String cover, String author) {
        LocalAudio localAudio = new LocalAudio(uri, title, duration, cover, author);
        localAudio.setId(ID_TEMPLATE);
        return localAudio;
    }
}
