/*
 * Builds a confirmation dialog that only its buttons can close. Submit dismisses the dialog and
 * then runs the caller's listener, while cancel only dismisses it. The window is sized to the
 * screen width minus 36 dp.
 */
package com.prirovik.music;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quatatro.common.ScreenUtils;

public class ChangeMusicDialog {

    public static Dialog createDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, StyleIds.custom_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_change_music);
        // Back presses and taps outside do not close the dialog, so the user has to choose one of
        // the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(ViewIds.submit_button).setOnClickListener(new DismissingClickListener(dialog, listener));
        dialog.findViewById(ViewIds.cancel_button).setOnClickListener(new DismissClickListener(dialog));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Width example: on a 1080 px wide screen where dpToPx returns 108 for 36 dp, the dialog
        // is 972 px wide.
        int borderWidth = ScreenUtils.dpToPx(36.0F);
        params.width = screenWidth - borderWidth;
        window.setAttributes(params);

        return dialog;
    }
}
