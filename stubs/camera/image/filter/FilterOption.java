/*
 * Stand-in for the camera image filter library (camera.image.filter) that the camera module
 * draws its preview and recording through: one entry of the filter list.
 */
package camera.image.filter;

import android.content.Context;

public interface FilterOption {

    ImageFilter createFilter(Context context);

    String getName(Context context);
}
