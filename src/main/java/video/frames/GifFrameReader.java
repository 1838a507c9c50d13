/*
 * Runs frame extraction on its own thread and hands decoded frames to a consumer through a bounded
 * blocking deque, with a small pool of bitmaps passed back from consumer to producer. run repeats
 * extraction while loop is set, until cancel is called. Without looping, it keeps queuing the end
 * entry so that a consumer blocked on takeFirst wakes. Callers construct the reader, call start,
 * read getFrameQueue, hand finished bitmaps back through returnBitmap, and check getError.
 */
package video.frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.prirovik.zenutilis.Logger;
import com.zentertain.video.medialib.FrameExtractor;
import com.zentertain.video.medialib.FrameExtractorBase;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingDeque;

public class GifFrameReader extends Thread
{


	public static class FrameEntry
	{
		public final Bitmap bitmap;
		public final long 	timestamp;
		public final long duration;

		public FrameEntry(Bitmap bitmap,long timestamp,long duration)
		{
			this.bitmap = bitmap;
			this.timestamp = timestamp;
			this.duration = duration;
		}
	}
	String path;
	int width,height;
	boolean loop;
	boolean keepPixels;
	int frameLimit;
	/**
	 * The short constructor passes -1 for both.
	 */
	double startTime,endTime;
	int rotation;
	boolean mirrorX,mirrorY;
	final boolean recycle;
	/**
	 * Written by the consumer's cancel and read by run and the callback.
	 */
	volatile boolean cancelled;
	LinkedBlockingDeque<FrameEntry> frameQueue;
	FrameEntry endFrame;
	volatile Exception error;
	final LinkedList<Bitmap> bitmapPool;
	/**
	 * Added to each frame's pts so that timestamps keep increasing across looped passes.
	 */
	long timeOffset;
	long frameTime;
	long frameDuration;
	Paint paint;
	Canvas canvas;
	Matrix matrix;
	int[] pixelBuffer;


	public GifFrameReader(String path,int width,int height, int capacity, boolean loop,boolean keepPixels, int frameLimit)
	{
		this(path, width, height, capacity, loop,keepPixels, frameLimit, -1, -1, 0, false, false, true);
	}

	final Bitmap pollBitmap()
	{
		synchronized (bitmapPool)
		{
			if(bitmapPool.size()==0)
			{
				return null;
			}
			return bitmapPool.remove();
		}

	}

	public void cancel()
	{
		cancelled = true;
		// Clearing the queue frees a producer blocked in putLast.
		frameQueue.clear();
	}
	public void run() {

        while (!cancelled) {
            // A new extractor is created for every pass, and each pass reads from startTime to
            // endTime with frameLimit.
            FrameExtractorBase frameExtractor = new FrameExtractor(path);
            frameExtractor.setCallback(new FrameCallback(this));
            frameExtractor.extract(startTime, endTime, frameLimit);

            if (!loop) break;

        }

		// Runs only for non-looping readers, re-queuing endFrame about every millisecond until
		// cancelled.
		while(!loop&&!cancelled)
		{
			try {
				frameQueue.putLast(endFrame);    // need to wake up the waiting thread
				sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();;
			}
		}

		Logger.log("GifFrameWrapper end of run");
	}

	public GifFrameReader(String path,int width,int height, int capacity, boolean loop,boolean keepPixels, int frameLimit, double startTime,double endTime,int rotation,boolean mirrorX,boolean mirrorY,boolean recycle)
	{
		this.path = path;
		this.width = width;
		this.height = height;
		this.loop = loop;
		this.keepPixels =keepPixels;
		this.frameLimit = frameLimit;
		this.startTime = startTime;
		this.endTime = endTime;
		this.rotation = rotation;
		this.mirrorX = mirrorX;
		this.mirrorY = mirrorY;
		this.recycle = recycle;
		// capacity bounds how many frames are decoded ahead; GifLayer uses 4.
		frameQueue = new LinkedBlockingDeque<>(capacity);
		bitmapPool = new LinkedList<>();
		paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		canvas = new Canvas();
		matrix = new Matrix();
	}

	public LinkedBlockingDeque<FrameEntry> getFrameQueue()
	{
		return frameQueue;
	}

	public Exception getError()
	{
		return error;
	}

	public void returnBitmap(Bitmap bitmap)
	{
		if(bitmap ==null)return;
		synchronized (bitmapPool)
		{
			// At most two bitmaps are pooled; beyond that, the returned bitmap is not kept.
			if(bitmapPool.size()>=2)
			{
				return;
			}
			bitmapPool.add(bitmap);
		}

	}
}
