/*
 * Header row showing only a title in the section layout; it reports itself not enabled, and
 * createJsonObjectItems places one above each object's rows.
 */
package com.velsavan.core.ui.listview;

import android.view.View;
import android.widget.TextView;

import com.velsavan.core.R;

public class SectionItem extends ListItem {
    private final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    @Override
    protected int getLayout() {
        return R.layout.zen_listitem_section;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(title);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
