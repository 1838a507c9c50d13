/*
 * Runs every child in parallel from the same time offset and finishes only once each child reports
 * completion. Its duration is the longest child's.
 */
package app.graphics.effect.group;

import app.graphics.effect.Effect;
import app.graphics.effect.EffectGroup;

import java.util.List;

public class MaxDurationGroup extends EffectGroup {
    // get the maximum duration of any child effect
    @Override
    public int getDuration() {
        int duration = 0;
        for (Effect effect : getEffects()) {
            if (effect.getDuration() > duration)
                duration = effect.getDuration();
        }
        return duration;
    }

    public boolean advance(int time, int deltaTime) {
        boolean complete = true;
        List<Effect> effects = getEffects();
        // No early exit, so each child is advanced every frame. Example: durations 500 and 800 at
        // time 600 report true and false, so the group returns false.
        for (int i = 0; i < effects.size(); i++) {
           if (!effects.get(i).advance(time, deltaTime)) {
               complete = false;
           }
        }
        return complete;
    }
}
