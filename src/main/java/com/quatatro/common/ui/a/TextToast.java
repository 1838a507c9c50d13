/*
 * Builds a styled TextView for a message and shows it as a centered short toast. The padding comes
 * from dimension resources and the text is white on a transparent toast background. The resource
 * variant resolves the string first.
 */
package com.quatatro.common.ui.a;

import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import com.quatatro.common.DrawableIds;
import com.quatatro.common.ResourceIds;
import com.prirovik.zenutilis.BaseApplication;

public class TextToast extends ToastHelper {

    public static void showTextResource(int resId) {
        showText(BaseApplication.context.getString(resId));
    }

    public static void showText(String content) {
        Resources resources = BaseApplication.context.getResources();
        int paddingHorizontal = resources.getDimensionPixelOffset(ResourceIds.widget_toast_margin_left_right);
        int paddingVertical = resources.getDimensionPixelOffset(ResourceIds.widget_toast_margin_top_bottom);
        TextView view = new TextView(BaseApplication.context);
        view.setBackgroundResource(DrawableIds.widget_transparent_toast_bg);
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        view.setTextColor(Color.WHITE);
        // A plain number here is read as scaled pixels, so 16 follows the user's font scale.
        view.setTextSize(16);
        view.setText(content);
        showWhenReady(view);
    }
}
