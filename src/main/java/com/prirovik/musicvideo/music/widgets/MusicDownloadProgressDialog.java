/*
 * Shows a full-screen dialog holding a progress view whose text is the download percentage;
 * callers create it with an Activity and push values through setProgress.
 */
package com.prirovik.musicvideo.music.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.prirovik.musicvideo.widgets.prompt.LoadProgressView;
import com.zentertain.videoflip.R;

public class MusicDownloadProgressDialog extends Dialog {
    private LoadProgressView progressView;

    public MusicDownloadProgressDialog(Context context) {
        super(context, R.style.FullScreenDialogStyle);
        setupViews(context);
    }

    private void setupViews(Context context) {
        setContentView(R.layout.music_download_progress_dialog);
        // The context is cast to Activity, so constructing this dialog with any other Context
        // throws ClassCastException.
        setOwnerActivity((Activity) context);
        progressView = findViewById(R.id.load_progress_view);
        progressView.setProgressBackgroundColor(Color.TRANSPARENT);
        progressView.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        // An int of 42 is shown as "42%"; only the text of the progress view changes here.
        progressView.setProgressText(progress + "%");
    }
}
