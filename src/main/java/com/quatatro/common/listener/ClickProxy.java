/*
 * Wraps a click listener and drops clicks that arrive sooner than intervalMillis (500 ms by
 * default) after the last forwarded one.
 */
package com.quatatro.common.listener;

import android.view.View;

public class ClickProxy implements View.OnClickListener {


    private View.OnClickListener delegate;
    private long lastClickTime;
    private long intervalMillis;

    public ClickProxy(View.OnClickListener delegate) {
        this(delegate, 500L);
    }

    public ClickProxy(View.OnClickListener delegate, long intervalMillis) {
        this.delegate = delegate;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= intervalMillis) {
            if (delegate != null) {
                delegate.onClick(v);
            }
            // The time is stamped after the delegate returns, so the interval counts from the end
            // of the handler.
            lastClickTime = System.currentTimeMillis();
        }

    }
}
