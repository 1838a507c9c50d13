/*
 * Extends the image-and-text prompt with a reload button, sized and styled from XML attributes
 * with resource defaults. The PromptView constructor runs first and adds the image and text, so
 * the button added here becomes the third child of the vertical column. Clicks go to a
 * ReloadClickDispatcher that holds this view. The dispatcher forwards each click to whatever is
 * stored in clickListener at that moment, so the listener can be set or replaced at any time after
 * construction.
 */
package com.prirovik.widgets.prompt;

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
 * A prompt view for network errors, with a reload button below the prompt
 */
public class NetworkErrorView extends PromptView {

    private int reloadButtonWidth;

    private int reloadButtonHeight;

    private int reloadButtonBackground;

    private int reloadButtonMarginTop;

    private CharSequence reloadButtonText;

    private int reloadButtonTextSize;

    private int reloadButtonTextColor;

    private Button reloadButton;

    /**
     * Package-private so ReloadClickDispatcher can read it on each click; while it is null, clicks
     * do nothing.
     */
    OnReloadClickListener clickListener;

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @SuppressWarnings("deprecation")
    private void initAttributes(Context context, AttributeSet attrs) {
        // Reload button
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetworkErrorView);
        // Button
        reloadButtonWidth = a.getDimensionPixelSize(R.styleable.NetworkErrorView_reloadButtonWidth, getResources().getDimensionPixelSize(R.dimen.network_error_default_reload_button_width));
        reloadButtonHeight = a.getDimensionPixelSize(R.styleable.NetworkErrorView_reloadButtonHeight, getResources().getDimensionPixelSize(R.dimen.network_error_default_reload_button_height));
        // A drawable resource id, not a color; it defaults to the bundled reload background.
        reloadButtonBackground = a.getResourceId(R.styleable.NetworkErrorView_reloadButtonBackground, R.drawable.network_error_reload_button_bg);
        reloadButtonMarginTop = a.getDimensionPixelSize(R.styleable.NetworkErrorView_reloadButtonMarinTop, getResources().getDimensionPixelSize(R.dimen.network_error_default_reload_button_margin_top));
        reloadButtonText = a.getText(R.styleable.NetworkErrorView_reloadButtonText);
        // A missing or empty text attribute falls back to the reload string resource.
        if (TextUtils.isEmpty(reloadButtonText)) {
            reloadButtonText = getResources().getText(R.string.network_error_reload);
        }
        reloadButtonTextSize = a.getDimensionPixelSize(R.styleable.NetworkErrorView_reloadButtonTextSize, getResources().getDimensionPixelSize(R.dimen.network_error_default_reload_button_text_size));
        reloadButtonTextColor = a.getColor(R.styleable.NetworkErrorView_reloadButtonTextColor, getResources().getColor(R.color.black_color));
        a.recycle();

        reloadButton = new Button(context);
        reloadButton.setGravity(Gravity.CENTER);
        reloadButton.setBackgroundResource(reloadButtonBackground);
        reloadButton.setText(reloadButtonText);
        // The size comes from getDimensionPixelSize and is applied as raw pixels, so it is not
        // scaled again.
        reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, reloadButtonTextSize);
        reloadButton.setTextColor(reloadButtonTextColor);
        reloadButton.setAllCaps(false);
        reloadButton.setOnClickListener(new ReloadClickDispatcher(this));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(reloadButtonWidth, reloadButtonHeight);
        params.topMargin = reloadButtonMarginTop;
        reloadButton.setLayoutParams(params);
        addView(reloadButton);

        // Hidden until shown by the caller
        setVisibility(View.GONE);
    }

    public void setReloadButtonBackground(int reloadButtonBackground) {
        reloadButton.setBackgroundResource(reloadButtonBackground);
    }

    public void setReloadButtonClickListener(OnReloadClickListener listener) {
        clickListener = listener;
    }

    /**
     * Edits only the top margin in the button's existing LinearLayout params, then sets them back
     * so the layout picks up the change.
     */
    public void setReloadButtonMarinTop(int reloadButtonMarginTop) {
        LinearLayout.LayoutParams params = (LayoutParams) reloadButton.getLayoutParams();
        params.topMargin = reloadButtonMarginTop;
        reloadButton.setLayoutParams(params);
    }

    public void setReloadButtonText(int resId) {
        reloadButton.setText(resId);
    }

    public void setReloadButtonTextColor(int reloadButtonTextColor) {
        reloadButton.setTextColor(reloadButtonTextColor);
    }

    /**
     * Through Button's setTextSize(float), this value is read as scaled pixels (sp), not as the
     * raw pixels used for the XML attribute.
     */
    public void setReloadButtonTextSize(float reloadButtonTextSize) {
        reloadButton.setTextSize(reloadButtonTextSize);
    }

    /**
     * Receives the reload button itself as the clicked view.
     */
    public interface OnReloadClickListener {
        void onReloadClick(View view);
    }

}
