/*
 * DataLoader that scans device storage for videos on an AsyncTask and hands the list to
 * deliverResult. performLoad starts a scan only when no task is held. cancel calls the base
 * cancel, then cancels the running task with interruption and drops it.
 */
package com.prirovik.musicvideo.videos.source;

import android.content.Context;
import android.os.AsyncTask;

import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.videos.loaders.base.DataLoader;

import java.util.List;

public class LocalVideoLoader extends DataLoader<LocalVideo> {
    private LocalVideoLoadTask task;
    private Context context;

    public LocalVideoLoader(Context context) {
        this.context = context;
    }

    @Override
    protected void performLoad() {
        if (task == null) {
            task = new LocalVideoLoadTask();
            task.execute(0);
        }
    }

    @Override
    public void cancel() {
        super.cancel();

        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    class LocalVideoLoadTask extends AsyncTask<Integer, Integer, List<LocalVideo>> {
        @Override
        protected List<LocalVideo> doInBackground(Integer... params) {
            // The scan, including thumbnail creation for every video, runs on the worker thread.
            LocalVideoScanner scanner = new LocalVideoScanner();
            return scanner.scanLocalVideos(context);
        }

        @Override
        protected void onPostExecute(List<LocalVideo> videos) {
            super.onPostExecute(videos);
            // Runs on the main thread once the scan ends; the loader is deactivated before the
            // list is delivered, the same order MyVideoLoader uses.
            deactivate();
            deliverResult(videos);
        }
    }
}
