/*
 * Turns byte counts into a 0-100 percentage for the downloader's listener; 512 of 2048 bytes gives
 * 25, and an unknown length gives 0 until done, then 100.
 */
package com.prirovik.music.download;

/**
 * 将读取进度转发给下载监听器
 */
class ProgressForwarder implements Downloader.ProgressListener {

    final ProgressInterceptor interceptor;

    ProgressForwarder(ProgressInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        if (interceptor.downloader.listener != null) {
            int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : (done ? 100 : 0);
            interceptor.downloader.listener.onProgress(progress);
        }
    }
}
