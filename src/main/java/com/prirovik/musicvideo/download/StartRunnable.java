/*
 * Runs on the task's handler thread and calls the caller's onStart unless the task has been
 * cancelled meanwhile.
 */
package com.prirovik.musicvideo.download;

class StartRunnable implements Runnable {

  final MainThreadListener owner;

  StartRunnable(MainThreadListener owner) {
    this.owner = owner;
  }

  @Override public void run() {
    if (owner.task.cancelled) return;
    if (owner.task.callerListener != null) owner.task.callerListener.onStart();
  }

}
