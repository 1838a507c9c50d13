package com.prirovik.musicvideo.download;

import c.h.a.D;
import c.h.a.N;

import java.io.IOException;

class ProgressInterceptor implements D {

  final DownloadTask task;

  ProgressInterceptor(DownloadTask task) {
    this.task = task;
  }

  @Override public N a(D.a_2 chain) throws IOException {
    N originalResponse = chain.a(chain.r());
    N.a_2 builder = originalResponse.j();
    // Swaps in a ProgressResponseBody so every read of the body reports progress back to task.
    builder.a(new DownloadTask.ProgressResponseBody(originalResponse.a(), new ProgressForwarder(this)));
    return builder.a();
  }

}
