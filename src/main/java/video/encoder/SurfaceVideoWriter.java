/*
 * Hardware output that draws frames onto the input Surface of a VideoEncoderCore. Each
 * unlockCanvas posts the drawn frame to the encoder, writeFrame queues that frame's timestamp and
 * drains pending output, and finish drains to end of stream before release.
 */
package video.encoder;

import android.graphics.Canvas;
import android.os.Build;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

public class SurfaceVideoWriter implements VideoOutput {
    private VideoEncoderCore encoder;
    private Surface surface;

    public SurfaceVideoWriter(String outputPath, int width, int height, int bitRate, int frameRate) throws IOException {
        this.encoder = new VideoEncoderCore(width, height, bitRate, new File(outputPath), frameRate);
        this.surface = this.encoder.getInputSurface();
    }

    @Override
    public void finish() {
        this.encoder.drainEncoder(true);
    }

    @Override
    public void unlockCanvas(Canvas canvas) {
        this.surface.unlockCanvasAndPost(canvas);
    }

    /**
     * Example: manufacturer "Acme" with model "Acme X1" gives "acme x1", and with model "X1" it
     * also gives "acme x1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model.toLowerCase();
        }
        return (manufacturer + " " + model).toLowerCase();
    }

    @Override
    public Canvas lockCanvas() {
        // The hardware canvas is skipped on API 27 and on MIUI devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1 && !getDeviceName().contains("miui")) {
            try {
                return this.surface.lockHardwareCanvas();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Software fallback; a null dirty rectangle locks the whole surface.
        return this.surface.lockCanvas(null);
    }

    @Override
    public void release() {
        this.encoder.release();
    }

    /**
     * frameDurationUs is not used; the encoder only needs presentation times.
     */
    @Override
    public void writeFrame(long frameTimeUs, int frameDurationUs) {
        this.encoder.queueFrame(frameTimeUs);
    }
}
