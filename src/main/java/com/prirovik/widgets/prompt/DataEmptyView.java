package com.prirovik.widgets.prompt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The prompt shown when a list has no data.
 */
public class DataEmptyView extends PromptView {

    /**
     * Hidden from construction on; the caller must set it visible to show it.
     */
    public DataEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
