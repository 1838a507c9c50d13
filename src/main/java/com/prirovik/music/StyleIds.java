package com.prirovik.music;

/**
 * Re-exports R.style values of this package's R, so callers reference StyleIds instead of R.
 */
public final class StyleIds {
    public static final int custom_dialog_style = R.style.custom_dialog_style;
}
