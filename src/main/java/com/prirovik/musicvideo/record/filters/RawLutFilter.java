/*
 * Filter option described by two resource ids, a raw resource holding the filter data and a string
 * resource holding its label. Both ids are stored as given and only resolved against the Context
 * passed to each call, so one instance works with any Context.
 */
package com.prirovik.musicvideo.record.filters;

import android.content.Context;

import camera.image.filter.FilterOption;
import camera.image.filter.ImageFilter;
import camera.image.filter.StreamFilter;

public class RawLutFilter implements FilterOption {
    private int rawResId;
    private int nameResId;

    public RawLutFilter(int rawResId, int nameResId) {
        this.rawResId = rawResId;
        this.nameResId = nameResId;
    }

    @Override
    public ImageFilter createFilter(Context context) {
        return new StreamFilter(context, context.getResources().openRawResource(rawResId));
    }

    @Override
    public String getName(Context context) {
        return context.getResources().getString(nameResId);
    }
}
