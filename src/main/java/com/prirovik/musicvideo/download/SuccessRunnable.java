/*
 * Runs on the task's handler thread and calls the caller's onSuccess unless the task has been
 * cancelled meanwhile.
 */
package com.prirovik.musicvideo.download;

class SuccessRunnable implements Runnable {

  final MainThreadListener owner;

  SuccessRunnable(MainThreadListener owner) {
    this.owner = owner;
  }

  @Override public void run() {
    if (owner.task.cancelled) return;
    if (owner.task.callerListener != null) owner.task.callerListener.onSuccess();
  }

}
