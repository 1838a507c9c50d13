/*
 * Promise that already holds its value. The constructor posts an empty message to its handler, and
 * when the message is handled the value is resolved and passed to whatever then attached. Delivery
 * waits for a later message-loop turn, so calling then right after construction still receives the
 * value.
 */
package com.prirovik.musicvideo.promise.impl;

import android.os.Handler;
import android.os.Message;

import com.prirovik.musicvideo.promise.Promise;

import java.lang.ref.WeakReference;

public class ValuePromise extends ChainedPromise {
    private final Object value;
    private final Handler handler;

    static class WeakHandler2 extends Handler {
        /**
         * The weak reference lets the promise be collected while the message is still queued, and
         * in that case nothing is delivered.
         */
        private WeakReference<ValuePromise> promiseRef;

        public WeakHandler2(ValuePromise instance) {
            promiseRef = new WeakReference<ValuePromise>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            ValuePromise promise = promiseRef.get();
            if(promise != null) {
                promise.deliver();
            }
        }
    }

    public ValuePromise(Object value) {
        this.value = value;

        handler = new WeakHandler2(this);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void cancel() {
        if (!isPending()) {
            return;
        }

        // Removing the queued message stops delivery if cancel comes before the message is
        // handled.
        handler.removeMessages(0);
        super.cancel();
    }

    protected void deliver() {
        resolve(this, value);
    }

    @Override
    protected void onResolved(Promise sender, Object value) {

    }
}
