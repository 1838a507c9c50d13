/*
 * Receives the processor chain's completion for PreviewPresenter and turns it into the view's
 * result. On error it prints the stack trace, shows an error toast and reports failure with no
 * video; otherwise it reports success with the processed video.
 */
package com.prirovik.musicvideo.preview.presenter;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.record.processor.BaseProcessor;
import com.prirovik.musicvideo.record.processor.ProcessorCallback;
import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.ToastUtils;
import com.zentertain.videoflip.R;

/**
 * Handle the video process result.
 */
class ProcessCallback implements ProcessorCallback {

    final PreviewPresenter presenter;

    ProcessCallback(PreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProcessed(BaseProcessor processor, Exception error, MyVideo data, String targetPath) {
        Logger.log("ProcessCompleted");
        // Cleared first so release() no longer cancels the finished chain.
        presenter.processor = null;
        if (error != null) {
            error.printStackTrace();
            ToastUtils.showResourceOrNumber(R.string.mock_error);
            presenter.view.onResult(false, null);
        } else {
            presenter.view.onResult(true, data);
        }
    }
}
