/*
 * Carries one progress sample from the record thread to the main thread, where reportProgress
 * drops it if the recording has already stopped.
 */
package bitmap.recorder;

class ProgressTask implements Runnable {
    final BitmapRecorder recorder;
    final int progress;
    final int total;

    ProgressTask(BitmapRecorder bitmapRecorder, int progress, int total) {
        this.recorder = bitmapRecorder;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        this.recorder.reportProgress(this.progress, this.total);
    }
}
