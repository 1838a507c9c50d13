/*
 * Check box row labelled "Show Banner" that adapts a CompoundButton listener to the ZenCallable
 * that CheckBoxItem calls on each change.
 */
package com.velsavan.ad.ui.listview;

import android.view.View;
import android.widget.CompoundButton;

import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.ui.listview.CheckBoxItem;

public class BannerToggleItem extends CheckBoxItem {

    public BannerToggleItem(boolean shown, final CompoundButton.OnCheckedChangeListener listener) {
        super("Show Banner", shown, new ZenCallable<View, Boolean>() {
            @Override
            public Object call(View view, Boolean checked) throws Exception {
                // CheckBoxItem passes its CompoundButton, so the cast holds there; any other view
                // reaches the listener as null.
                listener.onCheckedChanged(view instanceof CompoundButton ? (CompoundButton) view : null, checked);
                return null;
            }
        });
    }
}
