/*
 * Inflates a color-picker layout into itself, wires a close button, a confirm button and a
 * ColorPickView, and forwards the button events to one OnColorListener. Touches on the pick view
 * go to a ColorPickCallback that is given this container. updatePreviewPosition moves the preview
 * bubble by editing its RelativeLayout margins. When isPveApp is true, both buttons are hidden and
 * the bubble follows different horizontal rules.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.ScreenUtils;
import com.prirovik.zenutilis.PveChecker;

/**
 * 颜色选择器
 *
 */
public class ColorPickerContainer extends RelativeLayout {
    FrameLayout previewLayout;
    RoundView previewView;


    private ColorPickView pickView;
    /**
     * Null until setOnColorListener is called; both click handlers check it, so clicks made before
     * then are dropped.
     */
    OnColorListener listener;
    /**
     * Starts at 0, and the confirm button reports whatever value it holds at click time.
     */
    int selectedColor;

    public ColorPickerContainer(Context context) {
        this(context, null);
    }

    public ColorPickerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaches the inflated children to this container, so the findViewById calls below search
        // among them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.include_color_picker, this, true);
        ImageView closeIv = findViewById(IdRes.close_iv);
        ImageView selectedIv = findViewById(IdRes.selected_iv);
        if (PveChecker.isPveApp()) {
            closeIv.setVisibility(GONE);
            selectedIv.setVisibility(GONE);
        }
        pickView = findViewById(IdRes.color_pick_view);
        previewLayout = findViewById(IdRes.preview_layout);
        previewView = findViewById(IdRes.preview_color_view);

        closeIv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });

        selectedIv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorConfirmed(selectedColor);
            }
        });

        pickView.setOnTouchedListener(new ColorPickCallback(this));
    }

    /**
     * Centers the preview on x and sets its bottom margin to pickView's height minus y plus 32
     * dp. Does nothing until both views have a nonzero size.
     */
    final void updatePreviewPosition(float x, float y) {
        int previewWidth = previewLayout.getWidth();
        int pickViewHeight = pickView.getHeight();
        if (previewWidth == 0 || pickViewHeight == 0) {
            return;
        }
        // The cast requires previewLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) previewLayout.getLayoutParams();
        if (PveChecker.isPveApp()) {
            // The bubble stays centered even past the screen edges. Once rightMargin is set to
            // -previewWidth, it is not cleared here.
            layoutParams.leftMargin = (int) (x - previewWidth / 2f);
            if (x >= ScreenUtils.getScreenWidth() - previewWidth) {
                layoutParams.rightMargin = -previewWidth;
            }
        } else {
            // Clamped to [0, screenWidth - previewWidth]. Example: screen 1080, previewWidth 200,
            // x 1050 gives min(950, 880) = 880.
            layoutParams.leftMargin = (int) Math.max(0, Math.min(x - previewWidth / 2,
                    ScreenUtils.getScreenWidth() - previewWidth));
        }

        // Example: with a pick view 600 px tall and a touch at y 200, the bottom margin is 400 px
        // plus 32 dp.
        layoutParams.bottomMargin = (int) (pickViewHeight - y + ScreenUtils.dpToPx(32f));
        // Setting the params again requests a new layout, so the changed margins take effect.
        previewLayout.setLayoutParams(layoutParams);
    }

    public void setOnColorListener(OnColorListener listener) {
        this.listener = listener;
    }


    public interface OnColorListener {
        void onClose();

        void onColorChanged(int color, boolean fromTouch);

        void onColorConfirmed(int color);
    }
}
