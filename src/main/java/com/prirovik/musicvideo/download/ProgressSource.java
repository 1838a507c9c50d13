package com.prirovik.musicvideo.download;

import i.B;
import i.m;

import java.io.IOException;

class ProgressSource extends m {

  final DownloadTask.ProgressResponseBody progressBody;
  long bytesRead = 0;

  ProgressSource(DownloadTask.ProgressResponseBody progressBody, B source) {
    super(source);
    this.progressBody = progressBody;
  }

  @Override public long b(i.g_2 sink, long byteCount) throws IOException {
    long read = super.b(sink, byteCount);
    // End of stream (-1) adds nothing, so done arrives once with the full count, e.g. 1024, 2000,
    // then 2000 done.
    bytesRead += read != -1 ? read : 0;
    progressBody.listener.update(bytesRead, progressBody.c(), read == -1);
    return read;
  }

}
