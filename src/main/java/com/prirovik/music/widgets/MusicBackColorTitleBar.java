/*
 * Title bar built from an inflated layout holding a back button, a colored title and an image
 * button. Both constructors call initView, which wires the two buttons to forwarding listeners;
 * those read backClickListener and imageClickListener on each tap, so callers may set, replace or
 * clear them at any time.
 */
package com.prirovik.music.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirovik.music.ColorIds;
import com.prirovik.music.LayoutIds;
import com.prirovik.music.ViewIds;
import com.prirovik.widgets.ColorsTextView;

import java.util.List;

public class MusicBackColorTitleBar extends RelativeLayout {
    private ImageView backButton;
    private ColorsTextView titleView;
    private ImageView imageButton;

    OnBackClickListener backClickListener;
    OnImageClickListener imageClickListener;

    public MusicBackColorTitleBar(Context context) {
        super(context);
        initView();
    }

    public MusicBackColorTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Returns the image button itself, so callers can change it directly.
     */
    public ImageView getImage() {
        return imageButton;
    }

    public void setBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * Takes a resource id and applies it with setBackgroundResource, replacing the default set in
     * initView.
     */
    public void setBackground(int res) {
        setBackgroundResource(res);
    }

    public void setImage(int res) {
        imageButton.setImageResource(res);
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * init views
     */
    private void initView() {
        setBackgroundResource(ColorIds.music_title_bar_background);
        setGravity(Gravity.CENTER_VERTICAL);

        // The layout is inflated into this view, so the lookups below must follow it to find its
        // children.
        inflate(getContext(), LayoutIds.widget_back_color_title_bar, this);

        backButton = findViewById(ViewIds.back);
        backButton.setOnClickListener(new BackClickListener(this));

        titleView = findViewById(ViewIds.title);

        imageButton = findViewById(ViewIds.image);
        imageButton.setOnClickListener(new ImageClickListener(this));
    }

    public void resetTitleColors() {
        titleView.resetColors();
    }

    public void setTitleColors(CharSequence text, List<Integer> colorRes) {
        titleView.setColoredText(text, colorRes);
    }

    /**
     * Callback for the back button, invoked with the tapped view.
     */
    public interface OnBackClickListener {
        void onClick(View v);
    }

    public interface OnImageClickListener {
        void onClick(View v);
    }
}
