/*
 * Body of the record thread: it runs the recording, then marks it done under the recordingDone
 * lock and releases the recorder if a stop was requested in the meantime. finishedSignal gets a
 * permit even when that step throws.
 */
package bitmap.recorder;

import com.prirovik.zenutilis.log.ErrorLogger;

class RecordTask implements Runnable {
    final BitmapRecorder recorder;

    RecordTask(BitmapRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.runRecord();
        try {
            synchronized (this.recorder.recordingDone) {
                this.recorder.recordingDone.set(true);

                if (this.recorder.stopRequested) {
                    this.recorder.release();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        this.recorder.finishedSignal.release();
    }
}
