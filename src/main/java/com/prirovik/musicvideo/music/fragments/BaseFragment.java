/*
 * Base tab fragment that plays or downloads audio through one AudioPlaybackController and keeps
 * its list and a download progress dialog in step with the controller's callbacks. Bus
 * registration and controller creation happen in onActivityCreated, and both are undone in
 * onDestroyView. Taps toggle playback, while downloadAudio fetches a track without playing it and
 * ends by posting an AudioSelectedEvent. Playback and downloads stop when the fragment pauses, is
 * hidden from the user or receives an AudioDismissedEvent. Subclasses supply the list refresh and
 * the item click handling.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.event.AudioDismissedEvent;
import com.prirovik.musicvideo.music.event.AudioSelectedEvent;
import com.prirovik.musicvideo.music.playback.AudioPlaybackController;
import com.prirovik.musicvideo.music.widgets.MusicDownloadProgressDialog;
import com.prirovik.musicvideo.widgets.tab.TabFragment;
import com.prirovik.musicvideo.widgets.toast.TextToast;
import com.prirovik.zenutilis.DialogUtils;
import com.zentertain.videoflip.R;

/*
BaseFragment
继承自TabFragment，实现了播放回调PlaybackCallback和音频列表适配器回调ItemActionListener：
1. 创建播放控制器AudioPlaybackController，负责音频的下载和播放。
2. 音频下载中时显示下载进度对话框，并处理下载和播放的回调。
3. 在界面不可见或暂停时停止播放。
 */

public abstract class BaseFragment extends TabFragment implements AudioPlaybackController.PlaybackCallback,
        AudioListAdapter.ItemActionListener {

    /**
     * Null until onActivityCreated; stopAudio checks for this because setUserVisibleHint can run
     * before the view exists.
     */
    private AudioPlaybackController controller; // 播放/下载控制器
    /**
     * At most one dialog is held: showProgressDialog closes the previous one before creating the
     * next.
     */
    private MusicDownloadProgressDialog progressDialog; // 音频下载进度对话框对象

    // 关闭下载进度对话框
    private void dismissProgressDialog() {
        // The field is cleared only after an actual dismiss. Without an activity, the reference is
        // kept.
        if (progressDialog != null && progressDialog.isShowing() && getActivity() != null) {
            DialogUtils.dismissDialog(progressDialog);
            progressDialog = null;
        }
    }

    // 注册事件总线，并创建播放控制器
    private void initController() {
        Bus.registerSafely(this);
        controller = new AudioPlaybackController(this);
    }

    // 显示下载进度对话框
    private void showProgressDialog() {
        // Closing any old dialog first means a second download start leaves only one dialog on
        // screen.
        dismissProgressDialog();
        progressDialog = new MusicDownloadProgressDialog(getActivity());
        progressDialog.setOnCancelListener(new FragmentCancelListener(this));
        DialogUtils.showDialog(progressDialog);
    }

    // 音频准备好时，关闭对话框，并发送音频选中事件
    @Override
    public void onAudioReady(Audio audio) {
        // Reached when a download-only request finishes, or at once for a local track; the dialog
        // is closed before the selection event goes out.
        dismissProgressDialog();
        AudioSelectedEvent audioEvent = new AudioSelectedEvent(audio);
        audioEvent.post(); // 发送音频选中事件
    }

    // 传递下载状态
    @Override
    public boolean isDownloading(Audio audio) {
        // The controller compares by reference, so only the same Audio instance counts, not an
        // equal copy.
        return controller.isDownloading(audio);
    }

    // 获取音频是否在播放状态
    @Override
    public boolean isPlaying(Audio audio) {
        return controller.isPlaying(audio);
    }

    // 停止当前播放和下载后，下载该音频（不播放）
    public void downloadAudio(Audio audio) {
        if(controller != null) {
            controller.stopAll();
        }
        // With playAfterDownload false, the controller reports through onDownloadStart,
        // onDownloadProgress and onAudioReady instead of starting playback.
        controller.play(audio, false);
    }

    // 判断音频状态，播放或暂停
    public void toggleAudio(Audio audio) {
        // Example: a tap on A starts its download, and a second tap on A does nothing; a tap on B
        // replaces A, because controller.play calls stopAll.
        if (isDownloading(audio)) {
            return;
        }

        // A tap on the playing track stops it; a tap on any other track goes to playAudio, where
        // the controller drops the current track first.
        if (isPlaying(audio)) {
            stopAudio();
        } else {
            playAudio(audio);
        }
    }

    // 播放选中的音频
    protected void playAudio(Audio audio) {
        // For a track that is not local yet, this only starts the download; onPlaybackStart
        // refreshes the list again once sound begins.
        controller.play(audio, true);
        notifyDataChanged(); // 刷新列表状态
    }

    // 开始下载时，显示下载进度
    @Override
    public void onDownloadStart() {
        // The controller calls this only for download-only requests, so downloading a track in
        // order to play it shows no dialog.
        showProgressDialog();
    }

    // 下载失败时，弹出提示
    @Override
    public void onDownloadFailed() {
        TextToast.showStringRes(R.string.music_download_failed);
        dismissProgressDialog();

        // The toast always shows; the list refresh is skipped when the activity is gone or
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            notifyDataChanged(); // 刷新列表状态
        }
    }

    // 播放开始，更新列表界面状态
    @Override
    public void onPlaybackStart() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            notifyDataChanged();
        }
    }

    // 播放结束，更新列表界面状态
    @Override
    public void onPlaybackComplete() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            notifyDataChanged();
        }
    }

    // 初始化播放控制器
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the bus unregister and the controller stop in onDestroyView.
        initController();  // 注册事件并创建播放控制器
    }

    // 视图销毁时，注销下载/播放控制器
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregisterSafely(this);
        controller.stop();  // 下载/播放控制器stop()，关闭下载和播放
    }

    // 收到事件后停止播放
    public void onEventMainThread(AudioDismissedEvent event) {
        stopAudio();
    }

    // 当前Fragment暂停时，停止音频播放
    @Override
    public void onPause() {
        super.onPause();
        // Playback and any download stop whenever the fragment pauses, then the dialog left by
        // the download is closed.
        stopAudio();
        dismissProgressDialog();
    }

    // 停止播放和下载，并刷新列表
    public void stopAudio() {
        // stopAll cancels the download before releasing the player; the list is refreshed even
        // without a controller so that row states reset.
        if (controller != null) {
            controller.stopAll();
        }
        notifyDataChanged(); // 刷新列表状态
    }

    // Fragment界面不可见时停止播放
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding the tab stops audio; becoming visible starts nothing here.
        if (!isVisibleToUser) {
            stopAudio();
        }
    }

    // 更新下载进度
    @Override
    public void onDownloadProgress(int progress) {
        // Progress reaches only a dialog still showing in a live activity; updates that arrive
        // after dismissal are dropped.
        if (progressDialog != null && progressDialog.isShowing()
                && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.setProgress(progress);
        }
    }

    // 列表项绑定时，为操作按钮设置点击监听
    @Override
    public void onItemBound(AudioListAdapter.AudioViewHolder holder, int position) {
        // Each bind creates a new listener carrying the current position, so recycled rows report
        // their new position.
        holder.operate.setOnClickListener(new PositionClickListener(this, position));
    }

    // 抽象方法，列表项点击
    public abstract void onItemClick(int position);

    //抽象方法，刷新数据
    public abstract void notifyDataChanged();

}
