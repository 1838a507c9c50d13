/*
 * Wraps the response body's source and, after each read, passes the running byte total, the body
 * length and whether the end was reached to the body's listener.
 */
package com.prirovik.musicvideo.download;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

class ProgressSource extends ForwardingSource {

  final DownloadTask.ProgressResponseBody progressBody;
  long bytesRead = 0;

  ProgressSource(DownloadTask.ProgressResponseBody progressBody, Source source) {
    super(source);
    this.progressBody = progressBody;
  }

  @Override public long read(Buffer sink, long byteCount) throws IOException {
    long read = super.read(sink, byteCount);
    // A read of -1 marks end of stream and adds nothing, so the final update repeats the last
    // total with done set.
    bytesRead += read != -1 ? read : 0;
    progressBody.listener.update(bytesRead, progressBody.contentLength(), read == -1);
    return read;
  }

}
