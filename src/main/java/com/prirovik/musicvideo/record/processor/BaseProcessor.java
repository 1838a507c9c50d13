/*
 * Common base for processing steps: processVideo records the latest video and path, and subclasses
 * report completion through notifyError, where a null error means success and the result goes to
 * the single registered callback; with no callback the report is dropped.
 */
package com.prirovik.musicvideo.record.processor;

import com.prirovik.musicvideo.api.beans.MyVideo;

public abstract class BaseProcessor {
    protected MyVideo video;
    protected String path;
    private ProcessorCallback callback;

    public void setCallback(ProcessorCallback cb) {
        this.callback = cb;
    }

    public void processVideo(MyVideo video, String path) {
        this.video = video;
        this.path = path;
    }

    protected void notifyError(Exception err, MyVideo video, String path) {
        ProcessorCallback cb = this.callback;
        if(cb != null) {
            cb.onProcessed(this, err, video, path);
        }
    }

}
