/*
 * DataLoader that reads saved videos from the database on an AsyncTask and hands them to
 * deliverResult. Each performLoad starts a new task. cancel calls the base cancel, then cancels
 * the held task with interruption and drops it.
 */
package com.prirovik.musicvideo.videos.source;

import android.os.AsyncTask;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.videos.loaders.base.DataLoader;

import java.util.List;

public class MyVideoLoader extends DataLoader<MyVideo> {
    private MyVideoLoadTask task;

    @Override
    protected void performLoad() {
        task = new MyVideoLoadTask();
        task.execute(0);
    }

    @Override
    public void cancel() {
        super.cancel();

        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    class MyVideoLoadTask extends AsyncTask<Integer, Integer, List<MyVideo>> {
        @Override
        protected List<MyVideo> doInBackground(Integer... params) {
            MyVideoDbLoader dbLoader = new MyVideoDbLoader();
            return dbLoader.loadMyVideos();
        }

        @Override
        protected void onPostExecute(List<MyVideo> videos) {
            // Runs on the main thread after the query and marks the loader inactive before handing
            // over the list.
            super.onPostExecute(videos);

            deactivate();
            deliverResult(videos);
        }
    }
}
