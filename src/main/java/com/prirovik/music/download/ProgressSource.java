package com.prirovik.music.download;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

/**
 * 构造读取源，用于处理进度回调
 */
class ProgressSource extends ForwardingSource {

    final Downloader.ProgressBody body;
    /**
     * Running total of bytes read from this source.
     */
    long bytesRead = 0L;

    ProgressSource(Downloader.ProgressBody body, Source delegate) {
        super(delegate);
        this.body = body;
    }

    /**
     * 重写进行进度回调
     */
    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read;
        read = super.read(sink, byteCount);
        // super.read() returns the number of bytes read, or -1 if this source is exhausted.
        bytesRead += read != -1 ? read : 0;
        // The final call, made when read is -1, passes done as true with the full total.
        body.listener.update(bytesRead, body.contentLength(), read == -1L);
        return read;
    }

}
