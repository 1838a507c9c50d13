/*
 * Network error panel with a reload control. Constructors chain to the three-argument one, which
 * inflates the layout and attaches a ReloadClickListener to the network_reload view. That listener
 * reads reloadListener on each tap, so setOnReloadListener may be called at any time after
 * construction, and a null listener turns taps into no-ops.
 */
package com.prirovik.music.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.ViewIds;

public class NetworkErrorView extends LinearLayout {
    OnReloadListener reloadListener;

    public NetworkErrorView(Context context) {
        this(context, null);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Init view
     */
    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(
                LayoutIds.music_net_error, this, true);
        findViewById(ViewIds.network_reload).setOnClickListener(
                new ReloadClickListener(this));
    }

    public interface OnReloadListener {
        void onReload();
    }
}
