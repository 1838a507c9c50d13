/*
 * Runs a search when the keyboard action fires on the search box.
 */
package com.prirovik.music.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BaseSearchActivity activity;
    final EditText searchEditText;

    SearchEditorActionListener(BaseSearchActivity activity, EditText searchEditText) {
        this.activity = activity;
        this.searchEditText = searchEditText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // When the activity's filter returns true, the action ends here and no search is made.
        if (activity.filter(searchEditText)) {
            return true;
        }
        // INVISIBLE rather than GONE keeps clearAllView's space in the layout.
        activity.clearAllView.setVisibility(View.INVISIBLE);

        String keywords = searchEditText.getText().toString();
        activity.hideKeyboard();
        // Empty text still hides the keyboard but sends no search; returning true reports the
        // action as handled in every case.
        if (!TextUtils.isEmpty(keywords)) {
            if (activity.presenter != null) {
                activity.presenter.search(keywords);
            }
        }
        return true;
    }
}
