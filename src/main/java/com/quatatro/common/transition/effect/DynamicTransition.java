/*
 * Runs two effects together in a MaxDurationGroup for the in duration, then paints the to image
 * for the out duration. The first effect moves the to image by a random 60-pixel offset, and the
 * second wipes over the from image. The variant, drawn at random from 0 to 7 by the no-argument
 * constructor, only chooses where the wipe runs.
 */
package com.quatatro.common.transition.effect;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import app.graphics.effect.EffectGroup;
import app.graphics.effect.group.MaxDurationGroup;
import app.graphics.effect.group.SequenceGroup;
import app.graphics.effect.single.CompositeEffect;
import app.graphics.effect.single.PaintEffect;
import app.graphics.video.render.effect.single.WipeEffect;
import com.quatatro.common.DrawableIds;
import com.quatatro.common.StringIds;

public class DynamicTransition extends BaseTransition {
    DynamicTransition() {
         variant = (int) (Math.random()*8);
    }

    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {
        EffectGroup sequenceGroup = new SequenceGroup();
        EffectGroup parallelGroup = new MaxDurationGroup();
        CompositeEffect toEffect = new CompositeEffect(toSource);
        // One axis gets the offset and a second flip sets its sign, giving (60,0), (-60,0), (0,60)
        // or (0,-60) with equal chance.
        int x = (int) (Math.random()*2)==0?60:0;
        int y = x==0?60:0;
        if((int) (Math.random()*2)==0) {
            x = x > 0 ? -x : x;
            y = y > 0 ? -y : y;
        }
        toEffect.setPixelTranslate(x,y,0,0);
        toEffect.setDuration(getInDuration());
        parallelGroup.addEffect(toEffect);

        WipeEffect wipeEffect = new WipeEffect(fromSource);
        // Each of the eight variants selects one wipe position; a variant outside 0 to 7 calls no
        // setter, so the WipeEffect keeps its own default.
        switch (variant){
            case 0:wipeEffect.setPosition(WipeEffect.Position.CenterToRightTop);break;
            case 1:wipeEffect.setPosition(WipeEffect.Position.RightTop);break;
            case 2:wipeEffect.setPosition(WipeEffect.Position.CenterToLeft);break;
            case 3:wipeEffect.setPosition(WipeEffect.Position.Left);break;
            case 4:wipeEffect.setPosition(WipeEffect.Position.CenterToTop);break;
            case 5:wipeEffect.setPosition(WipeEffect.Position.Top);break;
            case 6:wipeEffect.setPosition(WipeEffect.Position.CenterToLeftTop);break;
            case 7:wipeEffect.setPosition(WipeEffect.Position.LeftTop);break;
        }

        // The wipe runs its range from 1 to 0 over the same in duration as the moving to image, so
        // both parts of the group share one length.
        wipeEffect.setRange(1f,0f);
        wipeEffect.setDuration(getInDuration());
        parallelGroup.addEffect(wipeEffect);

        sequenceGroup.addEffect(parallelGroup);

        Effect paintEffect = new PaintEffect(toSource);
        paintEffect.setDuration(getOutDuration());

        sequenceGroup.addEffect(paintEffect);
        return sequenceGroup;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.photo_edit_video_transition_dynamic;
    }

    @Override
    public int getNameRes() {
        return StringIds.photo_edit_video_transition_dynamic;
    }

    /**
     * Lets TransitionFactory.createTransition(id, variant) set the wipe position directly instead
     * of drawing it at random.
     */
    DynamicTransition(int variant) {
        this.variant = variant;
    }

    @Override
    public int getTypeId() {
        return 3;
    }
}
