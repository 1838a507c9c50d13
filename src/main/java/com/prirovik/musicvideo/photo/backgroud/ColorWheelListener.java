/*
 * Forwards color picker callbacks to the activity. Confirming logs the event and hides the picker,
 * closing logs a cancel and applies the pending background, and each color change repaints the
 * photo and the preview.
 */
package com.prirovik.musicvideo.photo.backgroud;

import com.quatatro.common.ui.ColorPickerContainer;

class ColorWheelListener implements ColorPickerContainer.OnColorListener {
    final BackgroundActivity activity;

    ColorWheelListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorConfirmed(int color) {
        activity.logClick("pve_edit_colorwheel_done");
        activity.setColorPickerVisible(false);
    }

    @Override
    public void onClose() {
        activity.logClick("pve_edit_colorwheel_cancel");
        activity.applyPendingBackground();
    }

    @Override
    public void onColorChanged(int color, boolean fromUser) {
        // A color value of 0 is skipped, so a change carrying 0 leaves the photo, the preview and
        // the picker mode flag as they were.
        if (color != 0) {
            // Only consider the non-zero color as the background of the photo
            activity.photo.setBackgroundColor(color);
            // The photo's effect is set to 0 each time a solid color is applied.
            activity.photo.setEffect(0);

            activity.photoView.setBgColor(color);

            activity.isColorPickerMode = true;
        }
    }
}
