// Stand-in for ViewPagerIndicator's IconPagerAdapter (com.viewpagerindicator, not served by Maven
// Central): a pager adapter that also gives an icon for each page's tab.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
