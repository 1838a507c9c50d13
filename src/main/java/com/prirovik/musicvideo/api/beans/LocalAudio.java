/*
 * Builds Audio objects for on-device files and tests whether an Audio is local or a template.
 * Local audio is marked by TYPE_LOCAL as its audio file's type. Templates are local audio that
 * also carry ID_TEMPLATE as their id, so isLocal is true for every template.
 */
package com.prirovik.musicvideo.api.beans;

import android.text.TextUtils;

public class LocalAudio extends Audio {

    public static final String TYPE_LOCAL = "type.local";
    public static final String ID_TEMPLATE = "id.template";

    public LocalAudio(String filePath, String title, int duration, String coverPath, String authorName) {
        setTitle(title);
        setAudioFile(new TypedData(TYPE_LOCAL, filePath));
        setDuration(duration);
        setCover(coverPath);
        Author author = new Author();
        author.setDisplayName(authorName);
        setAuthor(author);
    }

    public static boolean isLocal(Audio audio) {
        // Null audio gives false; for non-null audio getAudioFile() is called without a check, so
        // the audio must have an audio file.
        return audio != null && TextUtils.equals(audio.getAudioFile().getType(), TYPE_LOCAL);
    }

    public static boolean isTemplate(Audio audio) {
        return audio != null && TextUtils.equals(audio.getId(), ID_TEMPLATE);
    }

    public static LocalAudio templateAudio(String filePath, String title, int duration, String coverPath, String authorName) {
        LocalAudio template = new LocalAudio(filePath, title, duration, coverPath, authorName);
        template.setId(ID_TEMPLATE);
        return template;
    }
}
