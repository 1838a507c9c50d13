package com.prirovik.musicvideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zentertain.videoflip.R;

/**
 * Inflates R.layout.fun_progress_view into itself, then binds the four child fields of
 * FunProgressView.
 */
public final class FunProgressView_ extends FunProgressView
        implements j.a.a.c.a_2, j.a.a.c.b_2 {
    private boolean injected = false;
    private final j.a.a.c.c_2 viewHolder = new j.a.a.c.c_2();

    public FunProgressView_(Context context) {
        super(context);
        initAnnotations();
    }

    public FunProgressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    public FunProgressView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnnotations();
    }

    public FunProgressView_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnnotations();
    }

    private void initAnnotations() {
        j.a.a.c.c_2 previousNotifier = j.a.a.c.c_2.a(viewHolder);
        j.a.a.c.c_2.a((j.a.a.c.b_2) this);
        j.a.a.c.c_2.a(previousNotifier);
    }

    @Override
    public <T extends View> T a(int id) {
        // Searches this view's hierarchy by id. The cast to the caller's type is unchecked.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and binding happen only once, even if onFinishInflate runs
        // again.
        if (!injected) {
            injected = true;
            FrameLayout.inflate(getContext(), R.layout.fun_progress_view, this);
            viewHolder.a((j.a.a.c.a_2) this);
        }
        super.onFinishInflate();
    }

    @Override
    public void a(j.a.a.c.a_2 finder) {
        progressBar = (ColorProgressView) finder.a(R.id._progress_bar);
        progressBackground = (View) finder.a(R.id._progress_bar_background);
        seekBackground = (ImageView) finder.a(R.id._seek_bar_background);
        seekBar = (ImageView) finder.a(R.id._seek_bar);
        // Applies any hide() made before the children were bound.
        updateVisibility();
    }
}
