/*
 * Builds a two-step sequence: a circle reveal that brings the to image in over the from image for
 * the in duration, then a paint of the to image for the out duration, and the two durations add up
 * to getDuration(). The variant is fixed at 0, and build does not read it.
 */
package com.quatatro.common.transition.effect;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import app.graphics.effect.EffectGroup;
import app.graphics.effect.group.CircleRevealGroup;
import app.graphics.effect.group.SequenceGroup;
import app.graphics.effect.single.CompositeEffect;
import app.graphics.effect.single.PaintEffect;
import com.quatatro.common.DrawableIds;
import com.quatatro.common.StringIds;

public class CircleInTransition extends BaseTransition {
    CircleInTransition() {
        variant = 0;
    }

    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {
        EffectGroup sequenceGroup = new SequenceGroup();
        //in
        CompositeEffect toEffect = new CompositeEffect(toSource);
        // Exactly one axis gets a 60-pixel offset, chosen by a coin flip, and the second flip
        // below negates it, giving four equally likely offsets: (60,0), (-60,0), (0,60) and
        // (0,-60).
        int x = (int) (Math.random() * 2) == 0 ? 60 : 0;
        int y = x == 0 ? 60 : 0;
        if ((int) (Math.random() * 2) == 0) {
            x = x > 0 ? -x : x;
            y = y > 0 ? -y : y;
        }
        toEffect.setPixelTranslate(x, y, 0, 0);
        CircleRevealGroup revealGroup = new CircleRevealGroup(toEffect, fromSource);
        revealGroup.setDuration(getInDuration());
        revealGroup.setRadii(1.4f, 0.0f);
        sequenceGroup.addEffect(revealGroup);
        //out
        Effect paintEffect = new PaintEffect(toSource);
        paintEffect.setDuration(getOutDuration());
        sequenceGroup.addEffect(paintEffect);
        return sequenceGroup;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.photo_edit_video_transition_circle_in;
    }

    @Override
    public int getNameRes() {
        return StringIds.photo_edit_video_transition_circle_in;
    }

    @Override
    public int getTypeId() {
        return 2;
    }
}
