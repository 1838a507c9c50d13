/*
 * Base for the music tab fragments. It owns one MusicPlayer that both plays and downloads tracks,
 * and turns the player's callbacks into list refreshes and a download progress dialog. The player
 * is built and the fragment joins the Bus in onActivityCreated, and both are undone in
 * onDestroyView, so player calls belong between those two points. Playback stops whenever the
 * fragment is paused, hidden, sent a StopPlayEvent or its dialog is cancelled. Subclasses supply
 * refreshList and onItemClick.
 */
package com.prirovik.music.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.prirovik.events.Bus;
import com.prirovik.music.R;
import com.prirovik.music.adapters.MusicAdapter;
import com.prirovik.music.events.MusicDownloadedEvent;
import com.prirovik.music.events.StopPlayEvent;
import com.prirovik.music.models.Music;
import com.prirovik.music.utils.MusicPlayer;
import com.prirovik.music.widgets.MusicDownloadProgressDialog;
import com.prirovik.widgets.tab.TabFragment;

public abstract class BaseFragment extends TabFragment implements MusicAdapter.Callback, MusicPlayer.Listener {

    private MusicDownloadProgressDialog progressDialog;
    /**
     * Created in onActivityCreated and null before it, which is why stopPlayback checks it.
     */
    private MusicPlayer presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        Bus.register(this);
        presenter = new MusicPlayer(this);
    }

    /**
     * Works as a toggle for one track: a tap while it loads is ignored, a tap on the playing track
     * stops it, and any other tap starts a download of it.
     */
    public void onDownloadRequested(Music audio) {
        if (isLoading(audio)) {
            return;
        }
        if (isPlaying(audio)) {
            stopPlayback();
        } else {
            startDownload(audio);
        }
    }

    /**
     * Starts the track with the download flag off, after stopping whatever was active.
     */
    public void onPlayRequested(Music audio) {
        if (presenter != null) {
            presenter.stop();
        }
        presenter.start(audio, false);
    }

    @Override
    public boolean isLoading(Music audio) {
        return presenter.isLoading(audio);
    }

    @Override
    public boolean isPlaying(Music audio) {
        return presenter.isPlaying(audio);
    }

    /**
     * The list is redrawn afterwards so each row's state matches the stopped player.
     */
    public void stopPlayback() {
        if (presenter != null) {
            presenter.stop();
        }
        refreshList();
    }

    protected void startDownload(Music audio) {
        presenter.start(audio, true);
        refreshList();
    }

    public abstract void refreshList();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A fragment that leaves the screen stops its sound; this hint can arrive before
        // onActivityCreated, while presenter is still null.
        if (!isVisibleToUser) {
            stopPlayback();
        }
    }

    public void onEventMainThread(StopPlayEvent event) {
        stopPlayback();
    }

    @Override
    public void onDownloadCompleted(Music audio) {
        dismissProgressDialog();
        // Other Bus listeners learn of the finished download through this event.
        new MusicDownloadedEvent(audio).post();
    }

    @Override
    public void onDownloadStarted() {
        showProgressDialog();
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Progress is dropped when no dialog is showing or the activity is going away.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            progressDialog.setProgress(progress);
        }
    }

    private void showProgressDialog() {
        // Closing any earlier dialog first keeps at most one on screen.
        dismissProgressDialog();
        progressDialog = new MusicDownloadProgressDialog(getActivity());
        // Cancelling the dialog stops the player and redraws the list.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                stopPlayback();
            }
        });
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Without an activity, the reference is kept rather than cleared.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDownloadFailed() {
        Toast.makeText(getContext(), R.string.music_download_failed,
                Toast.LENGTH_LONG).show();
        dismissProgressDialog();
        // The toast and dismissal always happen; only the list refresh needs a live activity.
        if (getActivity() == null || getActivity().isFinishing() ) {
            return;
        }
        refreshList();
    }

    @Override
    public void onPlayStarted() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        refreshList();
    }

    @Override
    public void onPlayStopped() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        refreshList();
    }

    @Override
    public void onBindItem(MusicAdapter.ViewHolder viewHolder, final int position) {
        // The position is captured when the row is bound, and a click reports that value through
        // onItemClick.
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    public abstract void onItemClick(int position);

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops sound and closes the dialog.
        stopPlayback();
        dismissProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregister(this);
        presenter.release();
    }
}
