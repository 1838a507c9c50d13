/*
 * Pairs a caller-supplied effect with a ClipRevealEffect built from the bars count, advancing both
 * together over one shared duration. setMode and setRange forward their settings to the reveal.
 */
package app.graphics.effect.group;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import app.graphics.effect.single.ClipRevealEffect;

public class ClipRevealGroup  extends MaxDurationGroup {
    public ClipRevealGroup(Effect stimulus, BitmapSource factory, int bars) {
        addEffect(stimulus);
        addEffect(new ClipRevealEffect(factory,bars));
    }
    public ClipRevealGroup setMode(ClipRevealEffect.Mode mode) {
        // Index 1 is the reveal effect added second in the constructor, so the cast matches unless
        // the list is changed through getEffects.
        ClipRevealEffect revealEffect = (ClipRevealEffect) getEffects().get(1);
        revealEffect.setMode(mode);
        return this;
    }

    public ClipRevealGroup setRange(float start, float end) {
        ClipRevealEffect revealEffect = (ClipRevealEffect) getEffects().get(1);
        revealEffect.setRange(start, end);
        return this;
    }
    @Override
    public void setDuration(int duration) {
        // Pushing the duration to each child keeps the maximum reported by getDuration equal to
        // the value set here.
        super.setDuration(duration);
        for (Effect child : getEffects()) {
            child.setDuration(duration);
        }
    }
}
