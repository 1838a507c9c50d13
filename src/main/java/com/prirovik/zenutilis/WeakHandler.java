package com.prirovik.zenutilis;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Messages arriving after the listener has been garbage-collected are dropped silently.
 */
public class WeakHandler<T extends WeakHandler.MessageListener> extends Handler {

    /**
     * Callback interface you can use when instantiating a WeakHandler
     */
    public interface MessageListener {
        void handleMessage(Message msg);
    }

    // Keep a (weak) reference to the class that implements your callback interface,
    // so the handler does not keep the listener alive.
    private WeakReference<T> listenerRef;

    /**
     * Constructor
     *
     * @param listener - implementation of T
     */
    public WeakHandler(T listener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly. The
        // no-argument Handler constructor binds to the calling thread's Looper.
        this.listenerRef = new WeakReference<T>(listener);
    }

    /**
     * Forwards handleMessage to implementation of
     * {@link WeakHandler.MessageListener#handleMessage(Message)}
     * only if instance of T still exists
     *
     * @param msg - the Message
     */
    @Override
    public void handleMessage(Message msg) {
        final T listener = listenerRef.get();
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }
}
