/*
 * Shifts a SeekBar's 0..100 progress by MIN so callers see -50..50, and forwards the bar's change
 * and release events to the one listener.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Stand-in for BubbleSeekBar (com.xw.repo, not served): a plain SeekBar over the range -50..50
 * that its callers use (0 = fit, 50 = fill, below 0 = smaller than fit). Moves report
 * onProgressChanged; letting go reports getProgressOnActionUp and getProgressOnFinally.
 */
public class BubbleSeekBar extends FrameLayout {
    private static final int MIN = -50;
    private static final int MAX = 50;

    private final SeekBar seekBar;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        // XML attributes reach only the FrameLayout, so range attributes such as bsb_min and
        // bsb_max have no effect in this stub, whereas the library's BubbleSeekBar reads its range
        // from them.
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX - MIN);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, getProgress(), getProgressFloat(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgressFloat());
                    listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgressFloat(), true);
                }
            }
        });
    }

    public void setProgress(float progress) {
        int value = Math.round(Math.max(MIN, Math.min(MAX, progress)));
        seekBar.setProgress(value - MIN);
    }

    public int getProgress() {
        return seekBar.getProgress() + MIN;
    }

    public float getProgressFloat() {
        return getProgress();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
