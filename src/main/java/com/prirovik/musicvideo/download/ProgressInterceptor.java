/*
 * DownloadTask.start adds this as a network interceptor. It passes the request on unchanged and
 * swaps the response body for a ProgressResponseBody, so every read of the body reports to a
 * ProgressForwarder for this task.
 */
package com.prirovik.musicvideo.download;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ProgressInterceptor implements Interceptor {

  final DownloadTask task;

  ProgressInterceptor(DownloadTask task) {
    this.task = task;
  }

  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    Response originalResponse = chain.proceed(chain.request());
    Response.Builder builder = originalResponse.newBuilder();
    builder.body(new DownloadTask.ProgressResponseBody(originalResponse.body(), new ProgressForwarder(this)));
    return builder.build();
  }

}
