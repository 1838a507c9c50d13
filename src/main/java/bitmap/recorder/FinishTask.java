/*
 * Runs on the main thread to report the end of a recording. Thumbnail listeners also get the
 * copied first frame, which is null when no frame was drawn.
 */
package bitmap.recorder;

import com.prirovik.videorecorder.gl.ThumbnailRecordListener;

class FinishTask implements Runnable {
    final boolean success;
    final BitmapRecorder recorder;

    FinishTask(BitmapRecorder bitmapRecorder, boolean success) {
        this.recorder = bitmapRecorder;
        this.success = success;
    }

    @Override
    public void run() {
        if (this.recorder.renderer instanceof ThumbnailRecordListener) {
            ((ThumbnailRecordListener) this.recorder.renderer).onRecordFinishedWithThumbnail(this.success, this.recorder.thumbnail);
        } else if (this.recorder.renderer != null) {
            this.recorder.renderer.onRecordFinished(this.success);
        }
    }
}
