/*
 * Keeps the clear button in step with the search box text and resets the search screen once the
 * box becomes empty; only the after-edit callback does any work.
 */
package com.prirovik.music.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class ClearButtonTextWatcher implements TextWatcher {

    final BaseSearchActivity activity;
    final ImageView clearButton;

    ClearButtonTextWatcher(BaseSearchActivity activity, ImageView clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text hides the button; clearing the presenter and showing clearAllView again
        // happen only when a presenter is attached.
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.GONE);
            if (activity.presenter != null) {
                activity.presenter.clear();
                activity.clearAllView.setVisibility(View.VISIBLE);
            }
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
