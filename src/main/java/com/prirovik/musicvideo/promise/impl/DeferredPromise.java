/*
 * Chain link that wraps a Deferred. The constructor wires the Deferred back to this promise, and
 * the value arriving from the previous link goes to deferred.onResolved. Any exception thrown
 * there becomes a rejection that is passed on to next.
 */
package com.prirovik.musicvideo.promise.impl;

import com.prirovik.musicvideo.promise.Deferred;
import com.prirovik.musicvideo.promise.Promise;

public class DeferredPromise extends ChainedPromise {
    private final Deferred deferred;

    public DeferredPromise(Deferred deferred) {
        this.deferred = deferred;

        deferred.setChain(this);
        deferred.setPromise(this);
    }

    @Override
    public void cancel() {
        // Once this link has settled, cancel stops here and earlier links are left alone.
        if (!isPending()) {
            return;
        }

        deferred.cancel();
        super.cancel();
    }

    @Override
    protected void onResolved(Promise sender, Object value) {
        try {
            deferred.onResolved(value);
        } catch (Throwable t) {
            reject(t);
        }
    }

    @Override
    public void reject(Throwable err) {
        // super.reject throws if this link has already settled, and that happens before onRejected
        // is called.
        super.reject(err);
        deferred.onRejected(err);
        if (getNext() != null) {
            getNext().reject(err);
        }
    }
}
