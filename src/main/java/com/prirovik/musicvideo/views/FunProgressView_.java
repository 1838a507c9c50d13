/*
 * Subclass that inflates the fun_progress_view layout into itself and binds the four child fields
 * of FunProgressView. Each constructor registers the view as a listener on its own notifier.
 * onFinishInflate inflates once and then notifies, and onViewChanged looks up the children and
 * applies the current mode. Until onFinishInflate runs, the child fields are null.
 */
package com.prirovik.musicvideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zentertain.videoflip.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FunProgressView_ extends FunProgressView
        implements HasViews, OnViewChangedListener {
    private boolean injected = false;
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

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
        // Registration goes to a static current notifier, so this view's notifier is swapped in,
        // the view registered on it, and the previous notifier put back for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation of the layout if onFinishInflate runs again.
        if (!injected) {
            injected = true;
            FrameLayout.inflate(getContext(), R.layout.fun_progress_view, this);
            viewHolder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        progressBar = (ColorProgressView) finder.internalFindViewById(R.id._progress_bar);
        progressBackground = (View) finder.internalFindViewById(R.id._progress_bar_background);
        seekBackground = (ImageView) finder.internalFindViewById(R.id._seek_bar_background);
        seekBar = (ImageView) finder.internalFindViewById(R.id._seek_bar);
        // Applies a hide() made before the children existed.
        updateVisibility();
    }
}
