/*
 * Offers two recording hooks whose bodies do nothing when called.
 */
package com.prirovik.musicvideo.tracking;

public class SkippedTracker {
    public static void recordSkipped() {
    }

    public static void recordDropped() {
    }
}
