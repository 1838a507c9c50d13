package com.quatatro.common;

import com.zentertain.videoflip.R;

/**
 * Resource ids of the app's styles, as the shared code names them.
 */
public final class StyleIds {
    public static final int custom_dialog_style = R.style.custom_dialog_style;
}
