/*
 * Row with a title, an optional detail and a check box; updateViewContent shows the stored state,
 * and the change listener keeps that state current before calling the callable.
 */
package com.velsavan.core.ui.listview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velsavan.core.R;
import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.util.AlertDialogUtil;

/**
 * A title, an optional detail and a check box; a change calls the ZenCallable with the box and the
 * new state.
 */
public class CheckBoxItem extends ListItem {
    private final String title;
    private final String detail;
    /**
     * Not final: the change listener updates it, so a view built again through setupItemView shows
     * the latest state.
     */
    private boolean checked;
    private final ZenCallable callable;

    public CheckBoxItem(String title, boolean checked, ZenCallable callable) {
        this(title, null, checked, callable);
    }

    public CheckBoxItem(String title, String detail, boolean checked, ZenCallable callable) {
        this.title = title;
        this.detail = detail;
        this.checked = checked;
        this.callable = callable;
    }

    @Override
    protected int getLayout() {
        return R.layout.zen_listitem_checkbox;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView detailView = view.findViewById(R.id.detail);
        if (detail == null) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setText(detail);
        }
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        // The state is set before the listener is attached, so binding the view fires no callback.
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recorded even when callable is null or throws, so the stored state always
                // matches the box.
                checked = isChecked;
                if (callable == null) {
                    return;
                }
                try {
                    callable.call(buttonView, isChecked);
                } catch (Exception e) {
                    // An exception is toasted as "Failed: " plus its message; the box keeps its
                    // new state.
                    AlertDialogUtil.toastMessage("Failed: " + e.getMessage(), buttonView.getContext());
                }
            }
        });
    }

    @Override
    public boolean isEnabled() {
        // Not enabled: the box handles taps, not the row.
        return false;
    }
}
