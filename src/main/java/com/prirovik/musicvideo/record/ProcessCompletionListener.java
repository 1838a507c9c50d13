/*
 * Handles the end of video processing for RecordActivity. It clears the pipeline reference and
 * hides the wait indicator on both outcomes.
 */
package com.prirovik.musicvideo.record;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.record.processor.BaseProcessor;
import com.prirovik.musicvideo.record.processor.ProcessorCallback;
import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.ToastUtils;
import com.zentertain.videoflip.R;

class ProcessCompletionListener implements ProcessorCallback {

    final RecordActivity activity;

    ProcessCompletionListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProcessed(final BaseProcessor processor, Exception error, MyVideo result, String videoPath) {
        Logger.log("onProcessCompleted");
        activity.recordPipeline = null;
        activity.getCustomActionBar().hideWait();
        // On failure the screen stays open with an error toast. On success the activity is
        // finished with the video first and the video is reported afterwards.
        if (error != null) {
            error.printStackTrace();
            ToastUtils.showResourceOrNumber(R.string.mock_error);
        } else {
            activity.finishWithVideo(result);
            activity.reportVideo(result);
        }
    }
}
