/*
 * Provides two untitled transition dialogs. The customize notice is shown at once and is closed by
 * its close or done button. The effect confirmation is returned unshown and can be left only
 * through its submit or cancel button.
 */
package com.quatatro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quatatro.common.ScreenUtils;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.StyleIds;
import com.prirovik.zenutilis.DensityUtil;
import com.prirovik.zenutilis.PveChecker;

public class TransitionDialogs {

    public static void showCustomizeDialog(Context context) {
        final Dialog dialog = new Dialog(context, StyleIds.custom_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_transition_customize);
        dialog.findViewById(IdRes.dialog_close).setOnClickListener(v -> dialog.dismiss());

        View done = dialog.findViewById(IdRes.done);
        // When PveChecker.isPveApp() is true, the done button gets a rounded background in
        // #FF2C98FA with a 5 dp radius; otherwise its background is left as it is.
        if (PveChecker.isPveApp()) {
            done.setBackground(DensityUtil.createRoundedDrawable(Color.parseColor("#FF2C98FA"), DensityUtil.dpToPx(5f)));
        }
        done.setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // This dialog is 46 dp narrower than the screen, while the effect dialog is 36 dp
            // narrower.
            lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(46f);
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public static Dialog createEffectDialog(Context context, View.OnClickListener submitButtonListener) {
        final Dialog dialog = new Dialog(context, StyleIds.custom_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_transition_effect);
        // Back presses and outside taps are ignored, so only the two buttons close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View submitButton = dialog.findViewById(IdRes.submit_button);
        submitButton.setOnClickListener(v -> {
            // Dismisses before calling the listener, the reverse of ListenerAndDismissClick, so
            // the listener runs while the dialog is already closing.
            dialog.dismiss();
            if (submitButtonListener != null) {
                submitButtonListener.onClick(v);
            }
        });

        dialog.findViewById(IdRes.cancel_button).setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(36f);
            window.setAttributes(lp);
        }

        return dialog;
    }
}
