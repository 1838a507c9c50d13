/*
 * Plays a list of effects back to back as one timeline drawn into the recorder's shared bitmap.
 * Its duration is the sum of the clip durations, and seek maps a global time to the clip that
 * covers it and to the offset inside that clip. setRecorder must be called before addClip, which
 * hands each clip the recorder's bitmap.
 */
package bitmap.recorder;

import android.graphics.Bitmap;

import app.graphics.effect.Effect;
import app.graphics.frame.Renderable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClipTimeline implements Timeline {
    protected int cursor;
    private Effect activeClip;
    protected ArrayList<Effect> clips = new ArrayList();
    private FrameRecorder recorder;

    private List<Renderable> resources = new ArrayList();
    private int lastCursor;
    private boolean firstFrame = true;

    public void setRecorder(FrameRecorder frameRecorder) {
        this.recorder = frameRecorder;
    }

    public void clearClips() {
        this.clips.clear();
    }

    public Bitmap getBitmap() {
        return this.recorder.getBitmap();
    }

    @Override
    public int getDuration() {
        int duration = 0;
        Iterator it = this.clips.iterator();
        while (it.hasNext()) {
            duration += ((Effect) it.next()).getDuration();
        }
        return duration;
    }

    @Override
    public void reset() {
        this.cursor = 0;
        this.lastCursor = 0;
        this.firstFrame = true;
    }

    /**
     * Needs setRecorder first, because the bitmap comes from the recorder.
     */
    public void addClip(Effect clip) {
        clip.setBitmap(this.recorder.getBitmap());
        this.clips.add(clip);
    }

    public void addClips(List<Effect> clips) {
        for (Effect clip : clips) {
            addClip(clip);
        }
    }

    protected void onClipChanged(int time) {
    }

    /**
     * Clips and resources are released, then the clip list is emptied, so getDuration returns 0
     * afterwards.
     */
    @Override
    public void release() {
        Iterator it = this.clips.iterator();
        while (it.hasNext()) {
            ((Effect) it.next()).release();
        }
        it = this.resources.iterator();
        while (it.hasNext()) {
            ((Renderable) it.next()).release();
        }
        clearClips();
    }

    /**
     * Example: with clips of 3000 and 2000 ms, a time of 4000 selects the second clip at offset
     * 1000 and resets the first clip if it was active. Returns true only when time is at or past
     * the total duration, after resetting the active clip.
     */
    @Override
    public boolean seek(int time, int frameRate) {
        int clipTime = 0;
        Iterator it = this.clips.iterator();
        while (it.hasNext()) {
            Effect clip = (Effect) it.next();
            int end = clipTime + clip.getDuration();
            if (time < end) {
                if (!(this.activeClip == null || this.activeClip == clip)) {
                    this.activeClip.reset();
                }
                clip.advance(time - clipTime, frameRate);
                this.activeClip = clip;
                onClipChanged(time);
                return false;
            }
            clipTime = end;
        }
        if (this.activeClip != null) {
            this.activeClip.reset();
            this.activeClip = null;
        }
        return true;
    }
}
