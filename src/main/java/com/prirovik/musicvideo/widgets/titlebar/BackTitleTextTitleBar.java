/*
 * Horizontal title bar with a back button, a title and a clickable text, whose setters take string
 * resource ids. Clicks on the back button and on the text go through forwarding listeners to
 * whichever listener fields are set when the click happens.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentertain.videoflip.R;

public class BackTitleTextTitleBar extends LinearLayout {

    private ImageView backButton;
    private TextView titleView;
    private TextView textView;

    /**
     * Package-private for the forwarding listeners; while a field is null, clicks on that view do
     * nothing.
     */
    OnBackClickListener backClickListener;
    OnTextClickListener textClickListener;

    public BackTitleTextTitleBar(Context context) {
        super(context);

        initView();
    }


    public void setBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setText(int textResId) {
        textView.setText(textResId);
    }

    public void setTextClickListener(OnTextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * A disabled view does not perform clicks, so textClickListener is not reached while the text
     * is disabled.
     */
    public void setTextEnable(boolean enable) {
        textView.setEnabled(enable);
    }

    /**
     * Also takes a resource id.
     */
    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    private void initView() {

        setBackgroundResource(R.color.white_color);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Must run before the lookups below so the ids resolve to the inflated children.
        inflate(getContext(), R.layout.widget_back_title_text_title_bar, this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackTitleTextBackListener(this));

        // These ids come from com.velsavan.ad.R, so the layout must use those same ids.
        titleView = findViewById(com.velsavan.ad.R.id.title);
        textView = findViewById(com.velsavan.ad.R.id.text);
        textView.setOnClickListener(new BackTitleTextTextListener(this));
    }

    public BackTitleTextTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }


    public interface OnBackClickListener {
        void onClick(View v);
    }

    public interface OnTextClickListener {
        void onClick(View v);
    }

}
