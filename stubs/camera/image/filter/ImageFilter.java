/*
 * Stand-in for the camera image filter library (camera.image.filter): a colour filter applied to
 * each camera frame, here on the CPU to ARGB pixels in place of a GL shader.
 */
package camera.image.filter;

public interface ImageFilter {

    void apply(int[] argbPixels);
}
