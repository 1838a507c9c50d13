/*
 * Receives each extracted frame and fits it to the reader's size, rotation and mirroring, into a
 * pooled bitmap when one is free. It then appends the frame to the reader's bounded queue as a
 * FrameEntry. Timestamps are shifted by timeOffset, which grows by one pass's length on
 * completion, so looping passes yield increasing times. Errors are stored on the reader, and an
 * end entry is queued to wake the consumer.
 */
package video.frames;

import android.graphics.Bitmap;

import com.prirovik.zenutilis.Logger;
import com.zentertain.video.medialib.FrameExtractor;
import com.zentertain.video.medialib.MediaUtils;

class FrameCallback implements FrameExtractor.OnFrameExtractingCallback {

    final GifFrameReader reader;


    FrameCallback(GifFrameReader reader)
    {
        this.reader=reader;
    }
    @Override
    public void onFrameExtracting(long frameIdx, Bitmap originalBitmap, long pts, long frameDuration, int rotation, long position) {

        if(reader.cancelled)return;

        // make sure total rotation does not exceeds 360 degrees
        reader.frameTime = pts;
        reader.frameDuration = frameDuration;
        // The extractor's rotation is combined with the reader's, modulo 360: 270 plus 180 gives
        // 90.
        rotation = (rotation+reader.rotation)%360;
        // Null when the pool holds no returned bitmap.
        Bitmap dest = reader.pollBitmap();

        Bitmap bitmap = MediaUtils.adjustImage(originalBitmap, rotation, reader.mirrorX, reader.mirrorY, reader.width, reader.height, false, reader.paint, reader.canvas, reader.matrix, dest,true, reader.recycle);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Allocated once, from the first frame's dimensions, and reused for every later frame.
        if(reader.pixelBuffer==null){
            // make sure allocate enough buffer
            reader.pixelBuffer = new int[width*height];
        }

        if(reader.keepPixels){
            // round-trip the pixels through the buffer
            bitmap.getPixels(reader.pixelBuffer,0,width,0,0,width,height);
            bitmap.setPixels(reader.pixelBuffer,0,width,0,0,width,height);
        }

        GifFrameReader.FrameEntry entry = new GifFrameReader.FrameEntry(bitmap, reader.timeOffset+pts, frameDuration);

        try {
            // putLast blocks while the queue is full, so extraction waits for the layer to consume
            // frames.
            reader.frameQueue.putLast(entry);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFrameExtractingCompleted() {
        Logger.log("onFrameExtractingCompleted");
        // If a pass's last frame starts at 960000 and lasts 40000, the next pass's timestamps are
        // shifted 1000000 further.
        reader.timeOffset += reader.frameTime+reader.frameDuration;
        reader.endFrame =new GifFrameReader.FrameEntry(null, Long.MAX_VALUE, 0);
    }

    @Override
    public void onFrameExtractingError(Exception error) {
        reader.error = error;
        reader.endFrame =new GifFrameReader.FrameEntry(null, Long.MAX_VALUE, 0);
        // offerLast does not block; if the queue is full, the end entry is not added.
        reader.frameQueue.offerLast(reader.endFrame);
    }
}
