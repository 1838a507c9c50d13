/*
 * Holds child effects and forwards the target bitmap and reset to each one, while its own
 * applyProgress draws nothing. Timing is left to subclasses. A child added after setBitmap gets no
 * bitmap until setBitmap is called again.
 */
package app.graphics.effect;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public abstract class EffectGroup extends Effect {
    private ArrayList<Effect> effects = new ArrayList<Effect>();

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        for (Effect effect : effects) {
            effect.setBitmap(bitmap);
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (Effect effect : effects) {
            effect.reset();
        }
    }

    public List<Effect> getEffects() {
        return effects;
    }
    public EffectGroup addEffect(Effect effect) {
        effects.add(effect);
        return this;
    }

    @Override
    protected void applyProgress(float progress) {
    }
}
