/*
 * Adds the sticker of every slot held by the StickerRepository singleton to the activity's sticker
 * layout, in the repository's order.
 */
package com.prirovik.musicvideo.photo.video.views;

import com.quatatro.common.sticker.StickerSlot;
import com.prirovik.musicvideo.stickers.StickerRepository;

class StickerLoadRunnable implements Runnable {

    final PhotoVideoActivity activity;

    StickerLoadRunnable(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (StickerSlot slot : StickerRepository.getInstance().getStickers()) {
            this.activity.stickerLayout.addSticker(slot.getSticker());
        }

    }
}
