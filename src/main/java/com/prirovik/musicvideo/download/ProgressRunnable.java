package com.prirovik.musicvideo.download;

class ProgressRunnable implements Runnable {

  final MainThreadListener owner;
  final        int    progress;

  ProgressRunnable(MainThreadListener owner, int progress) {
    this.owner = owner;
    this.progress = progress;
  }

  @Override public void run() {
    // Progress queued before a cancel is dropped here rather than delivered to callerListener.
    if (owner.task.cancelled) return;
    if (owner.task.callerListener != null) owner.task.callerListener.onProgress(progress);
  }

}
