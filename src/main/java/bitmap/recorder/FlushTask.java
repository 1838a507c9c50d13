/*
 * Main-thread task that forwards to flushRenderer, which reports onRecordStarted unless the run is
 * stopped.
 */
package bitmap.recorder;

class FlushTask implements Runnable {
    final BitmapRecorder recorder;

    FlushTask(BitmapRecorder bitmapRecorder) {
        this.recorder = bitmapRecorder;
    }

    @Override
    public void run() {
        this.recorder.flushRenderer();
    }
}
