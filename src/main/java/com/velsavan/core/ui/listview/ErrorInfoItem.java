/*
 * Read-only row for one validation issue, with the issue id as title and its detail below, both
 * taken from the constructor unchanged.
 */
package com.velsavan.core.ui.listview;

import android.view.View;
import android.widget.TextView;

import com.velsavan.core.R;

/**
 * One issue of a module's validation: its id and what to do about it.
 */
public class ErrorInfoItem extends ListItem {
    private final String id;
    private final String detail;

    public ErrorInfoItem(String id, String detail) {
        this.id = id;
        this.detail = detail;
    }

    @Override
    protected int getLayout() {
        return R.layout.zen_listitem_error_info;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(id);
        ((TextView) view.findViewById(R.id.detail)).setText(detail);
    }

    @Override
    public boolean isEnabled() {
        // Reported not enabled, like the other information rows.
        return false;
    }
}
