package app.graphics.effect.group;

import app.graphics.effect.Effect;
import app.graphics.effect.EffectGroup;

public class SequenceGroup extends EffectGroup {

    @Override
    // get the total duration of all children effects
    public int getDuration() {
        int duration = 0;
        for (Effect e : getEffects()) {
            duration += e.getDuration();
        }
        return duration;
    }

    @Override
    // advance the playing of group effects
    public boolean advance(int timeOffset, int deltaTime) {
        // duration is the total of all children effects
        // in a first, this offset will have value 0
        int offset = 0;
        // go through each effect, and find the begining point & end
        // point for each
        for (Effect e : getEffects()) {
            // Children play back to back: with durations 1000 and 500, offset 1200 lands in the
            // second at local time 200. A time of exactly 1000 belongs to the first, since the
            // test is <=, and true comes only after the total is passed.
            int endtime = offset + e.getDuration();
            // if the current time is in this effect's Time
            if (timeOffset <= endtime) {
                //  apply the effect's time to actual effect
                e.advance(timeOffset - offset, deltaTime);
                // return = false, this group effect is not completed
                return false;
            }
            // change the offset, to the endtime of the current effect
            offset = endtime;
        }
        // in case we access here, it meant the group is completed, and
        // there no more effect
        return true;
    }

}
