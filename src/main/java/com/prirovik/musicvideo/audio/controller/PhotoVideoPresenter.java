/*
 * Drives the photo-to-video editor by building a preview recorder sized to the chosen aspect ratio
 * and keeping audio playback and that recorder playing, pausing and seeking together. The
 * recorder's timeline always starts with a short hold clip on the first photo, followed by the
 * transitions the composer generates from the session's transition id. Changes to size, ratio
 * type, transition or duration rebuild the timeline and seek back to the same relative position.
 * Export builds a separate 30 fps BitmapRecorder with sticker and watermark layers and reports
 * progress through the view. On a successful result it either shows an interstitial ad or saves
 * the video and opens the preview.
 */
package com.prirovik.musicvideo.audio.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import bitmap.recorder.BitmapRecorder;
import bitmap.recorder.ClipTimeline;
import app.graphics.effect.Effect;
import app.graphics.source.CachedPhotoSource;
import animation.layers.LayeredAnimation;
import animation.layers.render.DecoderLayer;

import com.quatatro.common.Analytics;
import com.quatatro.common.size.SizeOptionsView;
import com.quatatro.common.sticker.StickerSlot;
import com.quatatro.common.transition.TransitionManager;
import com.quatatro.common.transition.effect.BaseTransition;
import com.quatatro.common.transition.effect.HoldTransition;
import com.quatatro.common.transition.effect.ShuffleTransition;
import com.quatatro.common.transition.effect.TransitionFactory;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.prirovik.musicvideo.ExceptionLogger;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.asset.bitmap.AppBitmapCache;
import com.prirovik.musicvideo.asset.bitmap.AssetBitmapLoader;
import com.prirovik.musicvideo.video.events.VideoEvents;
import com.prirovik.musicvideo.asset.copy.AssetCopier;
import com.prirovik.musicvideo.photo.video.views.ActivityCallbacks;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoActivity;
import com.prirovik.musicvideo.photo.video.views.RecorderHost;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.preview.presenter.PreviewPresenter;
import com.prirovik.musicvideo.preview.view.PreviewViewCallback;
import com.prirovik.musicvideo.stickers.StickerDrawable;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.musicvideo.util.MediaUtils2;
import com.prirovik.musicvideo.widgets.toast.TextToast;
import com.prirovik.videorecorder.bitmaprecorder.mock.TimedBitmapRecorder;
import com.prirovik.zenutilis.DensityUtil;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PreviewSize;
import com.quatatro.common.ScreenUtils;
import com.prirovik.zenutilis.ToastUtils;
import com.prirovik.zenutilis.cache.BitmapCache;
import com.zentertain.videoflip.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoVideoPresenter
        implements ControllerMarker, ActivityCallbacks, PreviewViewCallback {
    /**
     * Frame rate for the on-screen preview recorder; exportVideo records at 30 instead.
     */
    final static int c_frameRecordFps = 60;
    /**
     * Computed once, when the class loads, from the smaller screen dimension by getPreviewSize.
     */
    public static int previewSize = getPreviewSize();
    AudioControl player;
    PreviewPresenter previewPresenter;
    AdListener interstitialListener;
    /**
     * Set by seekToFraction when it reaches the end, so the next resumePlayback restarts both
     * recorder and audio from zero instead of resuming.
     */
    boolean finished = false;
    PhotoVideoActivity activity;
    List<Photo> photos;
    private TimedBitmapRecorder recorder;
    private BitmapRecorder exporter;
    private SizeChangeListener sizeListener;
    private TransitionGenerator transitionComposer;
    private boolean initialized;
    private int sourceWidth;
    private int sourceHeight;
    private int outputWidth;
    private int outputHeight;
    private AppBitmapCache bitmapCache;
    private int ratioType;
    private List<StickerSlot> stickers;
    RecorderHost view;

    long lastTapTime;
    /**
     * Set by onProcessingStart to a tenth of durationMs.
     */
    int seekStep;
    String outputPath;
    ExportListener callback;
    /**
     * Total animation length captured by exportVideo; onProcessingStart and onResult read it.
     */
    int durationMs;
    /**
     * Relative position from 0 to 1 that the reseek paths map onto the new recorder duration.
     */
    float positionRatio;
    float currentIndex;

    /**
     * The aspect ratio and size fields must be set before the player is built, because
     * initializePlayer calls createRecorder, which reads the output size.
     */
    public PhotoVideoPresenter(PhotoVideoActivity activity, int width, int height, List<Photo> photos,
                               int type, SizeChangeListener sizeListener, ExportListener exportListener) {

        this.activity = activity;
        this.view = activity;
        sourceWidth = width;
        sourceHeight = height;
        outputWidth = sourceWidth;
        outputHeight = sourceHeight;
        this.photos = photos;
        // The cache budget is a tenth of the VM heap limit, e.g. a 256 MB limit gives about 25.6
        // MB; exportVideo draws the watermark through this cache.
        bitmapCache = new AppBitmapCache((int) (Runtime.getRuntime().maxMemory() * 0.1));
        ratioType = type;
        this.sizeListener = sizeListener;
        callback = exportListener;

        computeOutputSize(PhotoVideoActivity.firstPhotoRatio);
        initializePlayer();
    }

    /**
     * Regenerates the composer's transitions for the session transition id, then installs a fresh
     * ClipTimeline: the intro hold clip first, then the transitions. Photos must be non-empty,
     * because buildIntroSequence reads photos.get(0).
     */
    private void buildTransitions() {

        // A transition id of -1 selects the full transition list at the shared default duration.
        // Any other value is treated as a transition id.
        if (VideoMakeSession.getInstance().getTransitionId() == -1) {
            List<BaseTransition> transitions = TransitionManager.getInstance().getTransitions();
            transitionComposer.rebuildTransitions(transitions, photos, BaseTransition.defaultDuration);
        } else {
            if (TransitionFactory.createTransition(VideoMakeSession.getInstance().getTransitionId())
                    instanceof ShuffleTransition) {
                transitionComposer.buildRandomTransitions(photos);
            } else {
                transitionComposer.buildSelectedTransitions(photos);
            }
        }
        // Each call makes a new timeline and hands it to the recorder, so earlier clips are
        // replaced rather than appended again.
        ClipTimeline clips = new ClipTimeline();
        clips.setRecorder(recorder);
        recorder.setTimeline(clips);
        clips.addClip(buildIntroSequence());
        clips.addClips(transitionComposer.getTransitions());
    }

    @Override
    public void refresh() {
        view.setStatusVisibility(View.GONE);
    }

    /**
     * Only restarts from zero when an audio track is set; onActivityResult calls it for request
     * code 1.
     */
    private void replayIfPlaying() {
        if (player.getAudio() != null) {
            rewindToStart();
        }
    }

    public void togglePlayback() {
        // The play button shows (0, View.VISIBLE) while paused, so the toggle resumes playback.
        if (view.getPlayButtonVisibility() == 0) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    /**
     * With a 30000 ms duration, seekStep becomes 3000. The first progress update is posted 100 ms
     * later, and nothing happens when no audio is set.
     */
    @Override
    public void onProcessingStart() {
        if (player.getAudio() != null) {
            seekStep = (int) (durationMs * 0.1f);
            lastTapTime = System.currentTimeMillis();
            scheduleProgressUpdate();
        }
    }

    public void play() {
        resumePlayback();
    }

    public void pause() {
        pausePlayback();
    }

    /**
     * 8 is View.GONE, which togglePlayback reads as playing. After a seek to the end the recorder
     * is stopped, so it must be seeked and started again rather than resumed.
     */
    private void resumePlayback() {
        this.view.setPlayButtonVisibility(8);
        if (!finished) {
            recorder.resume();
        } else {
            recorder.seek(0);
            recorder.start();
            player.seekTo(0);
            finished = false;
        }
        player.play();
    }

    final void scheduleProgressUpdate() {
        // Posts one ProgressUpdater to the main thread after a 100 ms delay.
        BackgroundThreadHelper.getMainHandler().postDelayed(new ProgressUpdater(this), 100);
    }

    /**
     * 0 is View.VISIBLE, which togglePlayback treats as paused; the view recording, the recorder
     * and the audio are all paused together.
     */
    final void pausePlayback() {
        this.view.setPlayButtonVisibility(0);
        this.view.stopRecording();
        recorder.pause();
        player.pause();
    }

    /**
     * Rebuilds the timeline on the current recorder and keeps the relative position. For example,
     * positionRatio 0.5 with a new 12000 ms duration seeks audio and recorder to 6000.
     */
    public void reseekToPosition() {
        if (photos.size() < 1) {
            ToastUtils.showText("No photos available");
            return;
        }
        buildTransitions();

        // next, seek to the new configuration following the same relative position
        // within the video

        int position = (int) (positionRatio * recorder.getDuration());
        player.seekTo(position);
        recorder.seek(position);
    }

    private void rewindToStart() {
        startPlaybackAt(0);
    }

    /**
     * stop(true) is only issued on a running recorder, so calling this twice is harmless.
     */
    private void stopRecording() {
        if (recorder.isRunning()) {
            recorder.stop(true);
        }
    }

    /**
     * Stops first so the timeline is not replaced while rendering. It then rebuilds, and seeks and
     * starts the audio before the recorder so both begin at the same position.
     */
    private void startPlaybackAt(int position) {
        stopRecording();
        if (photos.size() < 1) {
            ToastUtils.showText("No photos available");
            return;
        }
        buildTransitions();
        player.seekTo(position);
        player.play();
        recorder.seek(position);
        recorder.start();
    }

    /**
     * Width and height are clamped to at least 1 because Bitmap.createBitmap rejects zero sizes.
     */
    private void createRecorder() {
        if (outputWidth < 1) outputWidth = 1;
        if (outputHeight < 1) outputHeight = 1;

        int width = outputWidth;
        int height = outputHeight;

        // Publishes the preview size through the static PreviewSize fields for other code to read.
        PreviewSize.width = width;
        PreviewSize.height = height;

        BitmapCache.getInstance().clear();               // free all memory, if any

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The buffer size is 12 bytes per pixel, e.g. 720 by 720 gives 6,220,800.
        recorder = new TimedBitmapRecorder(
                bitmap, c_frameRecordFps, width * height * 12);
        // The bridge routes recorder events to RecorderCallback; export builds the same bridge
        // with false and a RecordResultListener.
        recorder.setRenderer(new RecorderListenerBridge(new RecorderCallback(this), true));
        view.getRecorderView().setRecorder(recorder);
    }

    /**
     * Builds a hold clip on the first photo at half the hold transition's default duration. It
     * throws IndexOutOfBoundsException on an empty photo list, which is why callers check size
     * first.
     */
    private Effect buildIntroSequence() {
        HoldTransition holdTransition = new HoldTransition();
        holdTransition.setDuration(holdTransition.getDuration() / 2);
        List<Photo> introSequence = new ArrayList<>();
        introSequence.add(photos.get(0));
        return transitionComposer.createTransition(holdTransition, introSequence);
    }

    /**
     * Buckets the smaller screen side: below 720 gives 360, 720 to 1079 gives 720, and anything
     * larger is used as is, e.g. 1440 by 2960 gives 1440.
     */
    private static int getPreviewSize() {
        int width = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        if (width < 720) {
            return 360;
        } else if (width < 1080) {
            return 720;
        }
        return width;
    }

    /**
     * The composer must exist before createRecorder, because later buildTransitions calls use it.
     * The audio comes from the shared VideoMakeSession.
     */
    private void initializePlayer() {
        transitionComposer = new PhotoTransitionGenerator(photos,
                VideoMakeSession.getInstance().getTransitionId());
        player = new AudioController(this);
        player.setAudio(VideoMakeSession.getInstance().getAudio());
        previewPresenter = new PreviewPresenter(this);
        createRecorder();
        initialized = true;
    }

    public interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }

    public interface ExportListener {
        void onFinished();

        void onProgress(float ratio, int frameCount, int duration);
    }

    /**
     * Update the current recording progress.
     *
     * @param currentFrames current position
     * @param duration      total recording duration
     */
    final void updateExportProgress(int currentFrames, int duration) {
        // Integer percent of frames done, e.g. 45 of 150 gives 30, capped at 100. The compound
        // assignment below truncates back to int, so with audio 100 becomes 80 and 30 becomes 24.
        int progress = (int) ((float) (currentFrames) / duration * 100f);
        if (progress > 100) {
            progress = 100;
        }
        if (player.getAudio() != null) {
            progress *= 0.8f;
        }
        // Progress is forwarded only while the dialog is showing and the activity is alive.
        if (view.getProgressDialog() != null && view.getProgressDialog().isShowing()
                && !activity.isFinishing()) {
            view.onRecordProgress(progress);
        }
    }

    /**
     * For -1 the given duration goes straight to the full transition list. For other ids the
     * factory instance only decides between shuffle and selected mode. rewindToStart then rebuilds
     * the timeline through buildTransitions and restarts from zero.
     */
    public void applyTransition(int id, int duration) {
        if (id == -1) {
            VideoMakeSession.getInstance().setTransitionId(id);
            List<BaseTransition> transitions = TransitionManager.getInstance().getTransitions();
            transitionComposer.rebuildTransitions(transitions, photos, duration);
        } else {
            // The chosen id is stored as the session's transition id, and buildTransitions reads
            // it back on the next rebuild.
            VideoMakeSession.getInstance().setTransitionId(id);
            BaseTransition transition = TransitionFactory.createTransition(id);
            transition.setDuration(duration);
            if (transition instanceof ShuffleTransition) {
                transitionComposer.buildRandomTransitions(photos);
            } else {
                transitionComposer.buildSelectedTransitions(photos);
            }
        }
        rewindToStart();
    }

    public void releasePlayer() {
        player.release();
    }

    /**
     * Clamps the fraction to 0..1, pauses, and seeks both players, e.g. 0.25 on an 8000 ms
     * duration seeks to 2000. At exactly 1 the recorder is stopped and finished is set, so the
     * next play restarts from zero.
     */
    public void seekToFraction(float fraction) {
        if (recorder != null) {
            if (fraction < 0) {
                fraction = 0;
            } else if (fraction > 1) {
                fraction = 1;
            }

            pausePlayback();
            int position = (int) (fraction * recorder.getDuration());
            recorder.seek(position);
            player.seekTo(position);

            if (fraction >= 1) {
                finished = true;
                recorder.stop(true);
            } else {
                finished = false;
            }
        }
    }


    /**
     * size is the smaller of the source width and the smaller screen side. With size 1080:
     * Original at aspect 1.5 gives 1080 by 720 and at 0.75 gives 810 by 1080; type 2 gives 864 by
     * 1080; type 3 gives 540 by 1080; type 4 gives 1080 by 607; any other type gives 607 by 1080.
     */
    private void computeOutputSize(float aspectRatio) {

        int screenSize = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        int size = Math.min(sourceWidth, screenSize);

        if (ratioType == 0) {  // Original
            if (aspectRatio >= 1) {
                outputWidth = size;
                outputHeight = (int) (outputWidth / aspectRatio);
            } else {
                outputHeight = size;
                outputWidth = (int) (outputHeight * aspectRatio);
            }
        } else if (ratioType == 1) {
            // Square
            outputWidth = size;
            outputHeight = size;
        } else if (ratioType == 2) {
            // REC
            outputWidth = (int) (size * 4.0f / 5.0F);
            outputHeight = size;
        } else if (ratioType == 3) {
            // Story
            outputWidth = (int) (size * 8.0f / 16.0F);
            outputHeight = size;
        } else if (ratioType == 4) {
            // YOUTUBE
            outputWidth = size;
            outputHeight = (int) (size * 9.0f / 16.0F);
        } else {
            // TIKTOK
            outputWidth = (int) (size * 9.0f / 16.0F);
            outputHeight = size;
        }
        if (sizeListener != null) {
            sizeListener.onSizeChanged(outputWidth, outputHeight);
        }
    }

    /**
     * Stops the current recorder before replacing it, then recomputes the size, builds a new
     * recorder and timeline, and seeks to the stored relative position.
     */
    public void resizeAndReseek(float aspectRatio) {
        if (photos.size() < 1) {
            ToastUtils.showText("No photos available");
            return;
        }
        stopRecording();
        computeOutputSize(PhotoVideoActivity.firstPhotoRatio);
        // recreate the recorder

        createRecorder();

        // rebuild transitions
        buildTransitions();

        // next, seek to the new configuration following the same relative position
        // within the video
        int position = (int) (positionRatio * recorder.getDuration());
        player.seekTo(position);
        recorder.seek(position);
    }

    public void setTransitionDuration(int duration) {
        // This sets the shared default, which buildTransitions uses when the transition id is -1.
        BaseTransition.defaultDuration = duration;
        // The composer is updated first, so the rebuild in reseekToPosition picks up the new
        // duration.
        transitionComposer.updateTransitions(photos, duration);
        reseekToPosition();
    }

    /**
     * The relative position is captured before the recorder is stopped and replaced. After the
     * reseek starts playback, both players are seeked again to that ratio of the new duration.
     */
    public void setAspectRatioType(int type) {

        if (photos.size() < 1) {
            ToastUtils.showText("No photos available");
            return;
        }
        float ratio = positionRatio;
        stopRecording();
        ratioType = type;

        computeOutputSize(PhotoVideoActivity.firstPhotoRatio);
        // recreate the recorder

        createRecorder();
        reseekToPosition();
        player.play();
        recorder.start();

        float position = ratio * recorder.getDuration();
        player.seekTo((int) position);
        recorder.seek((int) position);
    }

    /**
     * Returns the play button visibility, where 0 (VISIBLE) means paused, as togglePlayback reads
     * it.
     */
    @Override
    public int getCurrentPosition() {
        return view.getPlayButtonVisibility();
    }

    /**
     * The player sees the result first, so a newly picked audio track is set before the replay or
     * reseek below.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        player.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            replayIfPlaying();
        } else if (requestCode == 2 ||
                requestCode == 3) {
            reseekToPosition();
        }
    }

    /**
     * A second export while one is running is ignored.
     */
    public void exportVideo(int frameSize, boolean needWatermark) {
        if (exporter != null && exporter.isRunning()) return;

        // Maps ratioType to the analytics suffix, matching the order used in computeOutputSize.
        String type = ratioType == 0 ? "noframe" : ratioType == 1 ? "square" :
                ratioType == 2 ? "rec" : ratioType == 3 ? "story" : ratioType == 4 ? "youtube" : "tiktok";
        Analytics.logClick("pve_done_size_" + type);

        pausePlayback();
        outputPath = AssetCopier.getDataFilePath();

        // Height is the frame width divided by the aspect ratio, e.g. 720 at 9/16 gives 1280, and
        // 720 at an Original ratio of 1.5 gives 480.
        int frameHeight = ratioType == 0 ? (int) (frameSize / PhotoVideoActivity.firstPhotoRatio)
                : (int) (frameSize / SizeOptionsView.SizeRatio.getAspectRatio(ratioType));
        // Rounds down to a multiple of 10, e.g. 1279 becomes 1270.
        frameHeight = frameHeight / 10 * 10;

        // Clear the cache so that it has most of its free memory available
        BitmapCache.getInstance().clear();

        Bitmap bitmap = Bitmap.createBitmap(frameSize, frameHeight, Bitmap.Config.ARGB_8888);
        exporter = new BitmapRecorder(outputPath, bitmap, 30, frameHeight * 12 * frameSize);
        exporter.setRenderer(new RecorderListenerBridge(new RecordResultListener(this), false));

        LayeredAnimation animation = new LayeredAnimation();

        animation.setRecorder(exporter);
        exporter.setTimeline(animation);

        // A reversed copy is used so the layers are added in the opposite order from the stored
        // list, while the caller's list stays unchanged.
        if (stickers != null && stickers.isEmpty() == false) {
            // This reverses a copy of the list passed to setStickers, so the stored order is kept.
            List<StickerSlot> orderedStickers = new ArrayList<>(stickers);
            Collections.reverse(orderedStickers);
            for (int i = 0; i < orderedStickers.size(); i++) {
                StickerSlot stickerSlot = orderedStickers.get(i);
                animation.addLayer(new StickerDrawable(stickerSlot), stickerSlot.getColumn(), stickerSlot.getRow());
            }
        }

        // add the watermark
        if (needWatermark) {
            MediaUtils2.ensureWatermark(activity);
            Bitmap bitmapWatermark = BitmapFactory.decodeFile(activity.getExternalCacheDir() + "/watermark-1.png");
            if (bitmapWatermark != null) {
                // Scales dp sizes from screen width to export width; e.g. a 1080 export on a
                // 1080-wide screen keeps 54 by 32 dp. Sizes of 1 or less fall back to the decoded
                // bitmap's own size.
                float ratio = frameSize * 1.0f / ScreenUtils.getScreenWidth();
                float w = DensityUtil.dpToPx(54) * ratio;
                float h = DensityUtil.dpToPx(32) * ratio;
                w = w > 1 ? w : bitmapWatermark.getWidth();
                h = h > 1 ? h : bitmapWatermark.getHeight();
                Bitmap watermarkBmp = Bitmap.createScaledBitmap(bitmapWatermark, (int) w, (int) h, false);
                if (watermarkBmp != null) {
                    int watermarkWidth = watermarkBmp.getWidth();
                    int watermarkHeight = watermarkBmp.getHeight();

                    int offsetX = (int) ((int) (DensityUtil.dpToPx(18)) * ratio);
                    int offsetY = (int) ((int) (DensityUtil.dpToPx(10)) * ratio);
                    // Anchors the box at the bottom-right with scaled 18 dp and 10 dp insets. The
                    // extra unscaled 5 dp and 2 dp only move the left and top edges, so the box is
                    // slightly larger than the scaled bitmap.
                    Rect position = new Rect(frameSize - watermarkWidth - offsetX - (int) (DensityUtil.dpToPx(5)),
                            frameHeight - watermarkHeight - offsetY - (int) (DensityUtil.dpToPx(2))
                            , frameSize - offsetX, frameHeight
                            - offsetY);

                    // The layer draws the asset copy of the watermark through the app cache; the
                    // file decoded above only sets the size.
                    AssetBitmapLoader loader = new AssetBitmapLoader("watermark-1.png");
                    CachedPhotoSource photoSource = new CachedPhotoSource(bitmapCache.getCache(), "watermark-1.png", loader);


                    DecoderLayer watermark = new DecoderLayer();
                    watermark.setDecoder(photoSource);
                    watermark.setBounds(position);
                    animation.addLayer(watermark, 0, frameSize * 1000);
                } else {
                    // A null scaled bitmap is logged without interrupting the export, which
                    // continues without a watermark.
                    new ExceptionLogger().onSilentException(new RuntimeException("Decode watermark failed"));
                }
            }
        }

        // First draw the intro sequence, then the rest of the transitions
        animation.addClip(buildIntroSequence());
        animation.addClips(transitionComposer.getTransitions());

        // The duration is captured before starting; onProcessingStart and onResult read it.
        durationMs = animation.getDuration();
        // Shows the progress dialog; onResult handles the result only while it is showing.
        view.startRecording();
        exporter.start();
    }


    @Override
    public void setSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            view.setStatusVisibility(View.INVISIBLE);
        } else {
            view.setStatusVisibility(View.VISIBLE);
            view.setStatusText(subtitle);
        }
    }

    /**
     * The result is handled only while the progress dialog is up and the activity is alive. With
     * an interstitial ready, the video is handed to SaveVideoAdListener; otherwise it is stamped
     * with durationMs, inserted, previewed and announced.
     */
    @Override
    public void onResult(boolean success, MyVideo video) {

        if (view.getProgressDialog() != null && view.getProgressDialog().isShowing()
                && !activity.isFinishing()) {
            view.dismissProgressDialog();

            if (success) {
                if (AdManager.getInstance().hasInterstitial("default")) {
                    interstitialListener = new SaveVideoAdListener(this, video);
                    AdManager.getInstance().addInterstitialListener(interstitialListener);
                    AdManager.getInstance().showInterstitial("default", "savephoto");
                } else {
                    video.setDuration(durationMs);
                    MediaUtils2.insertVideo(activity, video);
                    PreviewActivity.startPreview(activity, video, "FROM_PHOTO_VIDEO");
                    new VideoEvents().post();
                }
            } else {
                TextToast.showStringRes(R.string.photo_edit_video_merge_failure);
            }
        }
    }

    /**
     * Clamps to the last index, e.g. 7.0 with 5 photos becomes 4. With no photos the result is -1.
     */
    public int getCurrentIndex() {
        if (currentIndex >= photos.size()) {
            currentIndex = photos.size() - 1;
        }
        return (int) currentIndex;
    }

    /**
     * Writes the current time into frame[0] and the duration into frame[1], capping the time at
     * the duration. It needs an array of at least two, and leaves the array unchanged when there
     * is no recorder.
     */
    public void getFrameBounds(int[] frame) {
        if (recorder != null) {
            frame[0] = recorder.getCurrentTime();
            frame[1] = recorder.getDuration();
            if (frame[0] > frame[1]) {
                frame[0] = frame[1];
            }
        }
    }

    /**
     * Keeps the caller's list itself; exportVideo reads it at export time.
     */
    public void setStickers(List<StickerSlot> stickers) {
        this.stickers = stickers;
    }
}
