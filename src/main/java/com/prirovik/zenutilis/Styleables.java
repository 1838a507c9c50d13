package com.prirovik.zenutilis;

/**
 * Attribute sets of the shared views.
 */
public final class Styleables {

    public static final int[] TintableImageView = R.styleable.TintableImageView;
    public static final int TintableImageView_tint = R.styleable.TintableImageView_tint;

    private Styleables() {
    }
}
