package com.quatatro.common.transition.effect;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import app.graphics.effect.single.PaintEffect;

/**
 * TransitionFactory never creates this class. getTypeId() returns 0 like EmptyTransition, and
 * icon and name are 0.
 */
public class HoldTransition extends BaseTransition {
    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {
        // only the from image is painted, for the whole duration
        Effect paintEffect = new PaintEffect(fromSource);
        // The paint uses the full getDuration() rather than the in and out split.
        paintEffect.setDuration(getDuration());
        return paintEffect;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public int getTypeId() {
        return 0;
    }

    @Override
    public int getNameRes() {
        return 0;
    }
}
