package com.prirovik.musicvideo.download;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.IOException;

/**
 * Downloads url to savePath through a temp file. state: 0 idle, 1 running, 2 succeeded, 3 failed,
 * 4 cancelled.
 */
public abstract class DownloadTask {

  private String         url, savePath;
  DownloadListener listener;
  private OkHttpClient client;
  int state = 0;

  /**
   * progressResponseBody with {@link ProgressListener}
   */
  static class ProgressResponseBody extends ResponseBody {

    private final ResponseBody       responseBody;
    final         ProgressListener listener;
    private       BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
      this.responseBody = responseBody;
      this.listener = listener;
    }

    @Override
    public MediaType contentType() {
      return responseBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
      return responseBody.contentLength();
    }

    @Override public BufferedSource source() throws IOException {
      if (bufferedSource == null) {
        // Wrapped once and cached so all reads share one ProgressSource and one byte count.
        bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
      }
      return bufferedSource;
    }

    private Source wrapSource(Source source) {

      return new ProgressSource(this, source);
    }
  }

  /**
   * Listener for listening the progress of a download task.
   */
  interface ProgressListener {

    /**
     * Callback for updating progress.
     *
     * @param bytesRead
     *     bytes read.
     * @param totalBytes
     *     total bytes.
     * @param done
     *     is done or not.
     */
    void update(long bytesRead, long totalBytes, boolean done);

  }


  public interface DownloadListener {

    void onStart();

    /**
     * Notify caller (with download progress).
     *
     * @param progress
     *     percentage of this task.
     */
    void onProgress(int progress);

    /**
     * Notify caller when this task is failure.
     */
    void onFailure();

    /**
     * Notify caller when this task is success.
     */
    void onSuccess();

  }

  /**
   * Set the full path of this audio.
   *
   * @param savePath
   *     save path of this task.
   * @return this task.
   */
  public DownloadTask setSavePath(String savePath) {
    this.savePath = savePath;
    return this;
  }

  public void cancel() {
    if (client == null) return;
    // Only a running task can be cancelled; state 4 keeps later progress and failure callbacks
    // from reporting.
    if (state != 1) return;
    state = 4;
    client.cancel(url);    // cancel the request.
  }

  /**
   * @param url
   *     url of this task.
   * @return this task
   */
  public DownloadTask setUrl(String url) {
    this.url = url;
    return this;
  }

  public String getSavePath() {
    return savePath;
  }

  public DownloadTask setListener(DownloadListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Start a download task.
   */
  public void start() {
    if (url == null || url.length() <= 0 || savePath == null || savePath.length() <= 0)
      throw new RuntimeException("url or savePath can't be empty.");

    File dst = new File(savePath);
    if (dst.exists()) {
      // A kept file counts as a finished download: timestamp refreshed, onStart and onSuccess
      // sent, no request made.
      if (!shouldOverwrite(dst)) {
        dst.setLastModified(System.currentTimeMillis());
        listener.onStart();
        notifySuccess();
        return;
      }
      // Overwrite means delete existing one.
      dst.delete();
    }

    // Written beside the target, e.g. /d/a.aac.temp, and renamed on success.
    final File tempFile = new File(savePath + ".temp");
    tempFile.getParentFile().mkdirs();
    // A leftover temp file must go, since DownloadCallback requires createNewFile to succeed.
    if (tempFile.exists()) tempFile.delete();

    Request.Builder builder = new Request.Builder();
    builder.url(url);
    // The url doubles as the tag used for cancelling.
    builder.tag(url);
    Request request = builder.build();

    client = new OkHttpClient();
    client.networkInterceptors().add(new ProgressInterceptor(this));

    listener.onStart();
    // Set before the call so callbacks, which act only in state 1, see the task as running.
    state = 1;
    client.newCall(request).enqueue(new DownloadCallback(this, tempFile, dst));
  }

  final void notifySuccess() {
    state = 2;
    if (listener != null) listener.onSuccess();
  }

  protected abstract boolean shouldOverwrite(File dst);

  /**
   * Always deletes both files; onFailure fires only for the first failure of a running task.
   */
  final void handleFailure(File tempFile, File targetFile) {
    tempFile.delete();
    targetFile.delete();
    if (state == 1) {
      state = 3;
      if (listener != null) listener.onFailure();
    }
  }

}
