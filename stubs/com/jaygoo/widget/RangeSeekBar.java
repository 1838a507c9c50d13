package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Stand-in for Jay-Goo RangeSeekBar (not served) in its single-thumb use: a SeekBar over 0.5..5.0
 * in steps of 0.1 with an indicator text above the thumb. Only the left thumb exists.
 */
public class RangeSeekBar extends LinearLayout {
    private static final float MIN = 0.5f;
    private static final float MAX = 5.0f;
    private static final float STEP = 0.1f;

    private final SeekBar seekBar;
    private final Indicator leftSeekBar;
    private DecimalFormat indicatorFormat = new DecimalFormat("0.0");
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView indicatorView = new TextView(context);
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftSeekBar = new Indicator(indicatorView);
        seekBar = new SeekBar(context);
        seekBar.setMax(Math.round((MAX - MIN) / STEP));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                leftSeekBar.setIndicatorText(indicatorFormat.format(getValue()));
                if (listener != null) {
                    listener.onRangeChanged(RangeSeekBar.this, getValue(), MAX, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(RangeSeekBar.this, true);
                }
            }
        });
    }

    private float getValue() {
        return MIN + seekBar.getProgress() * STEP;
    }

    public void setProgress(float value) {
        float clamped = Math.max(MIN, Math.min(MAX, value));
        seekBar.setProgress(Math.round((clamped - MIN) / STEP));
        leftSeekBar.setIndicatorText(indicatorFormat.format(getValue()));
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        indicatorFormat = new DecimalFormat(formatPattern);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public Indicator getLeftSeekBar() {
        return leftSeekBar;
    }

    /**
     * The thumb's indicator text.
     */
    public static class Indicator {
        private final TextView textView;

        Indicator(TextView textView) {
            this.textView = textView;
        }

        public void setIndicatorText(String text) {
            textView.setText(text);
        }
    }
}
