/*
 * Handles a tap on the clear button by blanking the search box, then, when a presenter exists,
 * clearing its results and showing clearAllView again.
 */
package com.prirovik.music.search;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
    final BaseSearchActivity activity;
    final EditText editText;

    ClearTextClickListener(BaseSearchActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
        if (activity.presenter != null) {
            activity.presenter.clear();
            activity.clearAllView.setVisibility(View.VISIBLE);
        }
    }
}
