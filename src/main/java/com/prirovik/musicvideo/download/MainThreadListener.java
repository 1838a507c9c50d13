/*
 * DownloadTask calls this listener directly, possibly from an OkHttp thread. It posts each event
 * as a runnable to the task's handler, and the runnables reach callerListener on the handler's
 * thread in posting order.
 */
package com.prirovik.musicvideo.download;

class MainThreadListener implements DownloadTask.DownloadListener {

  final AudioDownloadTask task;

  MainThreadListener(AudioDownloadTask task) {
    this.task = task;
  }

  @Override public void onStart() {
    task.handler.post(new StartRunnable(this));
  }

  @Override public void onProgress(int progress) {
    task.handler.post(new ProgressRunnable(this, progress));
  }

  @Override public void onFailure() {
    task.handler.post(new FailRunnable(this));
  }

  @Override public void onSuccess() {
    task.handler.post(new SuccessRunnable(this));
  }

}
