/*
 * Horizontal title bar with a back button, a title and an image, centred vertically. The back and
 * image views each get a forwarding listener that calls the matching listener field at click time,
 * so listeners can be set or swapped after construction.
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

public class BackTitleImageTitleBar extends LinearLayout {

    private ImageView backButton;
    private TextView titleView;
    private ImageView imageView;

    /**
     * Package-private so the forwarding listeners can read them; while a field is null, clicks on
     * that view are ignored.
     */
    OnBackClickListener backClickListener;
    OnImageClickListener imageClickListener;

    public BackTitleImageTitleBar(Context context) {
        super(context);

        initView();
    }


    /**
     * Exposes the child views directly, so callers can change them beyond what the setters here
     * allow.
     */
    public ImageView getBack() {
        return backButton;
    }

    public TextView getTitle() {
        return titleView;
    }


    public void setBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * Takes a drawable resource id.
     */
    public void setImage(int imageResId) {
        imageView.setImageResource(imageResId);
    }


    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Takes a literal string, while BackTitleTextTitleBar takes a resource id.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    private void initView() {

        setBackgroundResource(R.color.white_color);
        setOrientation(LinearLayout.HORIZONTAL);
        // The inflated children become items of this horizontal row, centred vertically.
        setGravity(Gravity.CENTER_VERTICAL);

        inflate(getContext(), R.layout.widget_back_title_image_title_bar, this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackTitleImageBackListener(this));

        // These ids come from com.velsavan.ad.R, so the layout must use those same ids.
        titleView = findViewById(com.velsavan.ad.R.id.title);
        imageView = findViewById(com.velsavan.ad.R.id.image);
        imageView.setOnClickListener(new BackTitleImageImageListener(this));
    }

    public BackTitleImageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }


    public interface OnBackClickListener {
        void onClick(View v);
    }

    public interface OnImageClickListener {
        void onClick(View v);
    }

}
