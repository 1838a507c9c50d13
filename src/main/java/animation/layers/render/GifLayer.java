/*
 * Plays an animated file as a layer by pulling timed frames from a background GifFrameReader,
 * which is started on first draw at the bounds size with looping on. Each call walks the reader's
 * queue to the frame whose time span covers the requested time. That frame is kept in cachedFrame,
 * so repeated calls inside the same span reuse it, and the bitmaps of passed frames go back to the
 * reader's pool. A request for an earlier time than the previous call cancels the reader, so
 * playback restarts from the beginning.
 */
package animation.layers.render;

import android.graphics.Bitmap;

import video.frames.GifFrameReader;

public class GifLayer extends FittedBitmapLayer {
    String path;
    GifFrameReader reader;
    int lastTime;
    GifFrameReader.FrameEntry cachedFrame;
    private void clearCachedFrame()
    {
        cachedFrame = null;
        if(reader!=null) {
            reader.cancel();
            reader = null;
        }
    }

    public void release()
    {
        if(reader!=null) {
            reader.cancel();
            reader = null;
        }
    }
    protected Bitmap loadBitmap(int time,int globalWidth,int globalHeight)
    {
        if(time<lastTime)clearCachedFrame();
        lastTime = time;
        if(reader==null)
        {
            // start the frame reader on first use
            reader = new GifFrameReader(path, bounds.width(),bounds.height(),4,true,true,0);
            reader.start();
        }
        // Layer time is in milliseconds while frame timestamps are in microseconds: 40 ms becomes
        // 40000.
        long timeUS = time * 1000;

        if (reader.getError() != null)
        {
            throw new RuntimeException(reader.getError());
        }
        if(cachedFrame!=null)
        {
            // A cached frame at 40000 with duration 40000 serves times 40 through 79 ms; a cached
            // frame that starts after the requested time is still ahead, so nothing is drawn yet.
            if(cachedFrame.timestamp <= timeUS&& cachedFrame.timestamp + cachedFrame.duration > timeUS)
            {
                return cachedFrame.bitmap;
            }else if(cachedFrame.timestamp>timeUS)
            {
                return null;
            }else
            {
                reader.returnBitmap(cachedFrame.bitmap);
                cachedFrame = null;
            }
        }
        try
        {
            GifFrameReader.FrameEntry entry = reader.getFrameQueue().takeFirst();
            // Frames that end at or before the requested time are skipped, and their bitmaps returned.
            while (entry.bitmap != null && entry.timestamp < timeUS && entry.timestamp + entry.duration <= timeUS) {
                reader.returnBitmap(entry.bitmap);
                entry = reader.getFrameQueue().takeFirst();
            }
            // A null bitmap marks the reader's end entry.
            if (entry.bitmap == null)
            {
                return null;
            }
            this.cachedFrame = entry;
            if (entry.timestamp > timeUS)
            {
                return null;
            }
            return entry.bitmap;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return null;
    }


}
