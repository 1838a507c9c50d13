package com.prirovik.zenutilis;

/**
 * Layout resources that the shared views read.
 */
public final class LayoutRes {

    public static final int crop_size_options = R.layout.crop_size_options;

    private LayoutRes() {
    }
}
