/*
 * Base fragment whose every subclass supplies its own tab title.
 */
package com.prirovik.musicvideo.widgets.tab;

import androidx.fragment.app.Fragment;

public abstract class TabFragment extends Fragment {

    public abstract String getTabTitle();


}
