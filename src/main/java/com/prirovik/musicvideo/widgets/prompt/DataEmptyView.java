/*
 * A PromptView that hides itself right after the parent builds its image and text, so it stays
 * gone until a caller makes it visible.
 */
package com.prirovik.musicvideo.widgets.prompt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * DataEmptyView, 数据为空时, 显示的提示View
 */
public class DataEmptyView extends PromptView {

    public DataEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hide();
    }

    private void hide() {
        setVisibility(GONE);
    }
}
