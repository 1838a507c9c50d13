/*
 * Constants that give the share screen's layout ids from the app's R class.
 */
package com.prirovik.share;

import com.zentertain.videoflip.R;

/**
 * Layouts of the share screen.
 */
public final class ShareLayoutIds {

    public static final int activity_share = R.layout.activity_share;

    public static final int share_grid_item = R.layout.share_grid_item;
}
