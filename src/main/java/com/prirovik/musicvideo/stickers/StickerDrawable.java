/*
 * Canvas layer renderer that draws a sticker slot's bitmap stretched to the layer size. It renders
 * the sticker with toBitmap, then gets a scaled copy from the shared BitmapCache under a key made
 * of the sticker's cache key and the target size.
 */
package com.prirovik.musicvideo.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import animation.layers.render.CanvasRenderer;

import com.quatatro.common.sticker.BaseSticker;
import com.quatatro.common.sticker.StickerSlot;
import com.prirovik.zenutilis.cache.BitmapCache;

public class StickerDrawable extends CanvasRenderer {
    private StickerSlot sticker;

    public StickerDrawable(StickerSlot sticker) {
        this.sticker = sticker;
    }

    @Override
    protected void drawLayer(Canvas canvas, int index, int width, int height) {
        Bitmap bitmap = getScaledBitmap(width, height);
        // Nothing is drawn when the slot, the sticker or the bitmap is missing, or when the bitmap
        // is recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    private Bitmap getScaledBitmap(int width, int height) {
        if (sticker != null && sticker.getSticker() != null) {
            BaseSticker st = sticker.getSticker();
            Bitmap bitmap = st.toBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // scaled copies are cached per sticker and target size
                String key = st.getCacheKey() + "_" + width + "_" + height;
                BitmapCache cache = BitmapCache.getInstance();
                // Because the key includes the width and height, each size of the same sticker
                // gets its own entry. The filter argument false means scaling uses no bilinear
                // filtering.
                return cache.get(key, () -> Bitmap.createScaledBitmap(bitmap, width, height, false));
            }
        }
        return null;
    }
}
