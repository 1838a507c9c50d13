/*
 * Stand-in for the maker's native media library (com.zentertain.video.medialib): encodes the
 * frames drawn into its bitmap to an H.264 MP4 by piping their pixels to Debian's ffmpeg.
 */
package com.zentertain.video.medialib;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class FrameToMp4Ex {
    private final String outputPath;
    private final int width;
    private final int height;
    private final int bitRate;
    private final Bitmap frameBitmap;
    private final int[] pixels;
    private final ByteBuffer frameBytes;
    private Process process;
    private OutputStream pipe;
    /** Duration of one output frame, taken from the first frame written. */
    private long frameUs;
    private long writtenUs;
    private long emittedFrames;

    public FrameToMp4Ex(String outputPath, int width, int height, int bitRate) {
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.pixels = new int[width * height];
        this.frameBytes = ByteBuffer.allocate(width * height * 4);
    }

    /** The bitmap the caller draws each frame into. */
    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    /**
     * Adds the bitmap's current content, shown for durationUs microseconds. A negative duration
     * ends the stream and waits until the file is written. Returns 0 on success.
     */
    public int writeFrame(long durationUs) {
        try {
            if (durationUs < 0) {
                return close();
            }
            if (process == null) {
                frameUs = Math.max(1, durationUs);
                open();
            }
            frameBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            frameBytes.clear();
            frameBytes.asIntBuffer().put(pixels);
            // Frames run at one rate, so a frame is repeated (or skipped) as its duration asks.
            writtenUs += durationUs;
            long due = (writtenUs + frameUs / 2) / frameUs;
            while (emittedFrames < due) {
                pipe.write(frameBytes.array());
                emittedFrames++;
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void release() {
        if (process != null) {
            close();
        }
    }

    private void open() throws IOException {
        process = Ffmpeg.start(false, "-f", "rawvideo", "-pix_fmt", "argb",
                "-s", width + "x" + height, "-framerate", "1000000/" + frameUs, "-i", "pipe:0",
                "-vf", "pad=ceil(iw/2)*2:ceil(ih/2)*2", "-c:v", "libx264", "-preset", "veryfast",
                "-b:v", String.valueOf(bitRate), "-pix_fmt", "yuv420p", "-f", "mp4", outputPath);
        pipe = new BufferedOutputStream(process.getOutputStream(), frameBytes.capacity());
    }

    private int close() {
        if (process == null) {
            return -1;
        }
        try {
            pipe.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            return -1;
        } finally {
            process = null;
            pipe = null;
        }
    }
}
