/*
 * Runs the camera recording screen: reads an optional Audio from the intent, resolves it to a
 * local path (directly or by download), and builds a CameraView into the container on each resume.
 * While recording it plays the track and animates a progress bar over the track length. Camera
 * state callbacks decide which controls show. A stop sets `stopped`, and only the recorder
 * completion that follows it checks the output file and runs a ProcessorChain that converts,
 * merges, moves and saves the video before opening the preview.
 */
package com.prirovik.musicvideo.record;

import camera.image.filter.FilterOption;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MusicAdoptionLog;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.base.ActionBar;
import com.prirovik.musicvideo.base.MusicVideoActionBarActivity;
import com.prirovik.musicvideo.exception.ApiException;
import com.prirovik.musicvideo.http.RequestFactory;
import com.prirovik.musicvideo.player.FilePlayer;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.record.processor.AudioConvertProcessor;
import com.prirovik.musicvideo.record.processor.MoveVideoFileProcessor;
import com.prirovik.musicvideo.record.processor.ProcessorChain;
import com.prirovik.musicvideo.record.processor.RecordSaveProcessor;
import com.prirovik.musicvideo.record.processor.VideoMergeProcessor;
import com.prirovik.musicvideo.record.filters.NoneFilterOption;
import com.prirovik.musicvideo.tracking.IgnoredTracker;
import com.prirovik.musicvideo.tracking.RecordCameraTracker;
import com.prirovik.musicvideo.tracking.RecordWithMusicTracker;
import com.prirovik.musicvideo.tracking.SkippedTracker;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.musicvideo.util.MediaUtils2;
import com.prirovik.musicvideo.views.FunProgressView;
import com.prirovik.videorecorder.gl.GlFrameRenderer;
import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.ToastUtils;
import com.prirovik.zenutilis.log.ErrorLogger;
import com.zentertain.video.medialib.MediaApi;
import com.zentertain.video.medialib.MediaInfo;
import com.zentertain.videoflip.R;

import java.io.File;

