package com.prirovik.zenutilis;

/**
 * Size in pixels of the video preview, set when the preview is laid out and read by the code that
 * scales photos for it.
 */
public class PreviewSize {

    public static int width;
    public static int height;
}
