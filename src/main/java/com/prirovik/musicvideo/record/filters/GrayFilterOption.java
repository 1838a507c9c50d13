/*
 * Filter option singleton whose display name comes from a string resource; the private constructor
 * keeps INSTANCE the only object, so callers share and can compare that one reference.
 */
package com.prirovik.musicvideo.record.filters;

import android.content.Context;

import camera.image.filter.FilterOption;
import camera.image.filter.ImageFilter;

import com.zentertain.videoflip.R;

public class GrayFilterOption implements FilterOption {
    public static final FilterOption INSTANCE = new GrayFilterOption();

    private GrayFilterOption() {

    }

    @Override
    public ImageFilter createFilter(Context context) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public String getName(Context context) {
        return context.getResources().getString(R.string.filter_gray);
    }
}
