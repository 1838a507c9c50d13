/*
 * Image sticker whose pixels are read from a file path.
 */
package com.quatatro.common.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.bitmap.BitmapScaler;

public class FileSticker extends ImageSticker {

    public FileSticker(Context context, String path) {
        super(context, path);
    }

    @Override
    public Bitmap getThumbnail(int size) {
        // Square center crop of size x size; null for a non-positive size or an empty path.
        if (size > 0 && !TextUtils.isEmpty(this.path)) {
            return BitmapScaler.CENTER_CROP.scale(this.path, size, size);
        }
        return null;
    }

    @Override
    public Bitmap loadBitmap(boolean flip) {
        // Full bitmap loaded through the shared manager, passing the flip flag on.
        return StickerManager.getInstance().loadStickerBitmap(context, this.path, flip);
    }
}
