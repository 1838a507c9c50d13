/*
 * Stand-in for the camera image filter library (camera.image.filter): the filter that leaves the
 * camera frame as it is.
 */
package camera.image.filter;

import android.content.Context;

public class DefaultFilter implements ImageFilter {

    public DefaultFilter(Context context) {
    }

    @Override
    public void apply(int[] argbPixels) {
    }
}
