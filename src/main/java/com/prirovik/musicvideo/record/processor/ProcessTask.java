/*
 * One step of a ProcessorChain, run on the chain's executor. Unless the chain was cancelled, it
 * removes the first remaining processor and runs it on the video and path; any exception,
 * including one from an empty list, is reported as the chain's error.
 */
package com.prirovik.musicvideo.record.processor;

import com.prirovik.musicvideo.api.beans.MyVideo;

class ProcessTask implements Runnable {
    final ProcessorChain chain;
    final MyVideo video;
    final String path;

    ProcessTask(ProcessorChain chain, MyVideo video, String path) {
        this.chain = chain;
        this.video = video;
        this.path = path;
    }

    @Override
    public void run() {
        if(chain.cancelled.get()) {
            return;
        }
        try {
            BaseProcessor next = chain.processors.remove(0);
            next.processVideo(video, path);

        } catch (Exception e) {
            chain.notifyError(e, video, path);
        }
    }
}
