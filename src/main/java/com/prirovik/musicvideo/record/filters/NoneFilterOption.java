/*
 * Singleton filter option for no effect: createFilter builds a fresh DefaultFilter for the given
 * context on each call, and the label is read from a string resource, so it follows the device
 * locale.
 */
package com.prirovik.musicvideo.record.filters;

import android.content.Context;

import camera.image.filter.DefaultFilter;
import camera.image.filter.FilterOption;
import camera.image.filter.ImageFilter;

import com.zentertain.videoflip.R;

public class NoneFilterOption implements FilterOption {
    public static final FilterOption INSTANCE = new NoneFilterOption();

    private NoneFilterOption() {

    }

    @Override
    public ImageFilter createFilter(Context context) {
        return new DefaultFilter(context);
    }

    @Override
    public String getName(Context context) {
        return context.getResources().getString(R.string.filter_null);
    }
}
