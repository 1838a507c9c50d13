/*
 * Lets the request proceed, then replaces the response body with a ProgressBody that reports
 * through ProgressForwarder. The status and headers are kept, so FileDownloadCallback sees the
 * normal response.
 */
package com.prirovik.music.download;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 为响应体包装进度回调的拦截器
 */
class ProgressInterceptor implements Interceptor {

    final Downloader downloader;

    ProgressInterceptor(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        Response.Builder builder = originalResponse.newBuilder();
        builder.body(new Downloader.ProgressBody(originalResponse.body(), new ProgressForwarder(this)));
        return builder.build();
    }
}
