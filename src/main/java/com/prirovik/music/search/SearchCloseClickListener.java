/*
 * Closes the search screen by finishing its activity when the close control is tapped.
 */
package com.prirovik.music.search;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final BaseSearchActivity activity;

    SearchCloseClickListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
