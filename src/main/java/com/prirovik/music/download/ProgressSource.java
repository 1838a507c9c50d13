package com.prirovik.music.download;

import i.B;
import i.g_2;
import i.m;

import java.io.IOException;

/**
 * 构造读取源，用于处理进度回调
 */
class ProgressSource extends m {

    final Downloader.ProgressBody body;
    /**
     * Running total of bytes read from this source.
     */
    long bytesRead = 0L;

    ProgressSource(Downloader.ProgressBody body, B delegate) {
        super(delegate);
        this.body = body;
    }

    /**
     * 重写进行进度回调
     */
    @Override
    public long b(g_2 sink, long byteCount) throws IOException {
        long read;
        read = super.b(sink, byteCount);
        // super.b() returns the number of bytes read, or -1 if this source is exhausted.
        bytesRead += read != -1 ? read : 0;
        // The final call, made when read is -1, passes done as true with the full total.
        body.listener.update(bytesRead, body.c(), read == -1L);
        return read;
    }

}
