/*
 * Gives the shuffle entry an icon, a name and id 7, but its build returns null. Id 7 keeps it out
 * of getNonShuffleTransitions and createRandomTransition, because both cover only lower ids.
 */
package com.quatatro.common.transition.effect;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import com.quatatro.common.DrawableIds;
import com.quatatro.common.StringIds;

public class ShuffleTransition extends BaseTransition {
    @Override
    public int getIconRes() {
        return DrawableIds.photo_edit_video_transition_shuffle;
    }

    @Override
    public int getNameRes() {
        return StringIds.photo_edit_video_transition_shuffle;
    }

    @Override
    public Effect build(BitmapSource fromSource, BitmapSource toSource) {
        return null;
    }

    @Override
    public int getTypeId() {
        return 7;
    }
}
