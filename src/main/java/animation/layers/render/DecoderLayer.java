/*
 * Feeds FittedBitmapLayer with frames from a BitmapSource, requested at the bounds' size, so
 * setDecoder and setBounds must both be called before drawing.
 */
package animation.layers.render;

import android.graphics.Bitmap;

import bitmap.recorder.BitmapSource;

public class DecoderLayer extends FittedBitmapLayer {
    BitmapSource decoder;

    @Override
    protected Bitmap loadBitmap(int time, int globalWidth, int globalHeight) {
        return decoder.getFrame(bounds.width(),bounds.height());
    }

    public DecoderLayer setDecoder(BitmapSource decoder)
    {
        this.decoder = decoder;
        return this;
    }
}
