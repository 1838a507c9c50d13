package com.prirovik.musicvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Full-screen preview of one photo, shown on a long press in the photo grid; a tap closes it.
 */
public class PhotoPreviewDialog extends Dialog {
    private final ImageView imageView;

    public PhotoPreviewDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPath(String path) {
        Glide.with(getContext()).load("file://" + path).into(imageView);
    }
}
