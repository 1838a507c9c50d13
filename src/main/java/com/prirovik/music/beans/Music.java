/*
 * Parcelable track record used by the player, the music table and the Audio constructor. It can be
 * built empty, from a Track response or from a Parcel. writeToParcel must write fields in the same
 * order the Parcel constructor reads them. Equality and hash code are left to Object, so two
 * records with the same name are still different objects for equals.
 */
package com.prirovik.music.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Music implements Parcelable {
    private String name;
    private String author;
    private String icon;
    private String downloadUrl;
    private String media;
    private float duration;
    private boolean isPlay;

    /**
     * Not written to the parcel, so a copy recreated from one always starts with loading false.
     */
    private boolean mLoading;

    public Music() {

    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getAuthor() {
        return author;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Formats whole seconds as minutes:seconds with a two-digit second part; 125.9 truncates to
     * 125 and gives 2:05, while 600 gives 10:00.
     */
    public String getDurationStr() {
        int durationInt = (int) duration;
        int min = durationInt / 60;
        int second = durationInt % 60;
        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        return min + ":" + secondStr;
    }

    public float getDuration() {
        return duration;
    }

    public String getIcon() {
        return icon;
    }

    public String getMedia() {
        return media;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is name, duration, icon, author, downloadUrl, media, then the play flag; changing
     * it requires the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeFloat(this.duration);
        dest.writeString(this.icon);
        dest.writeString(this.author);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.media);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero value.
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
    }

    protected Music(Parcel in) {
        this.name = in.readString();
        this.duration = in.readFloat();
        this.icon = in.readString();
        this.author = in.readString();
        this.downloadUrl = in.readString();
        this.media = in.readString();
        this.isPlay = in.readByte() != 0;
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    /**
     * Each nested part of the Track is null-checked, so a missing cover, user or preview leaves
     * the matching fields null; a null Track leaves every field at its default.
     */
    public Music(Track track) {
        if (track == null) {
            return;
        }
        name = track.getName();
        duration = track.getDuration();
        if (track.getCover() != null) {
            icon = track.getCover().getThumb_url();
        }
        if (track.getUser() != null) {
            author = track.getUser().getName();
        }
        if (track.getPreview() != null) {
            downloadUrl = track.getPreview().getUrl();
            media = track.getPreview().getMedia_format();
        }
    }
}
