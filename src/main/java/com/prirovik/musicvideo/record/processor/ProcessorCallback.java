/*
 * Receives a step's outcome; a null err means success, and video and path carry its output.
 */
package com.prirovik.musicvideo.record.processor;

import com.prirovik.musicvideo.api.beans.MyVideo;

public interface ProcessorCallback {
    void onProcessed(BaseProcessor processor, Exception err, MyVideo video, String path);
}
