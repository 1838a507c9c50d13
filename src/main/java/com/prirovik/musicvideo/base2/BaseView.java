/*
 * Base view class declaring refresh and setState(refresh, position) for subclasses such as
 * DefaultView.
 */
package com.prirovik.musicvideo.base2;

public class BaseView {

    public void refresh() {
        throw null;
    }

    public void setState(boolean refresh, int position) {
        throw null;
    }
}
