package com.quatatro.common.ui;

import android.graphics.Color;
import android.view.View;

/**
 * Turns touches on a ColorPickView into updates of a ColorPickerContainer's floating preview, its
 * listener and its stored selectedColor. Touch down shows and colors the preview without
 * notifying. Move reports live colors with true as the second argument. Touch up hides the
 * preview, saves the color and reports it with false.
 */
class ColorPickCallback implements ColorPickView.OnColorPickListener {

	final ColorPickerContainer container;

	ColorPickCallback(ColorPickerContainer container) {
		this.container = container;
	}

	@Override
	public void onTouchDown(float x, float y, int color) {
		container.updatePreviewPosition(x, y);
		container.previewLayout.setVisibility(View.VISIBLE);
		container.previewView.setColor(color);
	}

	@Override
	public void onTouchMove(float x, float y, int color) {
		// A transparent sample hides the preview and skips the listener, so only non-transparent
		// colors are reported while moving.
		if (color != Color.TRANSPARENT) {
			container.previewView.setColor(color);
			container.updatePreviewPosition(x, y);
			if (container.listener != null) {
				container.listener.onColorChanged(color, true);
			}
			if (container.previewLayout.getVisibility() != View.VISIBLE) {
				container.previewLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (container.previewLayout.getVisibility() == View.VISIBLE) {
				container.previewLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onTouchUp(float x, float y, int color) {
		container.previewLayout.setVisibility(View.GONE);
		// Only the lifting touch writes selectedColor.
		container.selectedColor = color;
		if (container.listener != null) {
			container.listener.onColorChanged(container.selectedColor, false);
		}
	}
}
