/*
 * Software fallback output that draws each frame into a bitmap owned by the MP4 writer and hands
 * the frames over one at a time. lockCanvas points one reusable Canvas at that bitmap, and
 * unlockCanvas detaches it again.
 */
package video.encoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zentertain.video.medialib.FrameToMp4Ex;

import java.io.File;

public class FrameBitmapWriter implements VideoOutput {
    private final Canvas canvas;
    Bitmap frameBitmap;
    int bitRate;
    int frameRate;
    int height;
    File outputFile;
    FrameToMp4Ex mp4Writer;
    int width;

    public FrameBitmapWriter(String outputPath, int width, int height, int bitRate, int frameRate) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.outputFile = new File(outputPath);
        this.frameRate = frameRate;
        this.canvas = new Canvas();
        this.mp4Writer = new FrameToMp4Ex(outputPath, width, height, bitRate);
        this.frameBitmap = this.mp4Writer.getFrameBitmap();
    }

    /**
     * Ends the stream by passing -1 through the same writeFrame call used for frames.
     */
    @Override
    public void finish() {
        this.mp4Writer.writeFrame(-1);
    }

    @Override
    public Canvas lockCanvas() {
        this.canvas.setBitmap(this.frameBitmap);
        return this.canvas;
    }

    @Override
    public void unlockCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    @Override
    public void release() {
        this.mp4Writer.release();
    }

    /**
     * Only the duration is passed on; the writer never receives frameTimeUs.
     */
    @Override
    public void writeFrame(long frameTimeUs, int frameDurationUs) {
        this.mp4Writer.writeFrame(frameDurationUs);
    }
}
