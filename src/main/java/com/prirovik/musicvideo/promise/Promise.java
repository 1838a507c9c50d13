/*
 * Abstract promise with a three-state lifecycle. Subclasses supply then and cancel and call
 * super.resolve or super.reject to leave Pending. Promise.of wraps a value that is already known
 * in a ValuePromise.
 */
package com.prirovik.musicvideo.promise;

import com.prirovik.musicvideo.promise.impl.ValuePromise;

public abstract class Promise {
    private State state = State.Pending;

    protected enum State {
        Pending,
        Resolved,
        Rejected,
    }

    protected Promise() {
    }

    public static Promise of(Object value) {
        return new ValuePromise(value);
    }

    public boolean isPending() {
        return state == State.Pending;
    }

    public abstract Promise then(Deferred deferred);

    public abstract void cancel();

    public void resolve(Promise sender, Object value) {
        // A promise settles only once: resolving or rejecting it after that throws a
        // RuntimeException.
        if (state != State.Pending) {
            throw new RuntimeException();
        }

        state = State.Resolved;
    }

    public void reject(Throwable exception) {
        if (state != State.Pending) {
            throw new RuntimeException();
        }

        state = State.Rejected;
    }
}
