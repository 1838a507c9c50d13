/*
 * Runs processors one after another on a single background thread and reports the final result on
 * the thread that created the chain. processVideo submits a ProcessTask, which takes the first
 * processor off the list. That processor's report comes back to onProcessed, which submits the
 * next step with the reported video and path until the list is empty. Errors and the final result
 * go through notifyError, which stops the executor and posts to the Handler.
 */
package com.prirovik.musicvideo.record.processor;

import android.os.Handler;

import com.prirovik.musicvideo.api.beans.MyVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessorChain extends BaseProcessor implements ProcessorCallback {
    List<BaseProcessor> processors = new ArrayList<>();
    private Handler handler = new Handler();
    AtomicBoolean cancelled = new AtomicBoolean(false);
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ProcessorChain() {

    }

    private void submitTask(MyVideo video, String path) {
        executor.submit(new ProcessTask(this, video, path));
    }

    public ProcessorChain addProcessor(BaseProcessor processor) {
        processors.add(processor);
        processor.setCallback(this);
        return this;
    }

    public void cancel() {
        cancelled.set(true);
    }

    @Override
    public void processVideo(MyVideo video, String path) {
        super.processVideo(video, path);
        submitTask(video, path);
    }

    @Override
    public void onProcessed(BaseProcessor processor, Exception err, MyVideo video, String path) {
        // Called on the executor thread, from inside the step that is running.
        if(err == null) {
            if(processors.size() == 0) {
                notifyError(null, video, path);
                return;
            }

            if(!cancelled.get()) {
                submitTask(video, path);
            } else {
                // A cancelled chain stops taking new steps here.
                executor.shutdown();
            }

        } else {
            notifyError(err, video, path);
        }
    }

    @Override
    protected void notifyError(final Exception err, final MyVideo video, final String path) {
        executor.shutdown();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the Handler thread, so a cancel issued after the post still
                // suppresses the report.
                if(cancelled.get()) {
                    return;
                }

                ProcessorChain.super.notifyError(err, video, path);
            }
        });
    }
}
