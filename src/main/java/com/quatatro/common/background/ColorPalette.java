/*
 * Static helpers for the app's color palette and for reading or replacing a color's alpha. The
 * palette is read from a string array resource and parsed again on every call.
 */
package com.quatatro.common.background;

import android.content.Context;
import android.graphics.Color;

import com.quatatro.common.ColorIds;
import com.prirovik.zenutilis.AppContextProvider;

public final class ColorPalette {

    public static int[] getColors() {
        Context context = AppContextProvider.getContext();
        String[] values = context.getResources().getStringArray(ColorIds.colors);
        int[] colors = new int[values.length];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException for an entry it cannot parse.
            colors[i] = Color.parseColor(values[i]);
        }
        return colors;
    }

    public static int indexOfColor(int color) {
        int[] colors = getColors();
        // Alpha is forced to 0xFF so that a translucent variant still finds its palette entry; for
        // example, 0x80FF0000 matches 0xFFFF0000.
        color = opaque(color);
        for (int i = 0; i < colors.length; i++) {
            if(color == colors[i]) {
                return i;
            }
        }
        return -1;
    }

    public static int colorAt(int position) {
        int[] colors = getColors();
        // A position outside the palette throws ArrayIndexOutOfBoundsException.
        return colors[position];
    }

    public static float alphaOf(int color) {
        // Unsigned shift: alpha 0xff gives 255 (1.0). Alpha 0x40 gives 64, about 0.25.
        int alpha = (color & 0xff000000) >>> 24;
        return alpha / 255f;
    }

    public static int withAlpha(float alpha, int color) {
        // The cast truncates: 0.5f gives 127, so withAlpha(0.5f, 0xFF336699) returns 0x7F336699.
        int a = (int)(255f * alpha);
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0x00ff00) >> 8;
        int b = color & 0x0000ff;
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static int opaque(int color) {
        return color | 0xff000000;
    }
}
