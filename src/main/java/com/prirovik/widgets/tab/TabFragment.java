package com.prirovik.widgets.tab;

import androidx.fragment.app.Fragment;

/**
 * a {@link Fragment} for {@link TabView}
 */
public abstract class TabFragment extends Fragment {

    /**
     * Override it to give title for a tab
     */
    public abstract String getTabTitle();

}
