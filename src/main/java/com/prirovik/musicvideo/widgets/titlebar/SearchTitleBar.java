/*
 * Search bar built from a layout with a text field and a search button, padded on the left and
 * right. Its methods expose the field's text, editor actions, text watchers, focus and the soft
 * keyboard, plus the button's click listener.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentertain.videoflip.R;

public class SearchTitleBar extends LinearLayout {

    private EditText searchView;
    private ImageView searchButton;

    public SearchTitleBar(Context context) {
        super(context);

        initView();
    }


    private void initView() {

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        inflate(getContext(), R.layout.widget_search_title_bar, this);

        int padding = getResources().getDimensionPixelSize(R.dimen.widget_search_title_bar_padding);
        // Horizontal padding only, in pixels taken from a dimension resource; top and bottom stay
        // 0.
        setPadding(padding, 0, padding, 0);

        searchView = findViewById(R.id.search_view);
        searchButton = findViewById(com.velsavan.ad.R.id.search_button);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }


    public void setSearchViewText(String text) {
        searchView.setText(text);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        // The field holds only one editor action listener, so this replaces any earlier one.
        searchView.setOnEditorActionListener(editorActionListener);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        // Watchers accumulate, and each call adds another.
        searchView.addTextChangedListener(textWatcher);
    }

    public String getSearchViewText() {
        // Copies the current text into a String, so later edits do not change the returned value.
        return String.valueOf(searchView.getText());
    }

    public Editable getSearchViewEditable() {
        // Returns the field's live Editable, so changes made to it show in the field.
        return searchView.getText();
    }

    public void setSearchButtonClickListener(View.OnClickListener clickListener) {
        searchButton.setOnClickListener(clickListener);
    }

    public void requestSearchFocus() {
        searchView.requestFocus();
    }



    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so the keyboard is hidden for the window that
        // holds the field.
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }


    public void showKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests a forced show of the soft keyboard for the search field.
        mgr.showSoftInput(searchView, InputMethodManager.SHOW_FORCED);
    }

}
