/*
 * Process-wide registry of the stage's stickers in z-order, together with the stage size and one
 * listener for selection and removal events. Later list entries sit on top: hit tests walk from
 * the end and map the touch back into each sticker's local box through the inverse matrix.
 * Selection flags live on the stickers themselves. The manager also loads icon and sticker
 * bitmaps, caching decoded resources, asset images and mirrored copies in BitmapCache under string
 * keys. clear resets the size and the listener, so the stage size must be set again before new
 * stickers are built and centered.
 */
package com.quatatro.common.sticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.bitmap.BitmapScaler;

import com.quatatro.common.DrawableIds;
import com.quatatro.common.ScreenUtils;
import com.prirovik.zenutilis.cache.BitmapCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerManager {

    /**
     * volatile so that the double-checked lazy init in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile StickerManager instance;
    private List<BaseSticker> stickers = new ArrayList<>();
    private StickerLayout.OnStickerListener listener;
    private int width, height;

    public static StickerManager getInstance() {
        if (instance == null) {
            synchronized (StickerManager.class) {
                if (instance == null) {
                    instance = new StickerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null and an already added instance are ignored. A new sticker is appended and so becomes the
     * topmost for hit tests.
     */
    void addSticker(BaseSticker sticker) {
        if (sticker != null && !stickers.contains(sticker)) {
            stickers.add(sticker);
        }
    }

    /**
     * Returns the first selected sticker in list order, or null.
     */
    BaseSticker getSelected() {
        if (stickers != null && !stickers.isEmpty()) {
            for (BaseSticker sticker : stickers) {
                if (sticker != null && sticker.isSelected()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the live list; changes made through it bypass the duplicate check and the removal
     * callback.
     */
    public List<BaseSticker> getStickers() {
        return stickers;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The listener hears about a removal only when the sticker was actually in the list.
     */
    void removeSticker(BaseSticker sticker) {
        if (stickers.contains(sticker)) {
            stickers.remove(sticker);

            if (null != listener) {
                listener.onStickerRemoved(sticker);
            }
        }
    }

    public void clear() {
        if (!stickers.isEmpty()) {
            stickers.clear();
        }

        width = 0;
        height = 0;
        listener = null;
    }


    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Selects the target (null deselects all). When isToggle is set, it also fires
     * onSelectionCleared on the listener.
     */
    void selectSticker(BaseSticker sticker, boolean isToggle) {
        this.setSelectedSticker(sticker);
        if (isToggle && listener != null) {
            this.listener.onSelectionCleared();
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Forwards to onStickerSelected only for stickers this manager holds; it does not change any
     * selection flags.
     */
    void notifyStickerClicked(BaseSticker sticker) {
        if (stickers.contains(sticker)) {

            if (null != listener) {
                listener.onStickerSelected(sticker);
            }

        }
    }

    Bitmap loadMirrorIcon(Context context) {
        return BitmapCache.getInstance().get("sticker_mirror", () -> BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_sticker_mirror));
    }

    void clearSelection() {
        for (BaseSticker sticker : stickers) {
            sticker.setSelected(false);
        }
    }

    /**
     * Compares by reference: each entry matching the target is selected and every other one is
     * cleared, so a null or unknown target leaves none selected.
     */
    void setSelectedSticker(BaseSticker target) {
        for (int i = 0, n = stickers.size(); i < n; i++) {
            BaseSticker sticker = stickers.get(i);
            if (target != null && sticker == target) {
                sticker.setSelected(true);
            } else {
                sticker.setSelected(false);
            }
        }
    }

    /**
     * Returns the topmost unlocked sticker whose local box contains the point. Locked ones are
     * passed over, so a sticker below can still be hit. Example: the point (500, 900) on a sticker
     * translated by (440, 810) is tested as (60, 90) against its bounds.
     */
    BaseSticker findStickerAt(float x, float y) {
        float[] res = new float[2];
        float[] src = new float[]{x, y};
        for (int i = stickers.size() - 1; i >= 0; i--) {
            BaseSticker sticker = stickers.get(i);
            Matrix invert = new Matrix();
            sticker.getMatrix().invert(invert);
            invert.mapPoints(res, src);

            if (sticker.getBounds().contains(res[0], res[1])) {
                if (!sticker.isLocked()) {
                    return sticker;
                }
            }
        }

        return null;
    }

    /**
     * Unlike findStickerAt, the first sticker whose box contains the point decides. A hit on its
     * delete, resize or edit control, on an image sticker's flip control, or on a non-standalone
     * sticker returns null instead of trying the stickers below. Locked state is not checked here.
     */
    BaseSticker findSelectableStickerAt(float x, float y) {
        float[] res = new float[2];
        float[] src = new float[]{x, y};
        for (int i = stickers.size() - 1; i >= 0; i--) {
            BaseSticker sticker = stickers.get(i);
            Matrix invert = new Matrix();
            sticker.getMatrix().invert(invert);
            invert.mapPoints(res, src);
            float fx = res[0];
            float fy = res[1];

            if (sticker.getBounds().contains(fx, fy)) {
                if (sticker instanceof ControlledSticker) {
                    ControlledSticker controlledSticker = (ControlledSticker) sticker;
                    // The control rectangles are tested with the same local point fx, fy as the
                    // body bounds.
                    if (controlledSticker.getDeleteBounds() != null && controlledSticker.getDeleteBounds().contains(fx, fy)) {
                        return null;
                    }

                    if (controlledSticker.getResizeBounds() != null && controlledSticker.getResizeBounds().contains(fx, fy)) {
                        return null;
                    }

                    if (!controlledSticker.isStandalone()
                            || (controlledSticker.getEditBounds() != null && controlledSticker.getEditBounds().contains(fx, fy))
                            || (controlledSticker instanceof ImageSticker
                            && controlledSticker.getFlipBounds() != null
                            && controlledSticker.getFlipBounds().contains(fx, fy))) {
                        return null;
                    }
                }

                return sticker;
            }
        }

        return null;
    }

    Bitmap loadSlideIcon(Context context) {
        return BitmapCache.getInstance().get("sticker_slide", () -> BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_sticker_slide));
    }

    Bitmap loadEditIcon(Context context) {
        return BitmapCache.getInstance().get("sticker_edit", () -> BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_sticker_edit));
    }

    /**
     * The plain variant comes straight from loadScaledBitmap; the mirrored one is flipped once and
     * stored under path + "_mirror".
     */
    public Bitmap loadStickerBitmap(Context context, String path, boolean flip) {
        if (!flip) {
            return loadScaledBitmap(context, path);
        } else {
            String cacheKey = path + "_mirror";
            return BitmapCache.getInstance().get(cacheKey, () -> {
                Bitmap original = loadScaledBitmap(context, path);
                if (original != null && !original.isRecycled()) {
                    Matrix mirror = new Matrix();
                    // Scaling x by -1 flips the image horizontally; createBitmap shifts the result
                    // back into positive coordinates.
                    mirror.postScale(-1, 1);

                    return Bitmap.createBitmap(original, 0, 0,
                            original.getWidth(), original.getHeight(), mirror, false);

                } else {
                    return null;
                }
            });
        }
    }

    /**
     * Fits the image at path inside a square box 100 dp on each side with
     * BitmapScaler.CENTER_INSIDE; the context argument is not used.
     */
    public Bitmap loadScaledBitmap(Context context, String path) {
        BitmapScaler scaler = BitmapScaler.CENTER_INSIDE;
        int size = ScreenUtils.dpToPx(100f); // 100 dp -> px
        return scaler.scale(path, size, size);
    }

    Bitmap loadDeleteIcon(Context context) {
        return BitmapCache.getInstance().get("sticker_delete", () -> BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_sticker_del));
    }

    /**
     * When selected is true, it picks the clicked-state drawable, cached under its own key.
     */
    Bitmap loadMirrorButton(Context context, boolean selected) {
        if (!selected) {
            return loadMirrorIcon(context);
        } else {
            return BitmapCache.getInstance().get("sticker_mirror_click", () -> BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_sticker_mirror_clicked));
        }
    }

    /**
     * Applies the same flip as loadStickerBitmap, but to an asset bitmap. The "_mirror" key has
     * the same form, so both methods share one cache entry per path.
     */
    Bitmap loadMirroredAssetBitmap(Context context, String path, boolean flip) {
        if (!flip) {
            return loadAssetBitmap(context, path);
        } else {
            String key = path + "_mirror";
            return BitmapCache.getInstance().get(key, () -> {
                Bitmap original = loadAssetBitmap(context, path);
                if (original != null && !original.isRecycled()) {
                    final Matrix matrix = new Matrix();
                    matrix.postScale(-1, 1);

                    return Bitmap.createBitmap(original, 0, 0,
                            original.getWidth(), original.getHeight(), matrix, false);
                } else {
                    return null;
                }
            });
        }
    }

    /**
     * Cached under the bare path; an IOException is printed and yields null.
     */
    public Bitmap loadAssetBitmap(Context context, String path) {
        return BitmapCache.getInstance().get(path, () -> {
            try {
                AssetManager assets = context.getAssets();
                try (InputStream inputStream = assets.open(path)) {
                    return BitmapFactory.decodeStream(inputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    void setListener(StickerLayout.OnStickerListener listener) {
        this.listener = listener;
    }


}
