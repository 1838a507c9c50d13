/*
 * Reveals the to image, moved by a random 60-pixel offset, over the from image with a
 * ClipRevealGroup for the in duration, then paints the to image for the out duration. The variant,
 * drawn at random from 0 to 3 by the no-argument constructor, sets the mode of the reveal.
 */
package com.quatatro.common.transition.effect;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import app.graphics.effect.EffectGroup;
import app.graphics.effect.group.ClipRevealGroup;
import app.graphics.effect.group.SequenceGroup;
import app.graphics.effect.single.CompositeEffect;
import app.graphics.effect.single.ClipRevealEffect;
import app.graphics.effect.single.PaintEffect;
import com.quatatro.common.DrawableIds;
import com.quatatro.common.StringIds;

public class FenceTransition extends BaseTransition {
    FenceTransition() {
        variant = (int) (Math.random() * 4);
    }

    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {
        EffectGroup sequenceGroup = new SequenceGroup();
        //in phase
        CompositeEffect toEffect = new CompositeEffect(toSource);
        // As in CircleInTransition and DynamicTransition, one axis gets 60 pixels and a second
        // flip sets the sign, giving four equally likely offsets.
        int x = (int) (Math.random() * 2) == 0 ? 60 : 0;
        int y = x == 0 ? 60 : 0;
        if ((int) (Math.random() * 2) == 0) {
            x = x > 0 ? -x : x;
            y = y > 0 ? -y : y;
        }
        toEffect.setPixelTranslate(x, y, 0, 0);
        ClipRevealGroup clipRevealGroup = new ClipRevealGroup(toEffect, fromSource, 6);
        // The reveal range runs from 1 down to 0 over the in duration set on the next line.
        clipRevealGroup.setRange(1f, 0f);
        clipRevealGroup.setDuration(getInDuration());
        // the variant picks the direction the fence opens to
        switch (variant) {
            case 0:
                clipRevealGroup.setMode(ClipRevealEffect.Mode.ToBottom);
                break;
            case 1:
                clipRevealGroup.setMode(ClipRevealEffect.Mode.ToTop);
                break;
            case 2:
                clipRevealGroup.setMode(ClipRevealEffect.Mode.ToRight);
                break;
            case 3:
                clipRevealGroup.setMode(ClipRevealEffect.Mode.ToLeft);
                break;
        }
        // A variant outside 0..3 keeps the reveal's default mode, ToBottom.
        sequenceGroup.addEffect(clipRevealGroup);
        //out phase
        Effect paintEffect = new PaintEffect(toSource);
        // The out duration is the remainder of getDuration(), so the two steps add up to the full
        // duration.
        paintEffect.setDuration(getOutDuration());
        sequenceGroup.addEffect(paintEffect);

        return sequenceGroup;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.photo_edit_video_transition_fence;
    }

    @Override
    public int getNameRes() {
        return StringIds.photo_edit_video_transition_fence;
    }

    /**
     * Lets TransitionFactory.createTransition(id, variant) fix the mode instead of drawing it at
     * random.
     */
    FenceTransition(int variant) {
        this.variant = variant;
    }

    @Override
    public int getTypeId() {
        // Matches case 4 in TransitionFactory.
        return 4;
    }
}
