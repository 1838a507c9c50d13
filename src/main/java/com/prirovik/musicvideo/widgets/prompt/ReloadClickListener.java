/*
 * Forwards the reload button's click to the owning NetworkErrorView's current listener, and does
 * nothing while that listener is null.
 */
package com.prirovik.musicvideo.widgets.prompt;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final NetworkErrorView errorView;

    ReloadClickListener(NetworkErrorView view) {
        this.errorView = view;
    }

    public void onClick(View view) {
        if (this.errorView.clickListener != null) {
            this.errorView.clickListener.onClick(view);
        }
    }
}
