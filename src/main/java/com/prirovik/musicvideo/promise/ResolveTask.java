/*
 * Runnable posted by Deferred.resolve; on the handler thread it passes the value to the owner's
 * promise, with the chain as sender.
 */
package com.prirovik.musicvideo.promise;

class ResolveTask implements Runnable {
    final Deferred owner;
    final Object value;

    ResolveTask(Deferred owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // Cleared first so Deferred no longer sees a pending task.
        owner.resolvedRunnable = null;
        owner.promise.resolve(owner.chain, value);
    }
}
