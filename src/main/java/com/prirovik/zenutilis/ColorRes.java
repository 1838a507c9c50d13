package com.prirovik.zenutilis;

/**
 * Color resources that the shared views read.
 */
public final class ColorRes {

    public static final int size_selected = R.color.size_selected;
    public static final int size_unselected = R.color.size_unselected;

    private ColorRes() {
    }
}
