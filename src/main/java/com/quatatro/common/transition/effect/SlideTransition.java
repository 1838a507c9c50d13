/*
 * Leaves the to image untranslated while the from image slides a full unit off along one axis,
 * both for the in duration inside one MaxDurationGroup, and then paints the to image for the out
 * duration. The no-argument constructor picks a variant from 0 to 3 at random.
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

public class SlideTransition extends BaseTransition {
    SlideTransition() {
        this.variant = (int) (Math.random() * 4);
    }

    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {
        EffectGroup sequenceGroup = new SequenceGroup();
        EffectGroup linearGroup = new MaxDurationGroup();

        Effect toEffect = new CompositeEffect(toSource);
        toEffect.setDuration(getInDuration());
        linearGroup.addEffect(toEffect);

        CompositeEffect fromEffect = new CompositeEffect(fromSource);
        fromEffect.setDuration(getInDuration());
        // Variant 0 sends the from image to (0, -1), 1 to (0, 1), 2 to (-1, 0) and 3 to (1, 0);
        // larger values act like 3 and negative ones like 1.
        float x, y;

        // the variant picks the direction the from image slides out
        if (variant < 2) {
            x = 0;
        } else if (variant == 2) {
            x = -1;

        } else {
            x = 1;
        }
        if (variant > 1) {
            y = 0;
        } else if (variant == 0) {
            y = -1;
        } else {
            y = 1;
        }
        // Going from zero to (x, y) moves only the from image, and for the same variant it ends
        // where DefaultTransition sends its from image.
        fromEffect.setTranslate(0, 0, x, y);

        linearGroup.addEffect(fromEffect);
        sequenceGroup.addEffect(linearGroup);

        Effect paintEffect = new PaintEffect(toSource);
        paintEffect.setDuration(getOutDuration());

        sequenceGroup.addEffect(paintEffect);
        return sequenceGroup;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.photo_edit_video_transition_slide;
    }

    @Override
    public int getNameRes() {
        return StringIds.photo_edit_video_transition_slide;
    }

    /**
     * Lets TransitionFactory.createTransition(id, variant) fix the direction instead of drawing it
     * at random.
     */
    SlideTransition(int variant) {
        this.variant = variant;
    }

    @Override
    public int getTypeId() {
        return 5;
    }
}
