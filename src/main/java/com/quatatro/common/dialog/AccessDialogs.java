/*
 * Builds and shows two untitled dialogs of the same style, each set to 84% of the screen width.
 * The access prompt's confirm button runs the caller's listener and then closes the dialog; the
 * settings prompt's confirm button opens this app's system details page. Both dialogs wire their
 * close buttons to listener classes in this package.
 */
package com.quatatro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.StringIds;
import com.quatatro.common.StyleIds;
import com.prirovik.zenutilis.DialogUtils;
import com.quatatro.common.ScreenUtils;

import java.util.Locale;

public class AccessDialogs {

    public static void showAccessDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, StyleIds.custom_dialog_style);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.custom_access);

        TextView textView = dialog.findViewById(IdRes.access_title_tv);
        String titleFormat = context.getResources().getString(StringIds.dialog_access_title);
        String appName = context.getResources().getString(StringIds.app_name);
        // String.format fills the title's first specifier with the app name; a title with no
        // specifier shows unchanged, because the extra argument is ignored.
        textView.setText(String.format(Locale.getDefault(), titleFormat, appName));
        dialog.findViewById(IdRes.positive_btn).setOnClickListener(new ListenerAndDismissClick(listener, dialog));
        dialog.findViewById(IdRes.dialog_close).setOnClickListener(new DismissClickListener(dialog));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is truncated, so a 1080-pixel screen gives 907 (1080 × 0.84 = 907.2); the
        // height is not touched.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.84);
        window.setAttributes(params);

        DialogUtils.showDialog(dialog);
    }

    public static void showSettingsDialog(Context context) {
        Dialog dialog = new Dialog(context, StyleIds.custom_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_settings);
        // Unlike the access dialog, the confirm button here takes no caller listener;
        // OpenAppSettingsListener dismisses the dialog and launches the settings screen itself.
        dialog.findViewById(IdRes.positive_btn).setOnClickListener(new OpenAppSettingsListener(dialog, context));
        dialog.findViewById(IdRes.dialog_close).setOnClickListener(new CloseClickListener(dialog));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.84);
        window.setAttributes(params);
        DialogUtils.showDialog(dialog);
    }

}
