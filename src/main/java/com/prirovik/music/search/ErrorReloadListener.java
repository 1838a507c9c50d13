/*
 * Forwards the retry action of NetworkErrorView to the search presenter; with no presenter
 * attached the tap does nothing.
 */
package com.prirovik.music.search;

import com.prirovik.music.widgets.NetworkErrorView;

class ErrorReloadListener implements NetworkErrorView.OnReloadListener {

    final BaseSearchActivity activity;

    ErrorReloadListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (activity.presenter != null) {
            activity.presenter.reload();
        }
    }
}
