/*
 * Downloads one URL to one file path and reports start, progress, success or failure to a
 * listener. Callers chain setUrl, setSavePath and setListener, then call start. A subclass's
 * needsRedownload decides whether an existing file is reused. Otherwise an OkHttp call is enqueued
 * whose body passes through ProgressInterceptor, ProgressBody, ProgressSource and
 * ProgressForwarder to listener.onProgress. FileDownloadCallback writes to a ".temp" sibling and
 * renames it into place. The shared state field moves from IDLE to RUNNING and then to COMPLETED
 * or FAILED, and it decides whether the final callbacks fire.
 */
package com.prirovik.music.download;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import java.io.File;

/**
 * 下载文件到指定路径
 */
public abstract class Downloader {

    /**
     * Lifecycle values for state: start sets RUNNING, notifySuccess sets COMPLETED, and
     * handleFailure moves only a RUNNING download to FAILED.
     */
    static final int IDLE = 0;
    static final int RUNNING = 1;
    static final int COMPLETED = 2;
    static final int FAILED = 3;

    private String url;

    private String savePath;

    /**
     * Package-private so ProgressForwarder can reach it; start calls onStart on it without a null
     * check, so a listener must be set before start.
     */
    DownloadListener listener;

    /**
     * FileDownloadCallback reads this from OkHttp's worker thread; success is reported only while
     * it is RUNNING.
     */
    int state = IDLE;

    private Call call;

    public Downloader setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * Sets COMPLETED before calling onSuccess, so a handleFailure that arrives later finds state
     * no longer RUNNING and reports nothing.
     */
    final void notifySuccess() {
        state = COMPLETED;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public Downloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public Downloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // TextUtils.isEmpty rejects both null and "" for either value, before any file or network
        // work happens.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            throw new RuntimeException("url or savePath can't be empty.");
        }

        File targetFile = new File(savePath);
        if (targetFile.exists()) {
            // A true result deletes the old file so it is replaced; a false result reuses it
            // without any network call.
            if (needsRedownload(targetFile)) {
                targetFile.delete();
            } else {
                // The reused file's modification time is refreshed, and onStart and onSuccess then
                // run synchronously on the caller's thread, with no onProgress at all.
                targetFile.setLastModified(System.currentTimeMillis());
                listener.onStart();
                notifySuccess();
                return;
            }
        }

        // Any leftover temp file is deleted here, because FileDownloadCallback treats a failed
        // createNewFile as an error.
        final File tempFile = new File(savePath + ".temp");
        // Creates the destination directory, which relies on savePath having a parent directory
        // part.
        tempFile.getParentFile().mkdirs();
        if (tempFile.exists()) {
            tempFile.delete();
        }

        Request.Builder reqBuilder = new Request.Builder().url(url);
        // 以 URL 作为请求的 tag
        reqBuilder.tag(url);
        Request request = reqBuilder.build();

        // A new OkHttpClient is built on every start, carrying a ProgressInterceptor bound to this
        // downloader.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor(this))
                .build();

        // state becomes RUNNING before enqueue, so the asynchronous callback sees RUNNING and can
        // report success or failure.
        listener.onStart();
        state = RUNNING;
        call = client.newCall(request);
        // OkHttp runs the callback on its own worker thread, so onProgress, onSuccess and
        // onFailure from a network download do not arrive on the thread that called start.
        call.enqueue(new FileDownloadCallback(this, tempFile, targetFile));
    }

    /**
     * Returns true when an existing file at the save path must be deleted and fetched again, and
     * false when it can be reported as already downloaded.
     */
    protected abstract boolean needsRedownload(File file);

    /**
     * Deletes both the partial temp file and the target. Only a RUNNING download is switched to
     * FAILED and reported, so repeated calls produce at most one onFailure.
     */
    final void handleFailure(File tempFile, File targetFile) {
        tempFile.delete();
        targetFile.delete();

        if (state == RUNNING) {
            state = FAILED;
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * Wraps the real response body so that every read goes through ProgressSource; type and length
     * are taken unchanged from the wrapped body.
     */
    static class ProgressBody extends ResponseBody {

        // 实际的待包装响应体
        private final ResponseBody body;
        // 实际的进度回调接口
        final ProgressListener listener;
        // 包装完成的缓冲读取源
        private BufferedSource cachedSource;

        public ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        /**
         * 重写调用实际的响应体的内容类型
         */
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        /**
         * 重写调用实际的响应体的内容长度
         */
        @Override
        public long contentLength() {
            return body.contentLength();
        }

        /**
         * 重写调用实际的响应体的主体流
         */
        @Override
        public BufferedSource source() {
            // The buffered source is built once and cached, so repeated source() calls share one
            // counting stream and bytes are not counted twice.
            if (cachedSource == null) {
                cachedSource = Okio.buffer(wrapSource(body.source()));
            }
            return cachedSource;
        }

        /**
         * 读取，回调进度接口
         *
         * @param source Source
         * @return 包装后的读取源
         */
        private Source wrapSource(Source source) {
            return new ProgressSource(this, source);
        }

    }

    /**
     * 读取进度回调
     */
    interface ProgressListener {

        /**
         * contentLength may be -1 when unknown; done is true once the source signals the end of
         * data.
         */
        void update(long bytesRead, long contentLength, boolean done);

    }

    public interface DownloadListener {

        void onStart();

        /**
         * 当前下载进度
         *
         * @param progress 0-100
         */
        void onProgress(int progress);

        /**
         * 下载完成
         */
        void onSuccess();

        /**
         * 下载失败
         */
        void onFailure();

    }

}
