/*
 * Seek bar listener that turns the bar position into an alpha for the text sticker colour. It
 * applies that alpha to both the edit text and the sticker, then updates and moves the numeric
 * label that follows the thumb.
 */
package com.prirovik.musicvideo.stickers;

import android.widget.SeekBar;
import android.widget.TextView;

import com.quatatro.common.background.ColorPalette;

class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener{

    final TextStickerDialog dialog;
    final TextView progressText;

    OpacitySeekListener(TextStickerDialog dialog, TextView progressText) {
        this.dialog = dialog;
        this.progressText = progressText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The ratio is progress over max; for example, 40 of 100 gives 0.4. The same fraction
        // serves as the new alpha and as the label's horizontal position.
        float ratio = (float) progress / seekBar.getMax();
        int color = ColorPalette.withAlpha(ratio, dialog.textSticker.getColor());
        dialog.editText.setTextColor(color);
        dialog.textSticker.setColor(color);

        progressText.setText(String.valueOf(progress));
        dialog.updateProgressPosition(ratio);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dialog.logEvent("pve_text_edit_opacity_all");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
