/*
 * Fills the search box with a tapped suggestion and searches for it at once.
 */
package com.prirovik.music.search;

import android.view.View;
import android.widget.EditText;

import com.prirovik.music.adapter.BaseMusicAdapter;

class SearchSuggestionListener implements BaseMusicAdapter.CategoryListener {
    final BaseSearchActivity activity;
    final EditText editText;

    SearchSuggestionListener(BaseSearchActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onCategorySelected(String category) {
        activity.clearAllView.setVisibility(View.VISIBLE);

        editText.setText(category);
        if (editText.length() > 0) {
            // The cursor moves to the end of the inserted text; setSelection is skipped for empty
            // text.
            editText.setSelection(editText.length());
        }
        // The keyboard is hidden before the search, which runs only with a presenter attached.
        activity.hideKeyboard();
        if (activity.presenter != null) {
            activity.presenter.search(category);
        }
    }
}
