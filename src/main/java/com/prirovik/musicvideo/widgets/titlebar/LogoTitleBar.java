/*
 * White title bar whose whole content comes from an inflated layout; it has no setters or
 * listeners, so nothing in it can be changed from code here.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zentertain.videoflip.R;

public class LogoTitleBar extends RelativeLayout {

    public LogoTitleBar(Context context) {
        super(context);

        initView();
    }



    private void initView() {

        setBackgroundResource(R.color.white_color);

        inflate(getContext(), R.layout.widget_logo_title_bar, this);
    }

    public LogoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }


}
