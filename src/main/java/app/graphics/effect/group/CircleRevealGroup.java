/*
 * Pairs a caller-supplied effect with a CircleRevealEffect that is advanced after it. Both share
 * one duration, and setRadii configures the reveal.
 */
package app.graphics.effect.group;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import app.graphics.effect.single.CircleRevealEffect;

public class CircleRevealGroup extends MaxDurationGroup {
    public CircleRevealGroup(Effect stimulus, BitmapSource factory) {
        addEffect(stimulus);
        addEffect(new CircleRevealEffect(factory));
    }

    public CircleRevealGroup setRadii(float minRadius, float maxRadius) {
        // Index 1 is the reveal effect added second in the constructor; index 0 holds the
        // stimulus.
        CircleRevealEffect revealEffect = (CircleRevealEffect) getEffects().get(1);
        revealEffect.setRadii(minRadius, maxRadius);
        return this;
    }

    @Override
    public void setDuration(int duration) {
        // Giving every child the same value keeps the maximum reported by getDuration equal to
        // this duration.
        super.setDuration(duration);
        for (Effect child : getEffects()) {
            child.setDuration(duration);
        }
    }
}
