/*
 * Base for a callback that receives a promise's value. resolve posts a ResolveTask to a Handler,
 * and that task later feeds the value into the promise chain; cancel removes any pending post and
 * calls onCancel. DeferredPromise sets both promise and chain in its constructor, and ResolveTask
 * dereferences both when it runs.
 */
package com.prirovik.musicvideo.promise;

import android.os.Handler;
import android.util.Log;

import com.prirovik.musicvideo.promise.impl.ChainedPromise;

public abstract class Deferred<T> {
    Promise promise;
    ChainedPromise chain;
    private Handler handler;
    private boolean cancelled;
    Runnable resolvedRunnable;
    private Runnable rejectedRunnable;

    protected Deferred() {
        // The no-argument Handler binds to the current thread's Looper, so a Deferred must be
        // built on a thread that has one, and values are delivered on that thread.
        handler = new Handler();
    }

    public abstract void onResolved(T value);

    public void onRejected(Throwable exception) {
    }

    public synchronized void cancel() {
        // Later calls return early, so onCancel runs at most once.
        if (cancelled) {
            return;
        }

        cancelled = true;

        if (resolvedRunnable != null) {
            handler.removeCallbacks(resolvedRunnable);
            resolvedRunnable = null;
        }

        if (rejectedRunnable != null) {
            handler.removeCallbacks(rejectedRunnable);
            rejectedRunnable = null;
        }

        onCancel();
    }

    protected void onCancel() {
    }

    public synchronized void resolve(Object value) {
        // After cancel, resolve is ignored.
        if (cancelled) {
            return;
        }

        // A second resolve before the first task has run is logged and dropped, so only the first
        // value is delivered.
        if (resolvedRunnable != null || rejectedRunnable != null) {
            Log.e("promise", "error: resolve: resolvedRunnable or rejectRunnable should be null.");
            return;
        }

        // Delivers the value on the handler's thread.
        resolvedRunnable = new ResolveTask(this, value);
        handler.post(resolvedRunnable);
    }

    public void setPromise(Promise promise) {
        this.promise = promise;
    }

    public void setChain(ChainedPromise chain) {
        this.chain = chain;
    }
}
