/*
 * Builds a centered vertical column of an optional image above a text label, both configured from
 * XML attributes with resource defaults. The constructor reads all attributes and recycles the
 * TypedArray before it creates the image view and then the text view. Because of that order,
 * subclasses that add children in their own constructors place them below the text. The public
 * setters change the child views directly, and the fields keep only the values read at inflation.
 */
package com.prirovik.widgets.prompt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zentertain.videoflip.R;


/**
 * A base view class which show a orientation style linear prompt: <br>
 * An ImageView with a TextView below it.
 */
public class PromptView extends LinearLayout {

    private int promptImage;

    private CharSequence promptText;

    private int promptTextColor;

    private float promptTextSize;

    private int promptTextMarginLeft;

    private int promptTextMarginRight;

    private int promptTextMarginTop;

    private int promptBackgroundColor;

    private ImageView promptImageView;

    private TextView promptTextView;

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PromptView);
        promptBackgroundColor = a.getColor(R.styleable.PromptView_promptBackgroundColor, getResources().getColor(R.color.white_color));
        // -1 marks a missing image attribute, which the positive-id check below skips.
        promptImage = a.getResourceId(R.styleable.PromptView_promptImage, -1);
        promptText = a.getText(R.styleable.PromptView_promptText);
        promptTextSize = a.getDimensionPixelSize(R.styleable.PromptView_promptTextSize, getResources().getDimensionPixelSize(R.dimen.prompt_default_text_size));
        promptTextColor = a.getColor(R.styleable.PromptView_promptTextColor, getResources().getColor(R.color.prompt_default_text_color));
        promptTextMarginLeft = a.getDimensionPixelSize(R.styleable.PromptView_promptTextMarginLeft, getResources().getDimensionPixelSize(R.dimen.prompt_default_text_margin_left));
        promptTextMarginTop = a.getDimensionPixelSize(R.styleable.PromptView_promptTextMarginTop, getResources().getDimensionPixelSize(R.dimen.prompt_default_text_margin_top));
        promptTextMarginRight = a.getDimensionPixelSize(R.styleable.PromptView_promptTextMarginRight, getResources().getDimensionPixelSize(R.dimen.prompt_default_text_margin_right));
        a.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(promptBackgroundColor);

        // Init child views
        promptImageView = new ImageView(context);
        // Only a positive resource id loads an image. The ImageView is added either way, so the
        // image slot always comes first and the text always comes second.
        if (promptImage > 0) {
            promptImageView.setImageResource(promptImage);
        }
        addView(promptImageView);

        promptTextView = new TextView(context);
        promptTextView.setText(promptText);
        // Applied as pixels because promptTextSize already holds a pixel size from
        // getDimensionPixelSize.
        promptTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, promptTextSize);
        promptTextView.setTextColor(promptTextColor);
        promptTextView.setGravity(Gravity.CENTER);
        // The params are built before adding the view, with wrap_content in both directions, so
        // the label is only as wide as its text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = promptTextMarginLeft;
        params.topMargin = promptTextMarginTop;
        params.rightMargin = promptTextMarginRight;
        promptTextView.setLayoutParams(params);
        addView(promptTextView);
    }

    /**
     * Takes a drawable resource id and replaces whatever image was set from XML.
     */
    public void setPromptImage(int promptImage) {
        promptImageView.setImageResource(promptImage);
    }

    public void setPromptText(int resId) {
        promptTextView.setText(resId);
    }

    public void setPromptTextColor(int promptTextColor) {
        promptTextView.setTextColor(promptTextColor);
    }

    /**
     * Each margin setter edits one side of the label's existing params and sets them back so the
     * next layout uses it; the other sides keep their values.
     */
    public void setPromptTextMarginLeft(int promptTextMarginLeft) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) promptTextView.getLayoutParams();
        params.leftMargin = promptTextMarginLeft;
        promptTextView.setLayoutParams(params);
    }

    public void setPromptTextMarginRight(int promptTextMarginRight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) promptTextView.getLayoutParams();
        params.rightMargin = promptTextMarginRight;
        promptTextView.setLayoutParams(params);
    }

    public void setPromptTextMarginTop(int promptTextMarginTop) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) promptTextView.getLayoutParams();
        params.topMargin = promptTextMarginTop;
        promptTextView.setLayoutParams(params);
    }

    /**
     * setTextSize(float) reads the value as scaled pixels (sp), while the constructor applies the
     * XML value as raw pixels.
     */
    public void setPromptTextSize(float promptTextSize) {
        promptTextView.setTextSize(promptTextSize);
    }

}
