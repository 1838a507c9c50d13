/*
 * LinearLayout that treats its inflated children as a single-choice group through their selected
 * state. onFinishInflate registers every child as a click target. A click selects that child,
 * deselects the rest, stores its index and notifies the listener, while setChecked changes only
 * the selection.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的 RadioGroup
 *
 */
public class RadioContainer extends LinearLayout implements View.OnClickListener {
    /**
     * Filled once in onFinishInflate; children added later are neither registered nor selectable
     * through this group.
     */
    private List<View> items = new ArrayList<>();
    private OnCheckedChangedListener listener;

    /**
     * Index of the last clicked child, or -1 before any click.
     */
    private int checkedIndex = -1;

    public interface OnCheckedChangedListener {
        void onCheckedChanged(RadioContainer group, View view, int index);
    }

    public RadioContainer(Context context) {
        super(context);
    }

    public RadioContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 if v is not one of items; every item is then deselected and the listener gets
        // -1.
        int selectedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            if (item == v) {
                item.setSelected(true);
                selectedIndex = i;
            } else {
                item.setSelected(false);
            }
        }
        checkedIndex = selectedIndex;
        if (listener != null) {
            listener.onCheckedChanged(this, v, checkedIndex);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setOnClickListener(this);
            // With checkedIndex still -1 at this point, every child starts unselected.
            child.setSelected(i == checkedIndex);
            items.add(child);
            if (i == checkedIndex && listener != null) {
                listener.onCheckedChanged(this, child, checkedIndex);
            }
        }
    }

    public void setChecked(int index) {
        // Out-of-range indices are ignored, including any index passed before inflation fills
        // items.
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Neither checkedIndex nor the listener is updated here, so only a click notifies.
        for (int i = 0; i < items.size(); i++) {
            if (i == index) {
                items.get(i).setSelected(true);
            } else {
                items.get(i).setSelected(false);
            }
        }
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }
}
