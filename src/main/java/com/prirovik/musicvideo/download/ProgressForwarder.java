/*
 * Turns byte counts from ProgressSource into a percentage for the task listener, and marks the
 * task successful at end of stream.
 */
package com.prirovik.musicvideo.download;

class ProgressForwarder implements DownloadTask.ProgressListener {

  final ProgressInterceptor owner;

  ProgressForwarder(ProgressInterceptor owner) {
    this.owner = owner;
  }

  @Override public void update(long bytesRead, long contentLength, boolean done) {
    if (owner.task.listener != null) {
      // For example, 512 of 2048 bytes gives 25; with an unknown length (-1) it stays 0 until done
      // gives 100.
      int progress = contentLength > 0 ? (int) ((bytesRead * 100) / contentLength) : (done ? 100 : 0);
      owner.task.listener.onProgress(progress);
      if (done && (bytesRead == contentLength || contentLength < 0)) {
        // Requiring the running state keeps a cancelled or already failed task from being reported
        // as succeeded.
        if (owner.task.state == 1) {
          owner.task.notifySuccess();
        }
      }
    }
  }

}
