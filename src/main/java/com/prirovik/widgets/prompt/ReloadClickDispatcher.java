/*
 * Forwards reload button clicks to the NetworkErrorView's current listener, reading it on each
 * click and doing nothing when none is set.
 */
package com.prirovik.widgets.prompt;

import android.view.View;

class ReloadClickDispatcher implements View.OnClickListener {

    final NetworkErrorView errorView;

    ReloadClickDispatcher(NetworkErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        if (errorView.clickListener != null) {
            errorView.clickListener.onReloadClick(v);
        }
    }
}
