/*
 * Image view that tints its drawable from a ColorStateList, taken from the tint attribute in XML
 * or passed to setColorFilter, and uses the colour that matches the current drawable state.
 */
package com.prirovik.zenutilis;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TintableImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        // The TypedArray must be recycled after reading; attribute lookup falls back to the style
        // given by defStyleAttr.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                Styleables.TintableImageView, defStyleAttr, 0);

        // Null when the layout sets no tint, in which case no filter is applied.
        tint = ta.getColorStateList(Styleables.TintableImageView_tint);
        if (tint != null) {
            applyTint();
        }

        ta.recycle();
    }

    /**
     * Only stateful lists are re-applied on state changes. A single-colour list is applied once,
     * when read from the layout or in setColorFilter.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tint != null && tint.isStateful()) {
            applyTint();
        }
    }

    private void applyTint() {
        // Colour 0 (transparent) is used when no item in the list matches the current state.
        setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

    public void setColorFilter(ColorStateList tint) {
        // Storing the list lets drawableStateChanged re-apply it later.
        this.tint = tint;
        super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
}
