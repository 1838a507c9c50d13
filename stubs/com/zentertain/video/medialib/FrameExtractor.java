/*
 * Stand-in for the maker's native media library (com.zentertain.video.medialib): decodes the
 * frames of a video or GIF with Debian's ffmpeg and hands each one to the callback as a bitmap.
 */
package com.zentertain.video.medialib;

import android.graphics.Bitmap;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FrameExtractor extends FrameExtractorBase {

    public interface OnFrameExtractingCallback {
        /** pts, frameDuration and position are in microseconds; rotation is left to the receiver. */
        void onFrameExtracting(long frameIdx, Bitmap bitmap, long pts, long frameDuration, int rotation, long position);

        void onFrameExtractingCompleted();

        void onFrameExtractingError(Exception error);
    }

    private final String path;

    public FrameExtractor(String path) {
        this.path = path;
    }

    @Override
    public void extract(double startTime, double endTime, int frameLimit) {
        Process process = null;
        try {
            JSONObject video = Ffmpeg.stream(Ffmpeg.probe(path), "video");
            if (video == null) {
                throw new IOException("No video stream in " + path);
            }
            int width = video.optInt("width");
            int height = video.optInt("height");
            double fps = Ffmpeg.parse(video.optString("avg_frame_rate"));
            if (fps <= 0) {
                fps = Ffmpeg.parse(video.optString("r_frame_rate"));
            }
            if (fps <= 0) {
                fps = 25;
            }
            long frameDuration = Math.round(1000000 / fps);
            int rotation = Ffmpeg.rotation(video);

            List<String> args = new ArrayList<>();
            args.add("-noautorotate");
            if (startTime > 0) {
                args.add("-ss");
                args.add(Ffmpeg.seconds(startTime));
            }
            args.add("-i");
            args.add(path);
            if (endTime > 0) {
                args.add("-t");
                args.add(Ffmpeg.seconds(endTime - Math.max(0, startTime)));
            }
            if (frameLimit > 0) {
                args.add("-frames:v");
                args.add(String.valueOf(frameLimit));
            }
            args.add("-r");
            args.add(String.valueOf(fps));
            args.add("-f");
            args.add("rawvideo");
            args.add("-pix_fmt");
            args.add("argb");
            args.add("pipe:1");
            process = Ffmpeg.start(true, args.toArray(new String[0]));

            DataInputStream in = new DataInputStream(process.getInputStream());
            byte[] frame = new byte[width * height * 4];
            int[] pixels = new int[width * height];
            long startUs = Math.round(Math.max(0, startTime) * 1000000);
            long index = 0;
            while (true) {
                try {
                    in.readFully(frame);
                } catch (EOFException end) {
                    break;
                }
                ByteBuffer.wrap(frame).asIntBuffer().get(pixels);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                long pts = index * frameDuration;
                callback.onFrameExtracting(index, bitmap, pts, frameDuration, rotation, startUs + pts);
                index++;
            }
            if (process.waitFor() != 0 && index == 0) {
                throw new IOException("ffmpeg could not decode " + path);
            }
            callback.onFrameExtractingCompleted();
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            callback.onFrameExtractingError(e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
