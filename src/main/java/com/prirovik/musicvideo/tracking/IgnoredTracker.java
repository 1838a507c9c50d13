/*
 * Provides a recordIgnored hook whose body does nothing with the frame.
 */
package com.prirovik.musicvideo.tracking;

public class IgnoredTracker {
    public static void recordIgnored(int frame) {
    }
}
