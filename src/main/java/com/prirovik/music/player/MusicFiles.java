/*
 * Maps music items to files in a slideshow/music folder on external storage, creating the folders
 * on demand. isCached decides whether a local copy can be played. getMusicFile picks the path: the
 * cache file when the item has a media type, otherwise the download URL read as a local path.
 * MusicPlayer uses both to choose between a file and a stream.
 */
package com.prirovik.music.player;

import android.os.Environment;
import android.text.TextUtils;

import com.prirovik.music.beans.Music;

import java.io.File;

public class MusicFiles {

	public static String getFilePath(String filename) {
		// When storage is not mounted, getMusicDir returns null and the File constructor treats
		// the name as a relative path.
		return new File(getMusicDir(), filename).getAbsolutePath();
	}

	/**
	 * The cache file name: name, a dot, then media. A name with parent-directory parts would leave
	 * the music folder, so its separators become underscores, e.g. "../x" and "mp3" give ".._x.mp3".
	 */
	public static String getFileName(Music music) {
		String filename = music.getName() + "." + music.getMedia();
		for (String part : filename.split("/")) {
			if (part.equals("..")) {
				return filename.replace('/', '_');
			}
		}
		return filename;
	}

	public static boolean isCached(Music music) {
		if (music != null && !TextUtils.isEmpty(music.getName())) {
			// An item with a name but no media type counts as cached, because getMusicFile then
			// reads its download URL as a local path.
			if (TextUtils.isEmpty(music.getMedia())) {
				return true;
			} else {
				File cacheFile = new File(getMusicDir(), getFileName(music));
				if (cacheFile.exists()) {
					if (cacheFile.length() > 0) {
						return true;
					} else {
						// A zero-length file is deleted, so it is not treated as a cache hit
						// later.
						cacheFile.delete();
					}
				}
			}
		}
		return false;
	}

	public static File getMusicFile(Music music) {
		if (music == null) {
			return null;
		} else {
			if (!TextUtils.isEmpty(music.getMedia())) {
				return new File(getMusicDir(), getFileName(music));
			} else {
				File file = new File(music.getDownloadUrl());
				if (file.exists() && file.length() > 0) {
					return file;
				}
				return new File(music.getDownloadUrl());
			}
		}
	}

	public static File getMusicDir() {
		// Returns null when external storage is not mounted; callers in this class pass that null
		// into File constructors.
		if (!TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
			return null;
		}
		final File slideshow = new File(Environment.getExternalStorageDirectory(), "slideshow");
		if (!slideshow.exists()) {
			slideshow.mkdirs();
		}
		final File musicDir = new File(slideshow, "music");
		if (!musicDir.exists()) {
			musicDir.mkdir();
		}
		return musicDir;
	}
}
