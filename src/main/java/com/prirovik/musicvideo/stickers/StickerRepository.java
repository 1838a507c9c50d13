/*
 * Process-wide holder of the sticker slot list, created lazily on the first getInstance call.
 * getStickers returns the live list, so callers add and remove stickers on it directly.
 */
package com.prirovik.musicvideo.stickers;

import com.quatatro.common.sticker.StickerSlot;

import java.util.ArrayList;
import java.util.List;

public class StickerRepository {

    private volatile static StickerRepository mInstance;

    private List<StickerSlot> stickers = new ArrayList<>();

    public static StickerRepository getInstance() {
        if (mInstance == null) {
            mInstance = new StickerRepository();
        }
        return mInstance;
    }

    public List<StickerSlot> getStickers() {
        return stickers;
    }
}
