/*
 * Extends the prompt panel with a reload button. The PromptView constructor first adds its image
 * and text, then initAttributes reads the NetworkErrorView attributes, builds the button and adds
 * it last, so the button sits below the text. The button's click goes through a
 * ReloadClickListener that reads clickListener at click time, so a listener set with
 * setReloadButtonClickListener after construction still takes effect. The view starts hidden.
 */
package com.prirovik.musicvideo.widgets.prompt;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zentertain.videoflip.R;

/**
 * NetworkErrorView, 网络错误提示
 */
public class NetworkErrorView extends PromptView {
    private int reloadButtonWidth;
    private int reloadButtonHeight;
    private int reloadButtonBackground;
    private CharSequence reloadButtonText;
    private int reloadButtonTextSize;
    private int reloadButtonTextColor;
    private int reloadButtonMarginTop;

    private Button reloadButton;

    /**
     * Package-private so ReloadClickListener can read it; while it is null, clicks on the button
     * are ignored.
     */
    OnReloadClickListener clickListener;

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetworkErrorView);

        reloadButtonWidth = typedArray.getDimensionPixelSize(6,
                getResources().getDimensionPixelSize(R.dimen.network_error_default_reload_button_width));
        reloadButtonHeight = typedArray.getDimensionPixelSize(1,
                getResources().getDimensionPixelSize(R.dimen.network_error_default_reload_button_height));
        // Falls back to the bundled reload drawable when the attribute is absent.
        reloadButtonBackground = typedArray.getResourceId(0, R.drawable.network_error_reload_button_bg);
        reloadButtonMarginTop = typedArray.getDimensionPixelSize(2,
                getResources().getDimensionPixelSize(R.dimen.network_error_default_reload_button_margin_top));
        reloadButtonText = typedArray.getText(3);
        // An absent attribute makes getText return null, and TextUtils.isEmpty treats null and
        // empty alike, so either case uses the network_error_reload string.
        if (TextUtils.isEmpty(reloadButtonText)) {
            reloadButtonText = getResources().getText(R.string.network_error_reload);
        }
        reloadButtonTextSize = typedArray.getDimensionPixelSize(5,
                getResources().getDimensionPixelSize(R.dimen.network_error_default_reload_button_text_size));
        reloadButtonTextColor = typedArray.getColor(4,
                getResources().getColor(R.color.black_color));
        typedArray.recycle();

        reloadButton = new Button(context);
        reloadButton.setGravity(Gravity.CENTER);
        reloadButton.setBackgroundResource(reloadButtonBackground);
        reloadButton.setText(reloadButtonText);
        // reloadButtonTextSize is in whole pixels from getDimensionPixelSize, hence
        // COMPLEX_UNIT_PX.
        reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, reloadButtonTextSize);
        reloadButton.setTextColor(reloadButtonTextColor);
        // Shows the label in the case it was given rather than forcing it to capitals.
        reloadButton.setAllCaps(false);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        // Fixed pixel width and height from the attributes, with the top margin spacing the button
        // from the prompt text above it.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(reloadButtonWidth, reloadButtonHeight);
        buttonLayoutParams.topMargin = reloadButtonMarginTop;
        reloadButton.setLayoutParams(buttonLayoutParams);
        addView(reloadButton);
        //此View作为默认隐藏View
        setVisibility(GONE);
    }

    public void setReloadButtonBackground(int drawableId) {
        this.reloadButton.setBackgroundResource(drawableId);
    }

    public void setReloadButtonText(int textId) {
        this.reloadButton.setText(textId);
    }

    public void setReloadButtonTextSize(float size) {
        // This size is in sp, not the pixel unit used in initAttributes.
        this.reloadButton.setTextSize(size);
    }

    public void setReloadButtonTextColor(int color) {
        this.reloadButton.setTextColor(color);
    }

    public void setReloadButtonMarinTop(int marginTop) {
        // Reuses the params set in initAttributes, so only the top margin changes and the width
        // and height stay.
        LinearLayout.LayoutParams buttonLayoutParams = (LayoutParams) this.reloadButton.getLayoutParams();
        buttonLayoutParams.topMargin = marginTop;
        this.reloadButton.setLayoutParams(buttonLayoutParams);
    }

    /**
     * Replaces any previous listener; passing null turns the button's clicks into no-ops.
     */
    public void setReloadButtonClickListener(OnReloadClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnReloadClickListener {
        void onClick(View reloadView);
    }
}
