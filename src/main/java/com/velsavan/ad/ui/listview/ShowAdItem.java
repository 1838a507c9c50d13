/*
 * Button row titled "Show Ad" whose "Show" button runs the given click listener.
 */
package com.velsavan.ad.ui.listview;

import android.view.View;

import com.velsavan.core.ui.listview.ButtonItem;

public class ShowAdItem extends ButtonItem {

    public ShowAdItem(View.OnClickListener listener) {
        super("Show Ad", "Show", listener);
    }
}
