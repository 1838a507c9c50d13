/*
 * Slides both images one full unit along the same axis. The to image is translated from (x, y) to
 * zero while the from image goes from zero to (-x, -y), both for the in duration inside one
 * MaxDurationGroup, and a paint of the to image follows for the out duration. The no-argument
 * constructor picks a variant from 0 to 3 at random.
 */
package com.quatatro.common.transition.effect;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import app.graphics.effect.EffectGroup;
import app.graphics.effect.group.MaxDurationGroup;
import app.graphics.effect.group.SequenceGroup;
import app.graphics.effect.single.CompositeEffect;
import app.graphics.effect.single.PaintEffect;
import com.quatatro.common.DrawableIds;
import com.quatatro.common.StringIds;

public class DefaultTransition extends BaseTransition {
    DefaultTransition() {
        // Math.random() is below 1, so the cast yields 0, 1, 2 or 3 with equal chance.
        this.variant = (int) (Math.random() * 4);
    }

    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {

        EffectGroup sequenceGroup = new SequenceGroup();
        // Variant 0 gives (0, 1), 1 gives (0, -1), 2 gives (1, 0) and 3 gives (-1, 0); larger
        // values act like 3 and negative ones like 1.
        float x;
        float y;

        // the variant picks the direction both images slide in
        if (variant < 2) {
            x = 0;
        } else if (variant == 2) {
            x = 1;
        } else {
            x = -1;
        }
        if (variant > 1) {
            y = 0;
        } else if (variant == 0) {
            y = 1;
        } else {
            y = -1;
        }
        EffectGroup inEffectGroup = new MaxDurationGroup();
        //to in
        CompositeEffect toEffect = new CompositeEffect(toSource);
        toEffect.setTranslate(x, y, 0, 0);
        toEffect.setDuration(getInDuration());
        inEffectGroup.addEffect(toEffect);

        //from out
        CompositeEffect fromEffect = new CompositeEffect(fromSource);
        fromEffect.setTranslate(0, 0, -x, -y);
        fromEffect.setDuration(getInDuration());
        inEffectGroup.addEffect(fromEffect);

        sequenceGroup.addEffect(inEffectGroup);
        //paint
        Effect paintEffect = new PaintEffect(toSource);
        paintEffect.setDuration(getOutDuration());
        sequenceGroup.addEffect(paintEffect);
        return sequenceGroup;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.photo_edit_video_transition_default;
    }

    @Override
    public int getNameRes() {
        return StringIds.photo_edit_video_transition_default;
    }

    DefaultTransition(int variant) {
        this.variant = variant;
    }

    @Override
    public int getTypeId() {
        return 1;
    }

}
