/*
 * Per-frame encoder target: lockCanvas, draw, unlockCanvas and writeFrame for each frame, then
 * finish and release.
 */
package video.encoder;

import android.graphics.Canvas;

public interface VideoOutput {
    void finish();

    Canvas lockCanvas();

    void release();

    void unlockCanvas(Canvas canvas);

    void writeFrame(long frameTimeUs, int frameDurationUs);
}
