/*
 * Loading-state panel: a vertical, centered LinearLayout that inflates the music_loading layout
 * into itself and holds no state or listeners. The one- and two-argument constructors chain to the
 * three-argument one, so initView runs once per instance.
 */
package com.prirovik.music.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.prirovik.music.LayoutIds;

public class MusicLoadView extends LinearLayout {
    public MusicLoadView(Context context) {
        this(context, null);
    }

    public MusicLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Init view
     */
    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(
                LayoutIds.music_loading, this, true);
    }

}
