/*
 * Connects a recorder to an ImageView. setRecorder registers the view as the recorder's listener.
 * It also allocates a display bitmap the size of the recorder's bitmap, with the canvas, paint and
 * source and destination rectangles that FrameDrawer reads. Each onFrame call posts a FrameDrawer,
 * so the copy and the setImageBitmap call run on the view's thread even when frames are delivered
 * from elsewhere.
 */
package com.prirovik.videorecorder.bitmaprecorder.mock;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prirovik.zenutilis.PveChecker;

/**
 * MockRecorderView displays the frames of a BitmapRecorder by drawing each frame
 * into a bitmap of its own and showing that bitmap.
 */
public class MockRecorderView extends ImageView implements BitmapRecorder.FrameListener {

    private BitmapRecorder recorder;

    Bitmap bitmap;
    Rect srcRect;
    Rect dstRect;
    Paint paint;
    Canvas canvas;

    public MockRecorderView(Context context) {
        super(context);
    }

    public MockRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MockRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MockRecorderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setRecorder(BitmapRecorder recorder) {
        this.recorder = recorder;
        // A null recorder only clears the field; the display bitmap and the other drawing fields
        // keep their earlier values.
        if (recorder == null) {
            return;
        }

        recorder.setListener(this);

        Bitmap recorderBitmap = recorder.getBitmap();
        // ARGB_8888 keeps alpha and uses four bytes per pixel, while RGB_565 uses two and has no
        // alpha; the choice rests only on PveChecker.isPveApp.
        Bitmap.Config config = PveChecker.isPveApp() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        bitmap = Bitmap.createBitmap(recorderBitmap.getWidth(), recorderBitmap.getHeight(), config);
        canvas = new Canvas();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        srcRect = new Rect(0, 0, recorderBitmap.getWidth(), recorderBitmap.getHeight());
        // Both rectangles match the recorder's size, so drawBitmap copies without scaling; for a
        // 720x1280 frame, each is (0,0,720,1280).
        dstRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        setImageBitmap(bitmap);
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        // Must follow setRecorder, since FrameDrawer uses the bitmap, canvas and rectangles
        // created there.
        post(new FrameDrawer(this, bitmap));
    }
}
