/*
 * Downloader for one music item. It saves to the music folder under the item's cache file name and
 * fetches from the item's download URL.
 */
package com.prirovik.music.player;

import com.prirovik.music.beans.Music;
import com.prirovik.music.download.Downloader;

import java.io.File;

public class MusicDownloadTask extends Downloader {

	private Music music;

	public MusicDownloadTask(Music music, DownloadListener listener) {
		this.music = music;
		// With null music, no save path, URL or listener is set.
		if (this.music != null) {
			setSavePath(MusicFiles.getFilePath(MusicFiles.getFileName(this.music)));
			setUrl(music.getDownloadUrl());
			setListener(listener);
		}
	}

	@Override
	protected boolean needsRedownload(File file) {
		// Answers false for every existing file.
		return false;
	}

}
