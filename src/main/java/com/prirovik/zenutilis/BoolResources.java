package com.prirovik.zenutilis;

/**
 * Boolean resources that the shared code reads.
 */
public final class BoolResources {

    public static final int IS_PVE_APP = R.bool.IS_PVE_APP;

    private BoolResources() {
    }
}