public class RecordActivity extends MusicVideoActionBarActivity implements GlFrameRenderer,
        OrientationSensor.OrientationCallback, CameraListener {

    View recordButton;
    View stopButton;
    CameraView cameraView;
    private ViewGroup container;
    FilterOption filterType = NoneFilterOption.INSTANCE;
    private TextView titleView;
    private String outputPath;
    private String outputDir;
    private View cameraSwitchView;
    private OrientationSensor orientationHelper;
    private boolean faceFront;
    private boolean portrait = true;
    private Handler handler;
    private View filterSwitchView;
    View filterPanel;
    private RecyclerView filterList;
    /**
     * Non-null while a progress timeout is posted on the handler; startProgressTimer checks it so
     * it never posts a second one.
     */
    Runnable timeoutRunnable;
    Audio audio;
    /**
     * Non-null only while a remote track downloads; onBackPressed takes this as "still loading".
     */
    AudioDownloader audioDownloader;
    /**
     * Set by loadAudio; for a download it holds the save path before the file exists.
     */
    private String audioPath;
    private FilePlayer player;
    private MusicVideoPreferences preferences;
    private FunProgressView progressView;
    private View timeLapseView;
    ProcessorChain recordPipeline;
    /**
     * True from stopRecording until onRecordCompleted; gates onVideoRecorderCompleted and
     * restartCameraIfStopped.
     */
    private boolean stopped;

    private MediaInfo mediaInfo;
    /**
     * Track length in milliseconds; it stays 0 when no duration is known, which turns the progress
     * timer off.
     */
    long recordDuration;

    /**
     * The download is cancelled before the reference is dropped, so no task keeps running
     * unreferenced.
     */
    private void releaseAudioDownloader() {
        if (audioDownloader != null) {
            audioDownloader.cancel();
            audioDownloader = null;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RecordActivity.class);
        context.startActivity(intent);
    }

    public static void startWithAudio(Context context, Audio audio) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("AUDIO", audio);
        context.startActivity(intent);
    }

    /**
     * Removes the pending timeout first so it cannot fire after the bar has been reset and hidden.
     */
    private void resetProgress() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        progressView.setProgress(0);
        progressView.setVisibility(View.GONE);
    }

    /**
     * The orientation sensor stops so rotation stays fixed while recording. The flag passed to
     * cameraView.startRecording is true only when there is no music track.
     */
    private void startRecording() {
        orientationHelper.stop();
        // The camera and filter switches stay hidden for the whole take; setupCamera or
        // onStateChanged shows them again.
        cameraSwitchView.setVisibility(View.GONE);
        filterSwitchView.setVisibility(View.GONE);
        this.cameraView.startRecording(audio == null);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * switch camera between front/back
     */
    final void toggleCamera() {
        if (cameraView == null) {
            return;
        }

        // The choice is stored in preferences, so onCreate picks the same side the next time the
        // screen opens.
        faceFront = !faceFront;
        preferences.getIsFaceFront().put(faceFront);
        cameraView.setFaceFront(faceFront);
        // Hiding and showing the preview again restarts it on the newly selected side.
        cameraView.hidePreview();
        cameraView.showPreview();
    }

    private void restartCameraIfStopped() {
        // A camera rebuild is skipped while a stop is pending, because setupCamera detaches the
        // old view's callbacks and its completion would never arrive.
        if (!stopped) {
            setupCamera();
        }
    }

    /**
     * Each take restarts the track from the beginning with a fresh player; without audio nothing
     * plays.
     */
    private void restartAudio() {
        if (audio != null) {
            releasePlayer();
            startPlayer(audioPath);
            startProgressTimer();
        }
    }

    final void startRecordingIfIdle() {
        // Starts only when the camera view reports both stopped and not recording, so repeated
        // taps during a take do nothing.
        if (this.cameraView.isStopped() && !this.cameraView.isRecording()) {
            startRecording();
        }
    }

    private void clearRecordDir() {
        // The CopyAssetsRunnable runs on the background thread, off the main thread.
        BackgroundThreadHelper.postBackground(new CopyAssetsRunnable(this));
    }

    final void stopRecording() {
        timeLapseView.setVisibility(View.GONE);
        resetProgress();
        recordButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        // stopped must be set before cameraView.stopRecording, or the completion callback would be
        // dropped by onVideoRecorderCompleted.
        stopped = true;
        getCustomActionBar().showWait();
        releasePlayer();
        cameraView.stopRecording(true);
    }

    private void setupCamera() {
        // The old view loses its callbacks before it is removed, so its late events cannot reach
        // this activity.
        if (cameraView != null) {
            cameraView.setCameraViewCallback(null);
            cameraView.setVideoRecorderCallback(null);
            container.removeView(cameraView);
        }
        // Each new camera view gets a new timestamped output path, so it never writes over the
        // previous take.
        prepareOutputPath();
        cameraView = (CameraView) LayoutInflater.from(this).inflate(R.layout.gl_camera_view, container, false);
        // Index 0 puts the camera view first in the container, behind the controls.
        container.addView(cameraView, 0);
        cameraView.setPortrait(portrait);
        cameraView.setFaceFront(faceFront);
        cameraView.setCameraViewCallback(this);
        cameraView.setVideoRecorderCallback(this);
        cameraView.init(new NamedFilter(outputPath, filterType));
        cameraSwitchView.setVisibility(View.VISIBLE);
        filterSwitchView.setVisibility(View.VISIBLE);
        timeLapseView.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        setRecordable(true);
        stopButton.setVisibility(View.GONE);
    }

    /**
     * The record button takes taps only while the camera view can record; a new camera view or a
     * restarted preview makes it recordable again.
     */
    private void setRecordable(boolean recordable) {
        recordButton.setEnabled(recordable);
    }

    private void prepareOutputPath() {
        // The timestamp names the folder that holds this take's record file.
        outputDir = StorageHelper.getTimestamp();
        try {
            //准备camera录像生成的文件路径
            outputPath = StorageHelper.getRecordFilePath(outputDir);
        } catch (ApiException e) {
            ToastUtils.showResourceOrNumber(R.string.media_mounted_exception);
            ErrorLogger.report(e);
            finish();
            return;
        }
        // If the parent folder of the record file is missing, the error is reported and the screen
        // closes.
        File parentFile = new File(outputPath).getParentFile();
        if (!parentFile.exists()) {
            ErrorLogger.report(new RuntimeException("Create outputPath failed"));
            ToastUtils.showResourceOrNumber(R.string.create_output_path_failed);
            finish();
        }
    }

    final void startProgressTimer() {
        // Example: recordDuration 30000 posts the timeout after 30 s and animates the bar from 0
        // to 1 over 30000 ms; with 0 no timer starts.
        if (timeoutRunnable == null && recordDuration >= 1) {
            timeoutRunnable = new ResetRunnable(this);
            handler.postDelayed(timeoutRunnable, recordDuration);
            progressView.setVisibility(View.VISIBLE);
            progressView.animateTo(1, (int) recordDuration);
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * If the extra can't be read, the exception is printed and audio stays null, which means a
     * recording without music.
     */
    private void readAudioFromIntent() {
        try {
            audio = (Audio) getIntent().getSerializableExtra("AUDIO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list scrolls horizontally; the adapter starts from filters[0], and FilterSelectListener
     * gets the adapter as well as the activity.
     */
    private void setupFilterList() {
        filterPanel.setOnClickListener(new ShowControlsClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(layoutManager);
        FilterAdapter adapter = new FilterAdapter(getApplicationContext(), FilterAdapter.filters[0]);
        filterList.setAdapter(adapter);
        adapter.setOnFilterSelectedListener(new FilterSelectListener(this, adapter));
    }

    private void bindViews() {
        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));

        titleView = findViewById(com.velsavan.ad.R.id.title);
        container = findViewById(R.id.record_container);
        progressView = container.findViewById(R.id.progress);
        progressView.hide();
        progressView.setVisibility(View.GONE);
        recordButton = findViewById(R.id.record_button);
        recordButton.setOnClickListener(new ShowPanelClickListener(this));

        stopButton = findViewById(R.id.record_stop);
        stopButton.setOnClickListener(new RetryClickListener(this));
        stopButton.setVisibility(View.GONE);

        timeLapseView = findViewById(R.id.time_lapse);
        cameraSwitchView = findViewById(R.id.camera_switch);
        cameraSwitchView.setOnClickListener(new ConfirmClickListener(this));

        filterPanel = findViewById(R.id.filter_select);
        filterList = filterPanel.findViewById(R.id.filter_container);
        filterPanel.setVisibility(View.GONE);
        setupFilterList();

        filterSwitchView = findViewById(R.id.filter_switch);
        filterSwitchView.setOnClickListener(new HidePanelClickListener(this));

        // All four controls start invisible; onStateChanged or setupCamera shows them once a
        // preview exists.
        recordButton.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        cameraSwitchView.setVisibility(View.INVISIBLE);
        filterSwitchView.setVisibility(View.INVISIBLE);
    }

    /**
     * Processors run in the order added. Example: no audio gives move then save; a dubs or local
     * track gives convert, merge, move, save; any other track gives merge, move, save.
     */
    private void setupRecordingPipeline() {
        getCustomActionBar().showWait();
        recordPipeline = new ProcessorChain();
        recordPipeline.setCallback(new ProcessCompletionListener(this));
        // The source video pairs the raw camera file with the chosen audio; the track path goes in
        // with it.
        MyVideo srcMyVideo = new MyVideo(outputPath, audio);
        if (audio != null) {
            if (Audio.isDubs(audio) || LocalAudio.isLocal(audio)) {
                recordPipeline.addProcessor(new AudioConvertProcessor());
            }
            recordPipeline.addProcessor(new VideoMergeProcessor());
        }
        recordPipeline.addProcessor(new MoveVideoFileProcessor());
        recordPipeline.addProcessor(new RecordSaveProcessor());
        recordPipeline.processVideo(srcMyVideo, audioPath);
    }

    private void showRecordError() {
        ToastUtils.showResourceOrNumber(R.string.record_error);
    }

    @Override
    protected void applyDefaultActionBarLayout() {
        getCustomActionBar().setActionBarLayout(R.layout.action_bar_record);
        getCustomActionBar().setLayoutStyle(ActionBar.LayoutStyle.COVER);
    }

    @Override
    public void onBackPressed() {
        // While a download runs, back abandons the screen: the wait indicator is hidden and the
        // download cancelled, since it will no longer report.
        if (audioDownloader != null) {
            getCustomActionBar().hideWait();
            releaseAudioDownloader();
            audio = null;
            finish();
        } else if (filterPanel.getVisibility() == View.VISIBLE) {
            // An open filter panel is closed first and the record button restored, instead of
            // leaving the screen.
            recordButton.setVisibility(View.VISIBLE);
            filterPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log("onConfigurationChanged %d", newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        if (cameraView == null) {
            return;
        }
        // Reapplies the orientation flag last stored by onOrientationChanged; before the first
        // camera view exists there is nothing to update.
        cameraView.setPortrait(portrait);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the screen also stays on while
        // this activity is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: audio is read first, and bindViews runs before showAudioTitle because
        // that writes titleView. The camera itself is built later, in onResume.
        readAudioFromIntent();
        handler = BackgroundThreadHelper.getMainHandler();
        orientationHelper = new OrientationSensor(getApplicationContext(), this.portrait);
        orientationHelper.setCamera(this);
        preferences = new MusicVideoPreferences(this);
        // With no stored choice the front camera is used.
        faceFront = preferences.getIsFaceFront().getOr(true);
        setContentView(R.layout.activity_record_v18);
        bindViews();
        logAudioAdoption(audio);
        showAudioTitle(audio);
        getCustomActionBar().hideBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any download or processing still running is cancelled before the record folder task is
        // posted.
        releaseAudioDownloader();
        if (recordPipeline != null) {
            recordPipeline.cancel();
            recordPipeline = null;
        }
        clearRecordDir();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // This item is consumed without any action.
            case R.id.action_bar_right:
                break;
            case android.R.id.home:
                closeActivity();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The orientation sensor runs only while the screen is resumed.
        orientationHelper.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationHelper.start();
        // The first camera view is created here, not in onCreate.
        restartCameraIfStopped();
    }

    private void onRecordCompleted(boolean success) {
        // stopped is cleared first so a later resume can build a new camera.
        stopped = false;
        getCustomActionBar().hideWait();
        if (success) {
            File file = new File(outputPath);
            // 20 * 1024 = 20480 bytes; for example a 15000-byte file counts as failed and no
            // processing runs.
            if (!file.exists() || file.length() <= 20 * 1024) {
                showRecordError();
                return;
            }
            setupRecordingPipeline();
        } else {
            showRecordError();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The sensor's isFlipped value is kept in portrait, which setupCamera and
        // onConfigurationChanged hand to the camera view.
        portrait = orientationHelper.isFlipped();
        setRequestedOrientation(orientation);
    }

    private void loadAudio(Audio audio) {
        // Three sources: an "internal-audio" file uses its id as the path, a local file uses its
        // URI and reads its length at once, and anything else is downloaded.
        if (TextUtils.equals(this.audio.getAudioFile().getType(), "internal-audio")) {
            audioPath = this.audio.getAudioFile().getId();
        } else if (LocalAudio.isLocal(audio)) {
            audioPath = this.audio.getAudioFile().getUri();
            readMediaInfo(this.audio, audioPath);
        } else {
            getCustomActionBar().showWait();
            audioDownloader = new AudioDownloader(audio);
            audioDownloader.setCallback(new AudioDownloadListener(this));
            // The path is known before the download finishes; the wait indicator stays up until
            // the result arrives.
            audioPath = audioDownloader.startDownload();
        }
    }

    private void logAudioAdoption(Audio audio) {
        // Adoption is logged to the server only for tracks that are not local files.
        if (audio == null || LocalAudio.isLocal(audio)) {
            return;
        }
        RequestFactory.logRequest(new MusicAdoptionLog(audio.getType(), audio.getId()),
                new ResultLogListener(this)).enqueue();
    }

    /**
     * Shows a toast, hands the video to MediaUtils2.insertVideo, opens the preview marked
     * "FROM_RECORD" and closes this screen.
     */
    void finishWithVideo(MyVideo video) {
        ToastUtils.showResourceOrNumber(R.string.video_saved);
        MediaUtils2.insertVideo(this, video);
        PreviewActivity.startPreview(this, video, "FROM_RECORD");
        finish();
    }

    private void startPlayer(String audioPath) {
        player = new FilePlayer(audioPath);
        player.setListener(new PlaybackProgressListener(this));
        player.play();
    }

    public void showAudioTitle(Audio audio) {
        // The field is set first because loadAudio reads this.audio rather than only its argument;
        // a null track clears the title.
        this.audio = audio;
        if (audio != null) {
            loadAudio(audio);
            Logger.log("RecordActivity record title %s", this.audio.getTitle());
            titleView.setText(this.audio.getTitle());
        } else {
            titleView.setText("");
        }
    }

    @Override
    public void onRecordingStarted() {
        // The time-lapse label appears and, when a track is set, playback and the progress timer
        // start together with the take.
        timeLapseView.setVisibility(View.VISIBLE);
        restartAudio();
    }

    void reportVideo(MyVideo video) {
        // Tracks the camera side, then whether music was used and of which kind, then the video
        // length.
        if (faceFront) {
            RecordCameraTracker.trackFrontCamera();
        } else {
            RecordCameraTracker.trackBackCamera();
        }

        if (audio != null) {
            SkippedTracker.recordDropped();
            if (Audio.isDubs(audio)) {
                RecordWithMusicTracker.trackDubs();
            } else if (LocalAudio.isLocal(audio)) {
                RecordWithMusicTracker.trackLocal();
            } else {
                RecordWithMusicTracker.trackMusic();
            }
        } else {
            SkippedTracker.recordSkipped();
        }

        try {
            // A failure to read the length is reported, not thrown; the length in seconds is
            // truncated, so 12.8 is recorded as 12.
            double duration = new MediaApi().getMediaDuration(video.getVideoFilePath());
            if (duration > 0) {
                IgnoredTracker.recordIgnored((int) duration);
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    void readMediaInfo(Audio audio, String audioPath) {
        // The length from the file wins; a local track's stored length is used only when no media
        // info comes back and it is positive. Otherwise recordDuration keeps its old value.
        MediaApi mediaApi = new MediaApi();
        mediaInfo = mediaApi.getAudioInfo(audioPath);
        if (mediaInfo != null) {
            // Example: a 12.5-second track gives 12500 ms, the unit that postDelayed and animateTo
            // receive.
            recordDuration = (long) (mediaInfo.getDuration() * 1000);
        } else if (LocalAudio.isLocal(audio) && audio.getDuration() > 0) {
            recordDuration = audio.getDuration();
        }
    }

    @Override
    public void onStateChanged(boolean previewState, boolean recordingState) {
        Logger.log("camera view state update: recordable %b , recording %b", previewState, recordingState);
        // No preview and no recording: every control hides, the timer and player stop, and the
        // record button is disabled.
        if (!previewState && !recordingState) {
            recordButton.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.INVISIBLE);
            cameraSwitchView.setVisibility(View.INVISIBLE);
            filterSwitchView.setVisibility(View.INVISIBLE);
            filterPanel.setVisibility(View.INVISIBLE);
            resetProgress();
            releasePlayer();
            setRecordable(false);
        } else if (previewState && !recordingState) {
            recordButton.setVisibility(View.VISIBLE);
            setRecordable(true);
            stopButton.setVisibility(View.INVISIBLE);
            cameraSwitchView.setVisibility(View.VISIBLE);
            filterSwitchView.setVisibility(View.VISIBLE);
        } else if (recordingState) {
            recordButton.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            cameraSwitchView.setVisibility(View.INVISIBLE);
            filterSwitchView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(Exception exception) {
        // A missing camera switches to the other side; any other CameraException closes the
        // screen. Other exceptions are ignored.
        if (exception instanceof CameraNotFoundException) {
            toggleCamera();
        } else if (exception instanceof CameraException) {
            ToastUtils.showResourceOrNumber(R.string.camera_error);
            finish();
        }
    }

    @Override
    public void onVideoRecorderCompleted(boolean success) {
        Logger.log("onVideoRecorderCompleted %b", success);
        // Completions that arrive without a prior stopRecording are only logged.
        if (!stopped) return;
        onRecordCompleted(success);
    }
}
