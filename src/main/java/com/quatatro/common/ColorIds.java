/*
 * Shorter aliases for colour resource ids from the app's R class, kept in one final holder for
 * code in this package.
 */
package com.quatatro.common;

import com.zentertain.videoflip.R;

public final class ColorIds {
	public static final int colors = 0x7f030004;
	public static final int bg = R.color.bg;
	public static final int custom_pink = R.color.custom_pink;
	public static final int photo_edit_video_transition_name_normal_color = R.color.photo_edit_video_transition_name_normal_color;
	public static final int primary_color = R.color.primary_color;
	public static final int size_selected = R.color.size_selected;
	public static final int size_unselected = R.color.size_unselected;
	public static final int sticker_text = R.color.sticker_text;
}
