/*
 * Links promises into a chain. then creates a DeferredPromise as next, records this promise as its
 * child and returns it, and resolving this promise forwards the value to next's onResolved. cancel
 * walks the children, so cancelling the tail reaches back toward the source.
 */
package com.prirovik.musicvideo.promise.impl;

import com.prirovik.musicvideo.promise.Deferred;
import com.prirovik.musicvideo.promise.Promise;

import java.util.ArrayList;
import java.util.List;

public abstract class ChainedPromise extends Promise {
    protected List<ChainedPromise> children;
    protected ChainedPromise next;

    protected ChainedPromise() {
        children = new ArrayList<>();
    }

    @Override
    public Promise then(Deferred deferred) {
        // Only one successor is kept: a second call to then replaces next, and the earlier
        // successor is no longer notified.
        next = new DeferredPromise(deferred);
        next.addChild(this);
        return next;
    }

    protected ChainedPromise getNext() {
        return next;
    }

    @Override
    public void cancel() {
        for (ChainedPromise promise : children) {
            promise.cancel();
        }
    }

    @Override
    public void resolve(Promise sender, Object value) {
        // super.resolve runs first, so a promise that has already settled throws before anything
        // is forwarded.
        super.resolve(sender, value);
        if (getNext() != null) {
            getNext().onResolved(this, value);
        }
    }

    protected abstract void onResolved(Promise sender, Object value);

    protected void addChild(ChainedPromise promise) {
        children.add(promise);
    }
}
