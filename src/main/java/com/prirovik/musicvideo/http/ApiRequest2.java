/*
 * Builds one HTTP request on OkHttp, runs it asynchronously, retries retryable failures and
 * delivers the result to a callback. OkHttp calls back into onResponse or onFailure, which store
 * an ApiResponse in the shared response field, run the global listeners on successful responses,
 * and hand over to retryOrDeliver. That method either starts another call through execute or
 * dispatches deliver, on the creating thread's Looper when there was one. The setters return this
 * for chaining and are meant to be called before enqueue. The canceled flag, read and written
 * under the object lock, stops both execution and delivery.
 */
package com.prirovik.musicvideo.http;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import com.prirovik.musicvideo.MusicVideoApplication;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ApiRequest2 implements Callback {
    /**
     * HTTP verb as an upper-case string; the constructor sets "GET", and isBodyMethod compares
     * against it.
     */
    String method;

    /**
     * Snapshot rebuilt from headersBuilder on every addHeader call; getHeader reads it, so it is
     * null until the first header is added.
     */
    private Headers headers;

    /**
     * Set by cancel and checked under the lock by execute and deliver, so a cancelled request
     * neither starts a call nor reports a result.
     */
    boolean canceled;

    Request.Builder requestBuilder = new Request.Builder();

    Call call;

    private String url;

    /**
     * Handler on the Looper of the constructing thread, or null if that thread had none; dispatch
     * uses it to choose the delivery thread.
     */
    protected Handler handler;

    /**
     * Latest outcome, replaced by each OkHttp callback or exception and read by retryOrDeliver and
     * deliver; a retry overwrites the previous attempt's response.
     */
    private ApiResponse response;

    /**
     * Kept as one instance so cancel can remove it from the handler queue with removeCallbacks.
     */
    private Runnable deliverTask;

    private ResponseCallback callback;

    private Headers.Builder headersBuilder = new Headers.Builder();

    Object body;

    private List<ResponseListener> listeners = new ArrayList<>();

    /**
     * Notified only for successful responses; a listener may replace the response body, and an
     * exception from any of them turns the response into CALLBACK_FAILED.
     */
    protected List<ResponseListener> globalListeners = new ArrayList<>();

    /**
     * Number of extra attempts allowed; it defaults to 0, so by default the first retryable
     * failure is delivered.
     */
    private int maxRetries;

    /**
     * Counts retry checks: with maxRetries 2 it reaches 1 and 2 on the first two retryable
     * failures, each starting a new call, and 3 on the third, which is delivered, so at most three
     * calls are made.
     */
    private int retryCount;

    private OkHttpClient client;

    private ExecutorService executor;

    Request request;

    /**
     * Process-wide client created lazily by getSharedClient; per-request clients are clones of it.
     */
    private static OkHttpClient sharedClient;

    public interface ResponseCallback {
        void onComplete(ApiRequest2 request, ApiResponse<?> response);
    }

    /**
     * Captures the current thread's Looper so results come back on the thread that built the
     * request, and defaults the method to GET.
     */
    public ApiRequest2() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            handler = new Handler(looper);
        }

        deliverTask = new ExecuteRunnable(this);
        useGet();
    }

    public static OkHttpClient getSharedClient() {
        if (sharedClient == null) {
            sharedClient = createSharedClient();
        }
        return sharedClient;
    }

    /**
     * Connect timeout 15 000 ms, read timeout 20 000 ms, redirects followed, and a 10 000 000-byte
     * cache in an "apiCache" directory under the external Downloads files directory, or under
     * internal files when getExternalFilesDir returns null.
     */
    public static OkHttpClient createSharedClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15 * 1000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(20 * 1000L, TimeUnit.MILLISECONDS);
        client.setFollowRedirects(true);

        Application app = MusicVideoApplication.getApp();
        final File externalDir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File cacheDir = externalDir != null ? externalDir : app.getFilesDir();
        File apiCacheDir = new File(cacheDir, "apiCache");
        apiCacheDir.getParentFile().mkdirs();
        client.setCache(new Cache(apiCacheDir, 10_000_000L));

        return client;
    }

    /**
     * Adds the interceptor to this request's own client; because setClient calls it, getClient
     * clones the shared client instead of adding to the shared one.
     */
    protected void installNetworkInterceptor() {
        client.networkInterceptors().add(new PassThroughInterceptor(this));
    }

    /**
     * Runs the subclass hook first and swallows its exceptions so the callback is still reached;
     * does nothing once cancelled.
     */
    synchronized final void deliver() {
        if (canceled) {
            return;
        }

        try {
            onResponseReceived(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Notify user listener
        if (callback != null) {
            callback.onComplete(this, response);
        }
    }

    final boolean isBodyMethod() {
        // True for POST, PUT, SEARCH and PATCH, the verbs treated as carrying a request body.
        return method.equals("POST") || method.equals("PUT") || method.equals("SEARCH") || method.equals("PATCH");
    }

    private void dispatch() {
        // Without a Looper the result is delivered synchronously on the thread that got here, such
        // as OkHttp's callback thread; otherwise deliverTask is queued on the constructing thread.
        if (handler == null) {
            deliver();
        } else {
            handler.post(deliverTask);
        }
    }

    /**
     * Cancelled requests stop silently; a started retry returns early so no intermediate result is
     * delivered.
     */
    private void retryOrDeliver() {
        if (isCanceled()) {
            return;
        }

        // If error is retryable and we have reserved retry
        if (response.isRetryable() && retryIfAllowed()) {
            return;
        }

        dispatch();
    }

    /**
     * Notify the request listeners, without a response.
     */
    final void notifyStart() {
        // The null response lets request-side listeners, such as PlatformHeadersInterceptor and
        // JsonRequestBodyEncoder, act before any call is made.
        notifyListeners(this, null);
    }

    private void notifyGlobalSuccess() {
        if (!response.isSuccessful()) {
            return;
        }
        notifyGlobalListeners(this, response);
    }

    /**
     * Synchronized with cancel, so a cancelled request never enqueues and the new call is stored
     * where cancel can reach it; the stored request is rebuilt into a fresh Request for each
     * attempt.
     */
    private synchronized void execute() {
        if (canceled) {
            return;
        }

        request = request.newBuilder().build();
        call = getClient().newCall(request);
        call.enqueue(this);
    }

    private boolean retryIfAllowed() {
        retryCount++;
        if (retryCount <= maxRetries) {
            execute();
            return true;
        }
        return false;
    }

    public ApiRequest2 usePost() {
        method = "POST";
        return this;
    }

    /**
     * Uses the executor of the client's dispatcher, the pool OkHttp runs asynchronous calls on; it
     * is looked up once and cached.
     */
    public void enqueue() {
        if (executor == null) {
            executor = getClient().getDispatcher().getExecutorService();
        }

        executor.submit(new NetworkRunnable(this));
    }

    public ApiRequest2 setUrl(String url) {
        this.url = url;
        requestBuilder.url(url);
        return this;
    }

    public ApiRequest2 useGet() {
        method = "GET";
        return this;
    }

    /**
     * Unchecked cast to the caller's expected type; listeners may have replaced the body, for
     * example JsonRequestBodyEncoder turns it into UTF-8 bytes.
     */
    public <T> T getBody() {
        return (T) body;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            setClient(getSharedClient().clone());
        }
        return client;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public ApiRequest2 setBody(Object body) {
        this.body = body;
        return this;
    }

    /**
     * Idempotent: later calls return at once. Cancels the running OkHttp call and removes a queued
     * delivery; deliver also checks the flag for a delivery already taken off the queue.
     */
    public synchronized void cancel() {
        try {
            if (canceled) {
                return;
            }

            canceled = true;

            if (call != null) {
                call.cancel();
                call = null;
            }

            if (handler != null) {
                handler.removeCallbacks(deliverTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ApiRequest2 addHeader(String key, String value) {
        // Headers.Builder.add appends, so repeating a key adds another value rather than replacing
        // the first.
        headersBuilder.add(key, value);
        headers = headersBuilder.build();
        requestBuilder.addHeader(key, value);
        return this;
    }

    public ApiRequest2 setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public ApiRequest2 setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public ApiRequest2 setClient(OkHttpClient client) {
        this.client = client;
        installNetworkInterceptor();
        return this;
    }

    public ApiRequest2 addListener(ResponseListener listener) {
        listeners.add(listener);
        return this;
    }

    public ApiRequest2 addGlobalListener(ResponseListener listener) {
        globalListeners.add(listener);
        return this;
    }

    public String getHeader(String key) {
        // Sees only headers added through addHeader and returns the last value for a repeated key.
        return headers.get(key);
    }

    protected void onFinish() {
        // Override it
    }

    protected void onResponseReceived(ApiResponse response) {
        // Override it
    }

    void handleException(Exception e) {
        e.printStackTrace();
        // Any exception is treated as UNKNOWN with no raw response and follows the same
        // retry-or-deliver path as a network failure.
        response = new ApiResponse(null, LoadError.UNKNOWN);
        retryOrDeliver();
    }

    protected void notifyGlobalListeners(ApiRequest2 request, ApiResponse response) {
        for (ResponseListener listener : globalListeners) {
            listener.onResponse(request, response);
        }
    }

    /**
     * Network-level failure: no raw response, with the status chosen by statusFromException.
     */
    @Override
    public void onFailure(Request request, IOException e) {
        e.printStackTrace();

        response = new ApiResponse(null, statusFromException(e));
        retryOrDeliver();
    }

    /**
     * Only status 200 has its body read into memory as bytes; other codes keep a null body and a
     * status built from the code and message. A read failure replaces the response with an error
     * status but keeps the raw response for its headers.
     */
    @Override
    public void onResponse(Response raw) throws IOException {
        final int code = raw.code();
        LoadError status = new LoadError(code, raw.message());
        response = new ApiResponse(raw, status);

        // Parse response body
        if (code == 200) {
            try {
                final byte[] bytes = raw.body().bytes();
                response.setBody(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                response = new ApiResponse(raw, statusFromException(e));
            } catch (Exception e) {
                e.printStackTrace();
                response = new ApiResponse(raw, LoadError.UNKNOWN);
            }
        }

        // Global listeners run on the OkHttp callback thread before retry or delivery; any
        // exception they throw becomes CALLBACK_FAILED.
        try {
            // Notify global listeners
            notifyGlobalSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            response = new ApiResponse(raw, LoadError.CALLBACK_FAILED);
        }

        retryOrDeliver();
    }

    protected void notifyListeners(ApiRequest2 request, ApiResponse response) {
        for (ResponseListener listener : listeners) {
            listener.onResponse(request, response);
        }
    }

    /**
     * UnknownHostException maps to UNKNOWN_HOST, SocketTimeoutException to TIMEOUT, and any other
     * IOException to NETWORK.
     */
    private static LoadError statusFromException(IOException e) {
        if (e instanceof UnknownHostException) {
            return LoadError.UNKNOWN_HOST;
        } else if (e instanceof SocketTimeoutException) {
            return LoadError.TIMEOUT;
        } else {
            return LoadError.NETWORK;
        }
    }
}
