/*
 * Touch listener that passes every touch event to a GestureDetector and returns the detector's
 * verdict. It also holds a fixed, ordered list of nine filter options: seven lookup-table filters
 * built from raw resources with string labels, plus the shared Gray and None instances.
 */
package com.prirovik.musicvideo.record;

import camera.image.filter.FilterOption;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prirovik.musicvideo.record.filters.GrayFilterOption;
import com.prirovik.musicvideo.record.filters.NoneFilterOption;
import com.prirovik.musicvideo.record.filters.RawLutFilter;
import com.zentertain.videoflip.R;

/**
 * Controls the video filters.
 */
public class FilterController implements View.OnTouchListener {

    private final FilterOption[] filters = new FilterOption[]{
            new RawLutFilter(R.raw.pink, R.string.filter_pink),
            GrayFilterOption.INSTANCE,
            NoneFilterOption.INSTANCE,
            new RawLutFilter(R.raw.fogy_green, R.string.filter_fogy_green),
            new RawLutFilter(R.raw.fresh, R.string.filter_fresh),
            new RawLutFilter(R.raw.memory, R.string.filter_memory),
            new RawLutFilter(R.raw.moonlight, R.string.filter_moonlight),
            new RawLutFilter(R.raw.sweet, R.string.filter_sweet),
            new RawLutFilter(R.raw.wine, R.string.filter_wine),
    };

    private GestureDetector gestureDetector;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Created lazily on the first touch because it needs the touched view's context; the
        // default SimpleOnGestureListener returns false from its callbacks.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener());
        }
        return gestureDetector.onTouchEvent(event);
    }
}
