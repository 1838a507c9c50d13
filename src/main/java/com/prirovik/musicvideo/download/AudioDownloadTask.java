/*
 * Configures a DownloadTask for one audio file and relays its listener callbacks to the thread
 * that created it. The constructor stores that thread's Looper, or the main Looper, in handler. It
 * then replaces the base listener with a MainThreadListener that posts to handler, so the caller's
 * listener is reached only through those posted runnables. Builder fills in url and path before
 * build creates the task, and cancel sets cancelled so that queued runnables stop delivering.
 */
package com.prirovik.musicvideo.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.Audio;

import java.io.File;

public class AudioDownloadTask extends DownloadTask {

  private final    boolean         overwrite;
  /**
   * Read by the posted runnables; once true, callbacks still waiting in the handler queue are
   * dropped instead of reaching callerListener.
   */
  boolean         cancelled;
  DownloadListener callerListener;
  Handler         handler;

  protected AudioDownloadTask(String url, boolean overwrite, String savePath,
                              DownloadListener listener) {
    setUrl(url);
    setSavePath(savePath);
    this.overwrite = overwrite;
    this.callerListener = listener;
    Looper looper = Looper.myLooper();
    // A thread without a Looper falls back to the main Looper, so the Handler is never built on a
    // null Looper.
    if (looper == null) looper = Looper.getMainLooper();
    handler = new Handler(looper);
    // Runs last because the relay reads handler and callerListener from this task when it fires.
    setupListener();
  }

  private void setupListener() {
    // The base listener becomes the relay; the caller's listener is kept as callerListener.
    setListener(new MainThreadListener(this));
  }

  @Override protected boolean shouldOverwrite(File dst) {
    return overwrite;
  }

  @Override
  public void cancel() {
    // Set even when the base cancel returns early (no client yet, or state not 1), so queued
    // runnables still drop their callbacks.
    cancelled = true;
    super.cancel();
  }

  public static class EmptyDownloadListener implements DownloadListener {

    @Override public void onStart() {
    }

    @Override public void onProgress(int progress) {

    }

    @Override public void onFailure() {

    }

    @Override public void onSuccess() {

    }
  }

  public static class DefaultDownloadListener extends EmptyDownloadListener {

  }

  public static class Builder {

    private String           url, path, fileName, saveDir;
    private boolean          overwrite;
    private DownloadListener listener;

    public static Builder fromAudio(Audio audio) {
      Builder builder = new Builder();
      // With overwrite off, start reuses an existing file at this path and reports success without
      // fetching.
      builder.setOverwrite(false);
      builder.setPath(buildFilePath(audio));
      builder.setUrl(audio.getDownloadUrl());
      return builder;
    }

    /**
     * The same url always maps to the same path, so a later fromAudio finds the file already
     * downloaded.
     */
    protected static String buildFilePath(Audio audio) {
      StorageHelper.getInstance();
      String dirPath = StorageHelper.getAudioDirPath();
      String fileName = StorageHelper.toSafeName(audio.getDownloadUrl()) + ".aac";
      return dirPath + File.separator + fileName;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setOverwrite(boolean overwrite) {
      this.overwrite = overwrite;
      return this;
    }

    public Builder setPath(String path) {
      this.path = path;
      return this;
    }

    public Builder setListener(DownloadListener listener) {
      this.listener = listener;
      return this;
    }

    public AudioDownloadTask build() {
      // && binds tighter than ||, so this throws when url is empty or when both path and saveDir
      // are empty; either path or saveDir is enough.
      if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) && TextUtils.isEmpty(saveDir))
        throw new RuntimeException("Missing parameter.");

      // Without an explicit path the file goes under saveDir, named by fileName or else by a safe
      // form of the url.
      if (TextUtils.isEmpty(path)) {
        if (TextUtils.isEmpty(fileName))
          fileName = StorageHelper.toSafeName(url);
        File file = new File(new File(saveDir), fileName);
        path = file.getAbsolutePath();
      }
      return new AudioDownloadTask(url, overwrite, path, listener);
    }

  }

}
