/*
 * Moves the to image in from a 60-pixel offset while the from image fades from alpha 1 to 0, both
 * for the in duration inside one MaxDurationGroup, then paints the to image for the out duration.
 * The no-argument constructor draws a variant from 0 to 3 at random.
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

public class XFadeTransition extends BaseTransition {
    XFadeTransition() {
        this.variant = (int) (Math.random() * 4);
    }

    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {

        EffectGroup sequenceGroup = new SequenceGroup();
        EffectGroup linearGroup = new MaxDurationGroup();

        CompositeEffect toEffect = new CompositeEffect(toSource);
        // Variant 0 gives (0, 60), 1 gives (0, -60), 2 gives (60, 0) and 3 gives (-60, 0); larger
        // values act like 3 and negative ones like 1.
        int x, y;
        // the variant picks the pixel offset the to image moves in from
        if (variant < 2) {
            x = 0;
        } else if (variant == 2) {
            x = 60;

        } else {
            x = -60;
        }
        if (variant > 1) {
            y = 0;
        } else if (variant == 0) {
            y = 60;
        } else {
            y = -60;
        }
        toEffect.setPixelTranslate(x, y, 0, 0);
        toEffect.setDuration(getInDuration());
        linearGroup.addEffect(toEffect);

        CompositeEffect fromEffect = new CompositeEffect(fromSource);
        fromEffect.setAlpha(1f, 0f);
        fromEffect.setDuration(getInDuration());
        linearGroup.addEffect(fromEffect);

        sequenceGroup.addEffect(linearGroup);

        Effect paintEffect = new PaintEffect(toSource);
        paintEffect.setDuration(getOutDuration());

        sequenceGroup.addEffect(paintEffect);
        return sequenceGroup;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.photo_edit_video_transition_x_fade;
    }

    @Override
    public int getNameRes() {
        return StringIds.photo_edit_video_transition_x_fade;
    }

    /**
     * Lets TransitionFactory.createTransition(id, variant) fix the offset instead of drawing it at
     * random.
     */
    XFadeTransition(int variant) {
        this.variant = variant;
    }

    @Override
    public int getTypeId() {
        // Matches case 6 in TransitionFactory.
        return 6;
    }

}
