/*
 * A Runnable that only calls deliver on its request when run.
 */
package com.prirovik.musicvideo.http;

class ExecuteRunnable implements Runnable {

  final ApiRequest2 request;

  ExecuteRunnable(ApiRequest2 request) {
    this.request = request;
  }

  @Override
  public void run() {
    request.deliver();
  }

}
