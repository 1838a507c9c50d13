/*
 * Title bar with a back image and a title text, inflated from a layout. Back clicks go through a
 * small forwarding listener to whatever OnBackClickListener is currently set.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentertain.videoflip.R;

public class BackTextTitleBar extends LinearLayout {

    private ImageView backButton;
    private TextView titleView;

    /**
     * Package-private so BackTextTitleBarListener can read it at click time; while it is null,
     * back clicks do nothing.
     */
    OnBackClickListener backClickListener;

    public BackTextTitleBar(Context context) {
        super(context);

        initView();
    }


    /**
     * This can be set or replaced at any time, because the forwarder reads it on each click.
     */
    public void setBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setText(String title) {
        titleView.setText(title);
    }


    private void initView() {

        setBackgroundResource(R.color.white_color);
        setOrientation(LinearLayout.VERTICAL);
        // Must run before the lookups below, which return null until the layout is inflated.
        inflate(getContext(), R.layout.widget_back_text_title_bar, this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackTextTitleBarListener(this));

        // This id comes from com.velsavan.ad.R, so the layout must use that same id.
        titleView = findViewById(com.velsavan.ad.R.id.text);
    }

    public BackTextTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }


    public interface OnBackClickListener {
        void onClick(View v);
    }



}
