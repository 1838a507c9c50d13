/*
 * Copies the app's styleable attribute arrays and their indices from R under the same names. Each
 * int[] lists one view's custom attributes, and each int named after it is one attribute's
 * position in that array.
 */
package com.quatatro.common;

import com.zentertain.videoflip.R;

/**
 * Resource ids of the app's styleables and their attribute indices, as the shared code names them.
 */
public final class StyleableRes {
    /**
     * Pass RatioImageView to obtainStyledAttributes and read whRatio from the resulting TypedArray
     * at index RatioImageView_whRatio; the other groups pair up the same way.
     */
    public static final int[] RatioImageView = R.styleable.RatioImageView;
    public static final int RatioImageView_whRatio = R.styleable.RatioImageView_whRatio;
    public static final int[] RatioLinearLayout = R.styleable.RatioLinearLayout;
    public static final int RatioLinearLayout_baseOnWidth = R.styleable.RatioLinearLayout_baseOnWidth;
    public static final int RatioLinearLayout_ratio = R.styleable.RatioLinearLayout_ratio;
    public static final int[] RoundView = R.styleable.RoundView;
    public static final int RoundView_color = R.styleable.RoundView_color;
    public static final int RoundView_corner = R.styleable.RoundView_corner;
    public static final int[] NewMarkLayout = R.styleable.NewMarkLayout;
    public static final int NewMarkLayout_newmark_spkey = R.styleable.NewMarkLayout_newmark_spkey;
    public static final int[] WebViewIndicator = R.styleable.WebViewIndicator;
    public static final int WebViewIndicator_bgColor = R.styleable.WebViewIndicator_bgColor;
    public static final int WebViewIndicator_fgColor = R.styleable.WebViewIndicator_fgColor;
    public static final int WebViewIndicator_progress = R.styleable.WebViewIndicator_progress;
}
