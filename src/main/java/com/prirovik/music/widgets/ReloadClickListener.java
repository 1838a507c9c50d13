/*
 * Forwards taps on the reload control to the NetworkErrorView's reloadListener, read at each tap;
 * with none set the tap does nothing.
 */
package com.prirovik.music.widgets;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final NetworkErrorView errorView;

    ReloadClickListener(NetworkErrorView view) {
        this.errorView = view;
    }

    @Override
    public void onClick(View v) {
        if (errorView.reloadListener != null) {
            errorView.reloadListener.onReload();
        }
    }
}
