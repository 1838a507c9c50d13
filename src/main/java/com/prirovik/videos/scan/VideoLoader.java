package com.prirovik.videos.scan;

import android.content.Context;
import android.os.AsyncTask;

import com.prirovik.videos.utils.FileUtils;
import com.prirovik.videos.loaders.base.DataLoader;
import com.prirovik.videos.model.VideoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads videos off the main thread by running a ScanTask on a single-thread executor created for
 * each load. The task scans folders, gives each folder that has a playable video the next section
 * id, and publishes each playable video. Published items are appended to the task's list, which
 * goes through setData, so listeners see the list grow. When the scan ends, the loader deactivates
 * itself and delivers the full list. cancel stops the running task and forgets it.
 */
public class VideoLoader extends DataLoader<VideoItem> {

    private Context context;

    private ScanTask scanTask;

    public VideoLoader(Context context) {
        this.context = context;
    }

    @Override
    protected void performLoad() {
        // A new task starts only when none is held; cancel, which forceReload calls first, clears
        // the old one.
        if (scanTask == null) {
            scanTask = new ScanTask();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            scanTask.executeOnExecutor(executor);
            // shutdown lets the submitted task finish and then ends the executor's thread.
            executor.shutdown();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    class ScanTask extends AsyncTask<Integer, VideoItem, List<VideoItem>> {

        List<VideoItem> results = new ArrayList<>();

        @Override
        protected List<VideoItem> doInBackground(Integer... ints) {
            MediaScanner mediaScanner = new MediaScanner();
            List<ArrayList<VideoItem>> videosGroup = mediaScanner.scanVideos(context);
            // Starts at -1 so the first folder with a playable video gets id 0. With folders A
            // (two playable), B (none) and C (one), the ids are 0, 0 and 1.
            int position = -1;
            for (ArrayList<VideoItem> videos : videosGroup) {
                if (videos.size() == 0) {
                    continue;
                }
                // each folder with at least one playable video gets the next section id
                boolean updatePosition = true;
                for (VideoItem video : videos) {
                    if (FileUtils.isPlayable(video.getPath())) {
                        if (updatePosition) {
                            position++;
                            updatePosition = false;
                        }
                        video.setId(position);
                        publishProgress(video);
                    }
                }
            }
            return results;
        }

        @Override
        protected void onProgressUpdate(VideoItem... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread: each published video is appended, and the growing list
            // replaces the loader's data.
            results.addAll(Arrays.asList(values));
            setData(results);
        }

        @Override
        protected void onPostExecute(List<VideoItem> results) {
            super.onPostExecute(results);
            // The loader is deactivated first. Under a forced reload, deliverResult then clears
            // the list that setData built and refills it from the same results, before telling
            // listeners the load has finished.
            deactivate();
            deliverResult(results);
        }
    }

}
