/*
 * Builds a centered vertical prompt panel with an ImageView above a TextView, styled once from the
 * PromptView XML attributes, with resource defaults for anything unset. init reads and recycles
 * the attributes, then creates both children and adds them in that order. Unlike its subclasses,
 * it stays visible after construction. The setters change the children directly, while the fields
 * keep the values read in init.
 */
package com.prirovik.musicvideo.widgets.prompt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentertain.videoflip.R;

/**
 * PromptView, 提示信息显示
 */
public class PromptView extends LinearLayout {
    private int backgroundColor;
    private int imageResId;

    private CharSequence text;
    private float textSize;
    private int textColor;
    private int textMarginLeft;
    private int textMarginRight;
    private int textMarginTop;

    private ImageView image;
    private TextView textView;

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PromptView);

        backgroundColor = typedArray.getColor(0, getResources().getColor(R.color.white_color));
        // -1 marks a missing image attribute; any id that is not positive leaves the ImageView
        // empty, but it is still added.
        imageResId = typedArray.getResourceId(1, -1);
        text = typedArray.getText(2);
        // Stored as whole pixels, so it is applied with COMPLEX_UNIT_PX further down.
        textSize = typedArray.getDimensionPixelSize(7, getResources()
                .getDimensionPixelSize(R.dimen.prompt_default_text_size));
        textColor = typedArray.getColor(3, getResources().getColor(R.color.prompt_default_text_color));
        textMarginLeft = typedArray.getDimensionPixelSize(4, getResources()
                .getDimensionPixelSize(R.dimen.prompt_default_text_margin_left));
        textMarginRight = typedArray.getDimensionPixelSize(5, getResources()
                .getDimensionPixelSize(R.dimen.prompt_default_text_margin_right));
        textMarginTop = typedArray.getDimensionPixelSize(6, getResources()
                .getDimensionPixelSize(R.dimen.prompt_default_text_margin_top));
        // Recycled as soon as every value is copied into fields, before any child is built.
        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        setBackgroundColor(backgroundColor);
        this.image = new ImageView(context);
        if (imageResId > 0) {
            image.setImageResource(imageResId);
        }
        addView(image);

        textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);

        // The text wraps its content, so with the layout's center gravity it sits centered under
        // the image, with the three margins around it.
        LayoutParams textLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayout.leftMargin = textMarginLeft;
        textLayout.topMargin = textMarginTop;
        textLayout.rightMargin = textMarginRight;
        textView.setLayoutParams(textLayout);
        addView(textView);
    }

    public void setPromptImage(int imageRes) {
        // Replaces the image at any time, including when no image attribute was given.
        this.image.setImageResource(imageRes);
    }

    public void setPromptText(int textId) {
        this.textView.setText(textId);
    }

    public void setPromptTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setPromptTextMarginLeft(int margin) {
        // Uses the params set in init, so only the left margin changes.
        LinearLayout.LayoutParams textLayout = (LayoutParams) textView.getLayoutParams();
        textLayout.leftMargin = margin;
        this.textView.setLayoutParams(textLayout);
    }

    public void setPromptTextMarginRight(int margin) {
        LinearLayout.LayoutParams textLayout = (LayoutParams) textView.getLayoutParams();
        textLayout.rightMargin = margin;
        this.textView.setLayoutParams(textLayout);
    }

    public void setPromptTextMarginTop(int margin) {
        // Raises or lowers the gap between image and text; the other margins stay as set.
        LinearLayout.LayoutParams textLayout = (LayoutParams) textView.getLayoutParams();
        textLayout.topMargin = margin;
        this.textView.setLayoutParams(textLayout);
    }

    public void setPromptTextSize(float size) {
        // Takes sp, not the pixel unit applied in init.
        this.textView.setTextSize(size);
    }
}
