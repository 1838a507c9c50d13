// Stand-in for ViewPagerIndicator's IcsLinearLayout (com.viewpagerindicator, not served by Maven
// Central): the horizontal strip that holds the tabs, styled by the given theme attribute.
package com.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
