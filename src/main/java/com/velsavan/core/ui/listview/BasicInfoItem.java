/*
 * Read-only two-line row; updateViewContent puts the title and detail into the basic info layout
 * and restyles the detail only for SubTitle.
 */
package com.velsavan.core.ui.listview;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.velsavan.core.R;

/**
 * A title and a value. SubTitle shows the value as a smaller line under the title.
 */
public class BasicInfoItem extends ListItem {
    public enum BasicInfoStyle {
        Normal,
        SubTitle
    }

    private final String title;
    private final String detail;
    private final BasicInfoStyle style;

    public BasicInfoItem(String title, String detail) {
        this(title, detail, BasicInfoStyle.Normal);
    }

    public BasicInfoItem(String title, String detail, BasicInfoStyle style) {
        this.title = title;
        this.detail = detail;
        this.style = style;
    }

    @Override
    protected int getLayout() {
        return R.layout.zen_listitem_basic_info;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView detailView = view.findViewById(R.id.detail);
        // A null detail shows the text "null" rather than an empty line.
        detailView.setText(detail == null ? "null" : detail);
        if (style == BasicInfoStyle.SubTitle) {
            // setTextSize(float) takes scaled pixels, so the subtitle is 12sp italic.
            detailView.setTextSize(12);
            detailView.setTypeface(null, Typeface.ITALIC);
        }
    }

    @Override
    public boolean isEnabled() {
        // Not enabled: the row is information only.
        return false;
    }
}
