/*
 * Composites several renderers onto one timeline bitmap. Each layer is registered with a start and
 * end time. Whenever the clip time changes, every layer active at that time draws onto the bitmap
 * from getBitmap, in the order the layers were added, so later layers paint over earlier ones.
 */
package animation.layers;

import android.graphics.Bitmap;

import animation.layers.render.GifLayer;
import bitmap.recorder.ClipTimeline;

import java.util.ArrayList;
import java.util.List;

public class LayeredAnimation extends ClipTimeline {

    public static class LayerEntry{
        public FrameRenderer renderer;
        public int start;
        public int end;
        public LayerEntry(FrameRenderer renderer,int start,int end)
        {
            this.renderer = renderer;
            this.start = start;
            this.end = end;
        }
    }

    private List<LayerEntry> layers;
    public LayeredAnimation()
    {
        layers = new ArrayList<>();
    }

    public void addLayer(FrameRenderer renderer,int start,int end)
    {
        layers.add(new LayerEntry(renderer,start,end));
    }
    @Override
    public void release() {
        super.release();
        for(LayerEntry entry: layers)
        {
            FrameRenderer renderer = entry.renderer;
            // Only GifLayer renderers get release called here, which cancels their frame reader
            // thread; the other renderers are simply dropped when the list is cleared.
            if(renderer instanceof GifLayer)
            {
                ((GifLayer) renderer).release();
            }
        }
        layers.clear();
    }

    @Override
    protected void onClipChanged(int time) {
        Bitmap bitmap = getBitmap();
        for(LayerEntry entry: layers)
        {
            // The interval is half-open: a layer added with start 100 and end 300 draws for times
            // 100 through 299, and receives local time 0 at time 100.
            if(time>=entry.start&&time<entry.end)
            {
                int localTime = time - entry.start;
                entry.renderer.drawFrame(bitmap,localTime);
            }
        }
    }
}
