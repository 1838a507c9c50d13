package com.prirovik.music.download;

import h.B;
import h.N;

import java.io.IOException;

/**
 * 为响应体包装进度回调的拦截器
 */
class ProgressInterceptor implements B {

    final Downloader downloader;

    ProgressInterceptor(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public N a(B.a_2 chain) throws IOException {
        N originalResponse = chain.a(chain.r());
        N.a_2 nb = originalResponse.F();
        // Replaces the response body with a ProgressBody, so every read reports progress to this
        // interceptor's downloader.
        nb.a(new Downloader.ProgressBody(originalResponse.a(), new ProgressForwarder(this)));
        return nb.a();
    }
}
