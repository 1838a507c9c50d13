/*
 * Global layout listener for TextStickerDialog. It infers the soft keyboard height from the
 * window's visible frame and feeds that height into the dialog's container sizing and its
 * commit-on-close logic.
 */
package com.prirovik.musicvideo.stickers;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quatatro.common.ScreenUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final TextStickerDialog dialog;

    KeyboardLayoutListener(TextStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (dialog.getWindow() == null) {
            return;
        }
        Rect r = new Rect();
        View decorView = dialog.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = decorView.getHeight();

        // Keyboard height is the decor height minus the visible frame and the status bar. For
        // example, decor 2000, visible 1100 and status bar 60 give 840. That is above 2000/3 =
        // 666, so it counts as an open keyboard.
        int keypadHeight = screenHeight - r.height() - ScreenUtils.getAppStatusBarHeight();
        // The raw value is stored on every pass so that the delayed check below reads the latest
        // measurement.
        dialog.keyboardHeightDiff.set(keypadHeight);
        if (keypadHeight > screenHeight / 3) {
            dialog.keyboardHeight = keypadHeight;
            dialog.adjustContainerHeight();
        }

        // keyboard closed while on the keyboard tab: commit the text if it stays closed
        if (keypadHeight == 0 && dialog.keyboardHeight > 0 && dialog.currentTab == 1) {
            // After 150 ms the value is read again, and the tab, listener and sticker are checked
            // again. A zero reading that lasts only briefly therefore commits nothing.
            dialog.container.postDelayed(() -> {
                if (dialog.keyboardHeightDiff.get() == 0 && dialog.currentTab == 1 && dialog.doneListener != null && dialog.textSticker != null) {
                    if (dialog.editText.getText() != null) {
                        dialog.textSticker.setText(dialog.editText.getText().toString());
                    }
                    dialog.doneListener.onStickerDone(dialog.textSticker);
                }
            }, 150);

        } else {
            dialog.container.setVisibility(View.VISIBLE);
        }
    }
}
