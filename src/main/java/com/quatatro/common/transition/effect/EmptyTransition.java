/*
 * Shows no movement: the to and from images are composited unchanged in one MaxDurationGroup, then
 * the to image is painted for the out duration. It sets no variant, so the variant stays 0, and
 * createRandomTransition never picks its id 0.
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

public class EmptyTransition extends BaseTransition {
    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {
        EffectGroup sequenceGroup = new SequenceGroup();
        EffectGroup linearGroup = new MaxDurationGroup();
        Effect toEffect = new CompositeEffect(toSource);
        // Only the to effect gets the in duration; the from effect keeps whatever duration a
        // CompositeEffect starts with.
        toEffect.setDuration(getInDuration());
        linearGroup.addEffect(toEffect);
        linearGroup.addEffect(new CompositeEffect(fromSource));
        sequenceGroup.addEffect(linearGroup);

        Effect paintEffect = new PaintEffect(toSource);
        paintEffect.setDuration(getOutDuration());
        sequenceGroup.addEffect(paintEffect);
        return sequenceGroup;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.photo_edit_video_transition_empty;
    }

    @Override
    public int getNameRes() {
        // This uses the shared none string instead of a name of its own.
        return StringIds.none;
    }

    @Override
    public int getTypeId() {
        // Matches case 0 in TransitionFactory.
        return 0;
    }
}
