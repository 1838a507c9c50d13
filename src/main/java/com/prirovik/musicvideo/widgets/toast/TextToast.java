/*
 * Turns a string, or a string resource resolved first, into a toast view: a TextView with the
 * toast background, padding from two dimension resources and white 16sp text. showWhenReady then
 * shows it as a long toast on the main thread.
 */
package com.prirovik.musicvideo.widgets.toast;

import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.zentertain.videoflip.R;

public class TextToast extends ToastUtils {

    public static void showStringRes(int resId) {
        showText(MusicVideoApplication.getAppContext().getString(resId));
    }

    public static void showText(String toast) {
        Resources resources = MusicVideoApplication.getAppContext()
                .getResources();
        // Horizontal and vertical padding come from separate dimensions, and each is applied to
        // both opposite sides.
        int paddingHorizontal = resources
                .getDimensionPixelOffset(R.dimen.widget_toast_margin_left_right);
        int paddingVertical = resources
                .getDimensionPixelOffset(R.dimen.widget_toast_margin_top_bottom);
        TextView textView = new TextView(MusicVideoApplication.getAppContext());
        textView.setBackgroundResource(R.drawable.widget_toast_bg);
        textView.setPadding(paddingHorizontal, paddingVertical,
                paddingHorizontal, paddingVertical);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16f);
        textView.setText(toast);
        showWhenReady(textView);
    }
}
