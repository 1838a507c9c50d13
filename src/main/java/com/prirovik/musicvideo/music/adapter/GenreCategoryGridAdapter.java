/*
 * Category grid adapter that reuses the parent's sizing and binding unchanged.
 */
package com.prirovik.musicvideo.music.adapter;

import android.content.Context;

public class GenreCategoryGridAdapter extends CategoryGridAdapter {
    public GenreCategoryGridAdapter(Context context) {
        super(context);
    }
}
