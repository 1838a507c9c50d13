/*
 * Runs the photo-slideshow editor screen. It loads the session's photos, builds the preview, the
 * function tabs, the photo strip and the sticker timeline, and passes playback, transitions,
 * aspect ratio and export to a PhotoVideoPresenter. Sticker timing is kept in the shared static
 * trimViews map, which pairs each sticker on the StickerLayout with a StickerTrimView. The trim
 * view's start and end fractions decide when the sticker shows during playback and which
 * millisecond slot it gets at export. Results from the background, add-photo, sticker and
 * watermark flows come back through onActivityResult, which edits the photo list in place and
 * reseeks the presenter. onCreate must run loadPhotos first, because every later callback uses the
 * views and presenter it builds.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapScaler;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.NewMarkLayout;
import com.quatatro.common.ScreenUtils;
import com.quatatro.common.dialog.QualityDialog;
import com.quatatro.common.sticker.ControlledSticker;
import com.quatatro.common.sticker.FileSticker;
import com.quatatro.common.sticker.BaseSticker;
import com.quatatro.common.sticker.StickerLayout;
import com.quatatro.common.sticker.StickerSlot;
import com.quatatro.common.sticker.TextSticker;
import com.quatatro.common.sticker.TextStyle;
import com.quatatro.common.transition.TransitionManager;
import com.quatatro.common.transition.effect.BaseTransition;
import com.quatatro.common.transition.effect.TransitionFactory;
import com.quatatro.common.ui.BehaviorScrollView;
import com.quatatro.common.ui.EdgeMarginDecoration;
import com.quatatro.common.ui.MainRelativeLayout;
import com.quatatro.common.ui.StickerTrimView;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.jaygoo.widget.RangeSeekBar;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.make.transition.PhotoAdapter;
import com.prirovik.musicvideo.make.transition.TransitionAdapter;
import com.prirovik.musicvideo.audio.controller.MusicPicker;
import com.prirovik.musicvideo.audio.controller.MusicPickerImpl;
import com.prirovik.musicvideo.audio.controller.PhotoVideoPresenter;
import com.prirovik.musicvideo.video.events.VideoEvents;
import com.prirovik.musicvideo.photo.backgroud.BackgroundActivity;
import com.prirovik.musicvideo.photo.backgroud.PhotoAdjustBean;
import com.prirovik.musicvideo.photo.video.widgets.RecordProgressDialog;
import com.prirovik.musicvideo.stickers.StickerRepository;
import com.prirovik.musicvideo.stickers.TextStickerDialog;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.musicvideo.util.MediaUtils2;
import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;
import com.prirovik.videorecorder.bitmaprecorder.mock.MockRecorderView;
import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.DensityUtil;
import com.prirovik.zenutilis.DialogUtils;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.Prefs;
import com.prirovik.zenutilis.cache.BitmapCache;
import com.zentertain.videoflip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the host and listener the presenter and the StickerLayout call back into. The
 * overridden methods at the bottom report recording progress and play-button state and react to
 * stickers being added, removed, clicked or double-clicked.
 */
public class PhotoVideoActivity extends BaseAppCompatActivity implements IndexListener,
        RecorderHost, StickerLayout.OnStickerListener, StickerLayout.OnStickerClickListener,
        StickerLayout.OnStickerDoubleClickListener {

    // ---- Static / constant fields ----
    private static final int[] TAB_TITLES = new int[] {
            R.string.photo_edit_video_transition, R.string.music_fragment_music_title,
            R.string.background, R.string.size, R.string.text, R.string.pin_up, R.string.speed
    };
    /**
     * Static, so it is shared across instances and outlives this one. It maps each sticker, by
     * key, to its timeline view. onStickerAdded fills it and onStickerRemoved drops entries, and
     * the loops over it skip null keys or values.
     */
    public static Map<BaseSticker, StickerTrimView> trimViews = new HashMap<>();
    /**
     * Holds the width-to-height ratio of the first photo after any EXIF rotation swap, as set by
     * computeAspectRatio. It is sent to BackgroundActivity and to presenter.resizeAndReseek.
     */
    public static float firstPhotoRatio;

    // ---- Views ----
    private View firstLevelContainer;
    /**
     * The preview container. Its RelativeLayout ABOVE rule is switched between the first-level
     * container, the speed panel and the sticker frame as editors open and close.
     */
    private View mainContainer;
    MainRelativeLayout contentContainer;
    private BackTitleTextTitleBar titleBar;
    private MockRecorderView recorderView;
    private ImageView watermarkView;
    private ImageView watermarkRemoveView;
    private TextView musicNameView;
    private TextView songNameView;
    private ImageView addPhotoButton;
    /**
     * The toggle helpers read this view's visibility to decide whether to toggle playback.
     * setPlayButtonVisibility keeps the reset button in step with it.
     */
    ImageView playButton;
    TextView currentTimeView;
    TextView totalLengthView;
    RecyclerView transitionList;
    private TransitionAdapter transitionAdapter;
    RecyclerView photoList;
    PhotoAdapter photoAdapter;
    StickerLayout stickerLayout;
    View stickerContainer;
    private LinearLayout stickerRangeLayout;
    BehaviorScrollView stickerScrollView;
    private LinearLayout stickerShadowLayout;
    View stickerBar;
    RangeSeekBar speedSeekBar;
    TextView totalTimesText;
    View speedPanel;
    View musicTab;

    // ---- State ----
    private MusicPicker musicPicker;
    /**
     * Holds at most one dialog at a time. startRecording dismisses the old one before creating a
     * new one, and the field is set to null after every dismissal.
     */
    private RecordProgressDialog progressDialog;
    PhotoVideoPresenter presenter;
    ArrayList<Photo> photos;
    /**
     * Starts at 1 and is overwritten from the "bg_activity_size_pos" preference in initPlayer,
     * then by every background-editor result.
     */
    int sizePosition = 1;
    int tabIndex = 0;
    /**
     * Read in onStickerAdded as the playback fraction where a new trim view starts and where the
     * timeline is scrolled to.
     */
    float trimRatio;
    /**
     * Horizontal scroll of the main photo strip. After the list changes,
     * scrollBy(-photoScrollOffset, 0) returns the strip to its start and the value is reset to 0.
     */
    int photoScrollOffset;
    /**
     * Total video length in milliseconds, refreshed by updateTimeLabels. The speed text, the
     * export quality dialog and the sticker slot times all use it, so they are only as current as
     * the last label update.
     */
    int durationMs = 0;

    // ---- Threading helpers ----
    final int thumbWidth = (int) DensityUtil.dpToPx(42.0f);
    Object scrollLock = new Object();
    AtomicBoolean userScrolling = new AtomicBoolean(false);
    AtomicInteger touchStartIndex = new AtomicInteger(0);
    AtomicInteger touchIndex = new AtomicInteger(0);
    AtomicBoolean finished = new AtomicBoolean(false);
    AtomicInteger dragStartPage = new AtomicInteger(0);
    AtomicInteger dragPage = new AtomicInteger(0);

    // ---- Internal listeners ----
    private AdListener rewardedListener;
    /**
     * Built during field initialisation with this activity, before onCreate runs. It is attached
     * to the sticker scroll view in setupStickerViews.
     */
    private BehaviorScrollView.ScrollListener scrollListener = new ScrollSyncListener(this);
    private StickerTrimView.OverScrollListener overScrollListener = new StickerTrimListener(this);

    /**
     * The four buttons in the shadow popup. positionTrimHandles shows either the two start buttons
     * or the two end buttons next to the tapped trim indicator.
     */
    private View videoStartHandle;
    private View clipStartHandle;
    private View videoEndHandle;
    private View clipEndHandle;

    int selectedPos = 0;
    /**
     * The photo that background edits apply to and after which added photos are inserted.
     * onActivityResult clamps it into range before using it.
     */
    int currentPhotoIndex = 0;
    int scrollState;

    private View timeLineView;

    /**
     * Sizes the timeline strip to one thumbnail per photo plus one handle width at each end. The
     * left margin places the first photo's edge at the screen centre. Example: 5 photos,
     * thumbWidth 126 px, handle 30 px, 1080 px screen gives width 5×126+60 = 690 and leftMargin
     * 540−30 = 510. Call it after the photo count changes.
     */
    private void updateTrimWidths() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) stickerRangeLayout.getLayoutParams();
        int trimViewWidth = getResources().getDimensionPixelSize(R.dimen.indicator_width);
        int screenHalf = ScreenUtils.getScreenWidth() / 2;
        layoutParams.leftMargin = screenHalf - trimViewWidth;
        int totalWidth = photos.size() * thumbWidth + trimViewWidth * 2;
        layoutParams.width = totalWidth;
        stickerRangeLayout.setLayoutParams(layoutParams);
        // Every trim view gets the same total width, so each one's start and end fractions map
        // onto the same pixel span.
        for (Map.Entry<BaseSticker, StickerTrimView> trimViewEntry : trimViews.entrySet()) {
            StickerTrimView timelineView = trimViewEntry.getValue();
            timelineView.setTotalWidth(totalWidth);
        }
    }

    /**
     * Runs for every returning screen. The blocks below are chosen by request code, result code or
     * both, and more than one can apply to the same result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty list closes the screen. Otherwise the index is clamped so that
        // photos.get(currentPhotoIndex) below stays in range; for example, index 5 with 3 photos
        // becomes 2.
        if(photos.size() < 1) {
            finish();
            return;
        } else if (currentPhotoIndex < 0) {
            currentPhotoIndex = 0;
        } else if (currentPhotoIndex >= photos.size()) {
            currentPhotoIndex = photos.size() -1;
        }
        // Drops sticker focus, and the trim selection with it, before any layout changes below.
        clearFocusSticker();
        // Result codes 2 and 3 come from the background editor. Both update the size position, and
        // only code 3 also copies the adjustment onto the other photos.
        if ((resultCode == 2 || resultCode == 3) && data != null) {
            PhotoAdjustBean adjustBean = data.getParcelableExtra("photo_adjust");
            int adjustSize = adjustBean.getAdjustSize();
            int sizePos = adjustBean.getSizePosition();
            int bgColor = adjustBean.getBgColor();
            Photo currentPhoto = photos.get(currentPhotoIndex);
            if (resultCode == 3) {
                // The padding is 50 unless adjustSize is 2, which gives 0. adjustSize 1 forces
                // CENTER_CROP; any other value keeps the current photo's crop mode.
                int offset = 50;
                if (adjustSize == 2) {
                    offset = 0;
                }
                Photo.CropMode cropMode = currentPhoto.getScaleType();
                if (adjustSize == 1) {
                    cropMode = Photo.CropMode.CENTER_CROP;
                }
                // Saved to the session. The result-25 branch below checks for the same leading 3
                // before copying session values onto newly added photos.
                VideoMakeSession.getInstance().setConfig(
                        3, bgColor, adjustSize, offset, cropMode);
                // Apply the same adjustment to every other photo
                for (Photo photo : photos) {
                    // The current photo is left as it is. Every other photo gets the colour,
                    // padding, sample size and crop mode, with translation and matrix reset so any
                    // earlier pan or zoom is cleared.
                    if (photo == currentPhoto) {
                        continue;
                    }
                    photo.setBackgroundColor(bgColor);
                    photo.setCropPadding(offset);
                    photo.setTranslationX(0.0f);
                    photo.setTranslationY(0.0f);
                    photo.setSampleSize(adjustSize);
                    photo.getMatrix().reset();
                    photo.setScaleType(cropMode);
                }
            }
            // Stored locally and forwarded so the presenter changes the preview aspect ratio.
            sizePosition = sizePos;
            presenter.setAspectRatioType(sizePos);
        }
        // Only request code 1 is forwarded to the presenter, and that happens after all other
        // handling.
        boolean removeWatermark = requestCode == 1;
        // The ratio is recomputed because the first photo may have changed.
        if (requestCode == 4 && data != null && resultCode == Activity.RESULT_OK) {
            List<Photo> sessionPhotos = VideoMakeSession.getInstance().getPhotos();
            computeAspectRatio();
            // The selected position defaults to 0. Example: position 2 of 5 photos seeks to 2/5 =
            // 0.4.
            int selectedPosition = data.getIntExtra("position", 0);
            if (sessionPhotos != null && sessionPhotos.size() > 0) {
                photoAdapter.notifyDataSetChanged();
                presenter.resizeAndReseek(firstPhotoRatio);
                // Returns the strip to its start, because the adapter contents changed under the
                // old scroll position.
                photoList.scrollBy(-photoScrollOffset, 0);
                photoScrollOffset = 0;
                presenter.seekToFraction((selectedPosition * 1.0f) / sessionPhotos.size());
                updateTrimWidths();
                // Simulates a tap on the preview, which runs the click listener set in
                // setupMainViews.
                recorderView.performClick();
            }
        }
        // When the transition screen reports a change, selectPosition(-1) selects adapter item 0
        // and applies transition -1 through the presenter.
        if (requestCode == 7 && data != null && resultCode == Activity.RESULT_OK
                && data.getBooleanExtra("transition_changed", false)) {
            selectPosition(-1);
        }
        // Result code 25 carries the picked photos in "list", whatever the request code. Each one
        // is added to the session and configured before the whole batch is inserted locally.
        if (resultCode == 25 && data != null) {
            ArrayList<Photo> addedPhotos = data.getParcelableArrayListExtra("list");
            if (!CollectionUtils.isEmpty(addedPhotos)) {
                for (Photo photo : addedPhotos) {
                    VideoMakeSession.getInstance().addPhoto(photo);
                    // When the session holds the code-3 configuration, new photos inherit it.
                    // Otherwise only their background colour is set.
                    if (VideoMakeSession.getInstance().getColumnCount() == 3) {
                        VideoMakeSession videoMakeSession = VideoMakeSession.getInstance();
                        photo.setBackgroundColor(videoMakeSession.getSelectedIndex());
                        photo.setCropPadding(videoMakeSession.getMaxCount());
                        photo.setTranslationX(0.0f);
                        photo.setTranslationY(0.0f);
                        photo.setSampleSize(videoMakeSession.getTransitionIndex());
                        photo.getMatrix().reset();
                        photo.setScaleType(videoMakeSession.getScaleType());
                    } else {
                        photo.setBackgroundColor(-1);
                    }
                }
                // The seek uses the list size after insertion. Example: current index 1, 3 photos
                // added to 4 gives insertIndex = 2 and a seek to 2/7 ≈ 0.286.
                int insertIndex = currentPhotoIndex + 1;
                photos.addAll(insertIndex, addedPhotos);
                photoAdapter.notifyDataSetChanged();
                // Reseeks the presenter before the strip scroll and seek below.
                presenter.reseekToPosition();
                photoList.scrollBy(-photoScrollOffset, 0);
                photoScrollOffset = 0;
                presenter.seekToFraction((insertIndex * 1.0f) / photos.size());
                updateTrimWidths();
                recorderView.performClick();
            }
        }
        // Request 8 returns a picture path. It becomes a FileSticker, and the sticker editor opens
        // unless it is already showing.
        if (requestCode == 8 && data != null
                && !TextUtils.isEmpty(data.getStringExtra("photo_path"))) {
            FileSticker fileSticker = new FileSticker(this,
                    data.getStringExtra("photo_path"));
            stickerLayout.addSticker(fileSticker);
            showTextStickerBar();
        }
        if (removeWatermark) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        // After every result the time labels are refreshed, and playback resumes if the play
        // button shows it paused.
        updateTimeLabels();
        togglePlaybackIfVisible();
    }

    /**
     * Back closes the sticker editor first, then the speed panel. Only when both are hidden is the
     * press logged and the screen left.
     */
    @Override public void onBackPressed() {
        if (stickerContainer.getVisibility() == View.VISIBLE) {
            hideStickerEditor();
            return;
        }
        if (speedPanel.getVisibility() == View.VISIBLE) {
            logClick("pve_speed_return");
            hideSpeedEditor();
            return;
        }
        logClick("pve_edit_return");
        super.onBackPressed();
    }

    /**
     * Clears the shared bitmap cache before any photo is loaded. loadPhotos then builds the views
     * and presenter that the rewarded listener and every later callback depend on.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapCache.getInstance().clear();
        loadPhotos();
        registerRewardedListener();
    }

    /**
     * Stickers are saved before the views are torn down. collectStickerSlots(true) replaces the
     * repository contents and then removes every trim view.
     */
    @Override protected void onDestroy() {
        StickerRepository.getInstance().getStickers().clear();
        List<StickerSlot> stickerSlots = collectStickerSlots(true);
        if (stickerSlots != null) {
            // onStickerAdded inserts each trim view at index 0, so child order is newest first.
            // Reversing puts the oldest sticker first in the repository.
            Collections.reverse(stickerSlots);
            StickerRepository.getInstance().getStickers().addAll(stickerSlots);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The presenter, the Bus registration from initPlayer and the ad listener from
        // registerRewardedListener are released here. Temp files are cleared on a background
        // thread.
        super.onDestroy();
        presenter.releasePlayer();
        Bus.unregisterSafely(this);
        AdManager.getInstance().removeRewardedVideoListener(rewardedListener);
        clearTempFiles();
        photoList.clearOnScrollListeners();
        stickerLayout.release();
        TransitionManager.getInstance().clearTransitions();
    }

    /**
     * Receives VideoEvents through the Bus registration made in initPlayer. Any such event closes
     * the screen.
     */
    public void onEventMainThread(VideoEvents videoEvents) {
        finish();
    }

    @Override protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Mirrors the empty-list check in onActivityResult. Otherwise it refreshes the thumbnails and
     * restarts preview playback, which onPause paused.
     */
    @Override protected void onResume() {
        super.onResume();
        if (photos.size() < 1) {
            finish();
            return;
        }
        photoAdapter.notifyDataSetChanged();
        presenter.play();
    }

    @Override protected void onStart() {
        super.onStart();
    }

    public void pickUpMusic(View view) {
        logClick("home_photovideo_music_customclick");
        musicPicker.pickMusic(this);
    }

    /**
     * Reuses the reward_video layout. Its reload button becomes "remove" and runs
     * ShowWatermarkDialogClickListener with the dialog and the tapped view. Its ok button becomes
     * "cancel" and only dismisses. A tap outside the dialog also cancels it.
     */
    public void removeWatermark(View view) {
        Dialog dialog = new Dialog(this, com.velsavan.ad.R.style.Theme_AppCompat_Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.reward_video, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        TextView messageView = dialogView.findViewById(com.velsavan.ad.R.id.message);
        messageView.setText(R.string.popup_watermark);
        final Button removeButton = dialogView.findViewById(R.id.reload);
        removeButton.setText(R.string.effect_music_remove);
        removeButton.setOnClickListener(new ShowWatermarkDialogClickListener(this, dialog,view));
        final Button cancelButton = dialogView.findViewById(R.id.ok);
        cancelButton.setText(R.string.album_connect_cancel);
        cancelButton.setOnClickListener(new DismissDialogListener(this,dialog));
        dialog.show();
    }

    /**
     * Seeks to the very start, then toggles playback.
     */
    public void resetPlay(View view) {
        logClick("pve_edit_restart");
        presenter.seekToFraction(0.0f);
        presenter.togglePlayback();
    }

    /**
     * Must run after photoAdapter exists, because the sticker strip shares that adapter with the
     * main strip, so one notifyDataSetChanged refreshes both.
     */
    private void setupStickerViews() {
        stickerLayout = findViewById(R.id.sticker_layout);
        stickerLayout.setOnStickerListener(this);
        stickerLayout.setOnStickerClickListener(this);
        stickerLayout.setOnStickerDoubleClickListener(this);
        stickerRangeLayout = findViewById(R.id.sticker_range_layout);
        stickerScrollView = findViewById(R.id.sticker_scroll_view);
        stickerScrollView.setScrollListener(scrollListener);
        // The width update is posted 16 ms later, about one frame at 60 fps, instead of running
        // inline.
        stickerRangeLayout.postDelayed(() -> updateTrimWidths(), 16);
        // A tap on empty space in the sticker frame clears focus and unselects every trim view.
        findViewById(R.id.sticker_frame_layout).setOnClickListener(
                (View view) -> {
                    stickerLayout.setFocusSticker(null);
                    syncTrimSelection();
                });
        // A second, local RecyclerView that shadows the field of the same name. It shows the
        // thumbnails under the sticker timeline.
        RecyclerView photoList = findViewById(R.id.sticker_photo_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        photoList.setLayoutManager(layoutManager);
        photoList.addItemDecoration(new EdgeMarginDecoration());
        photoList.setAdapter(photoAdapter);
        // The shadow layout is the popup that holds the four trim buttons. It starts hidden and
        // any tap on it hides it again.
        stickerShadowLayout = findViewById(R.id.sticker_shadow_layout);
        stickerShadowLayout.setVisibility(View.GONE);
        stickerShadowLayout.setOnClickListener(
                (View view) -> stickerShadowLayout.setVisibility(View.GONE));
        videoStartHandle = findViewById(R.id.sticker_video_start);
        clipStartHandle = findViewById(R.id.sticker_clip_start);
        videoEndHandle = findViewById(R.id.sticker_video_end);
        clipEndHandle = findViewById(R.id.sticker_clip_end);
        firstLevelContainer = findViewById(R.id.ll_1st_level_container);
        stickerContainer = findViewById(R.id.fl_stickers);
        // Each trim button logs under a homepage or pve event name, depending on the static
        // ControlledSticker.isHomepage flag. It then hides the popup and adjusts the focused trim
        // view.
        videoStartHandle.setOnClickListener((View view) -> {
            if (ControlledSticker.isHomepage) {
                logClick("homepage_slideshow_bar_videostart");
            } else {
                logClick("pve_text_bar_videostart");
            }
            stickerShadowLayout.setVisibility(View.GONE);
            setStartToZero();
        });
        clipStartHandle.setOnClickListener((View view) -> {
            if (ControlledSticker.isHomepage) {
                logClick("homepage_slideshow_bar_clipstart");
            } else {
                logClick("pve_bar_clipstart");
            }
            stickerShadowLayout.setVisibility(View.GONE);
            snapStartToFrame();
        });
        videoEndHandle.setOnClickListener((View view) -> {
            if (ControlledSticker.isHomepage) {
                logClick("homepage_slideshow_bar_videoend");
            } else {
                logClick("pve_text_bar_videoend");
            }
            stickerShadowLayout.setVisibility(View.GONE);
            setEndToFull();
        });
        clipEndHandle.setOnClickListener((View view) -> {
            if (ControlledSticker.isHomepage) {
                logClick("homepage_slideshow_bar_clipend");
            } else {
                logClick("pve_text_bar_clipend");
            }
            stickerShadowLayout.setVisibility(View.GONE);
            snapEndToFrame();
        });
        findViewById(R.id.iv_add_text).setOnClickListener(new AddTextClickListener(this));
        findViewById(R.id.iv_add_photo_sticker).setOnClickListener(new AddStickerClickListener(this));
        stickerBar = findViewById(R.id.rl_sticker_bar);
        timeLineView = findViewById(R.id.view_time_line);
        stickerBar.findViewById(R.id.sticker_bar_done).setOnClickListener(new AdjustDoneClickListener(this));
        // Posted, so the sticker load runs after the current layout work.
        stickerRangeLayout.post(new StickerLoadRunnable(this));
    }

    /**
     * setContentView must come first, because every findViewById here and in the helpers it calls
     * depends on it.
     */
    private void setupMainViews() {
        setContentView(R.layout.activity_photo_video);
        contentContainer = findViewById(R.id.content_container);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.photo_edit_video);
        titleBar.setText(R.string.photo_edit_video_done);
        titleBar.setTextEnable(true);
        titleBar.setBackClickListener(new BackClickListener(this));
        titleBar.setTextClickListener(new DoneClickListener(this));
        recorderView = findViewById(R.id.mock_recorder_view);
        recorderView.setOnClickListener(new PlayClickListener(this));
        watermarkView = findViewById(R.id.water_mark);
        musicNameView = findViewById(R.id.music_name);
        musicTab = findViewById(R.id.music_tab);
        songNameView = findViewById(R.id.song_name);
        watermarkRemoveView = findViewById(R.id.water_mark_remove);
        playButton = findViewById(R.id.play_button);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalLengthView = findViewById(R.id.tv_total_video_length);
        transitionList = findViewById(R.id.transition_list);
        transitionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        transitionAdapter = new TransitionAdapter(this);
        transitionAdapter.setOnItemClickListener(new TransitionItemClickListener(this));
        transitionList.setAdapter(transitionAdapter);
        TabLayout tabLayout = findViewById(R.id.tl_funcs);
        // Each tab gets a NewMarkLayout custom view tagged with its title resource. The transition
        // and music tabs rely on the TabSelectionListener, and the others open their editors on
        // click.
        for (int titleResId : TAB_TITLES) {
            TabLayout.Tab newTab = tabLayout.newTab();
            NewMarkLayout tabView = (NewMarkLayout) View.inflate(getApplicationContext(),
                    R.layout.photovideo_tab_item, null);
            TextView tabTitle = tabView.findViewById(R.id.tv_title);
            tabTitle.setText(titleResId);
            newTab.setCustomView(tabView);
            newTab.setTag(titleResId);
            tabLayout.addTab(newTab);
            // These tabs act on click of their custom view rather than on tab selection.
            if (titleResId == R.string.background) {
                tabView.setSpKey("bgactivity_bg_entry");
                tabView.requestDisallowInterceptTouchEvent(true);
                tabView.setOnClickListener(new EditBackgroundClickListener(this, tabView));
                tabTitle.setTextColor(Color.WHITE);
            } else if (titleResId == R.string.size) {
                tabView.setSpKey("bgactivity_size_entry");
                tabView.requestDisallowInterceptTouchEvent(true);
                tabView.setOnClickListener(new EditSizeClickListener(this, tabView));
                tabTitle.setTextColor(Color.WHITE);
            } else if (titleResId == R.string.text) {
                tabView.setSpKey("bgactivity_text_entry");
                tabView.requestDisallowInterceptTouchEvent(true);
                tabView.setOnClickListener(new EditTextClickListener(this, tabView));
                tabTitle.setTextColor(Color.WHITE);
            } else if (titleResId == R.string.pin_up) {
                tabView.setSpKey("bgactivity_text_entry");
                tabView.requestDisallowInterceptTouchEvent(true);
                tabView.setOnClickListener(new PinUpClickListener(this, tabView));
                tabTitle.setTextColor(Color.WHITE);
            }  else if (titleResId == R.string.speed) {
                tabView.setSpKey("bgactivity_speed_entry");
                tabView.requestDisallowInterceptTouchEvent(true);
                tabView.setOnClickListener(new EditSpeedClickListener(this, tabView));
                tabTitle.setTextColor(Color.WHITE);
            }
            // Set after addTab, because the custom view was inflated with no parent and only
            // receives layout params once the tab attaches it.
            tabView.getLayoutParams().height = (int) getResources().getDimension(
                    R.dimen.photo_edit_video_transition_title_height);
        }
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        // Tab 0, the transition tab, starts with its indicator shown.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        View firstTabView = firstTab.getCustomView();
        View indicator = firstTabView.findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);

        photoList = findViewById(R.id.photo_list);
        addPhotoButton = findViewById(R.id.iv_add_photo);
        addPhotoButton.setOnClickListener(new AddPhotoClickListener(this));
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(this);
        photoAdapter.setOnItemClickListener(new EditItemClickListener(this));
        // The scroll listener is added here. setupPhotoListListeners adds a second listener and
        // another decoration to the same list later.
        photoList.addOnScrollListener(new ScrollStateListener(this));
        photoList.setAdapter(photoAdapter);
        setupStickerViews();
        initSpeedControls();
    }

    /**
     * Called before an editor opens. A GONE play button is taken to mean playing, so this toggle
     * pauses the preview.
     */
    final void togglePlaybackIfHidden() {
        if (playButton.getVisibility() == View.GONE) {
            presenter.togglePlayback();
        }
    }

    /**
     * The counterpart used when returning from an editor or a result: it resumes playback when the
     * play button is showing.
     */
    private void togglePlaybackIfVisible() {
        if (playButton.getVisibility() == View.VISIBLE) {
            presenter.togglePlayback();
        }
    }

    /**
     * Copies each sticker's selected flag onto its trim view. Run it after every focus change so
     * the timeline highlight matches the canvas.
     */
    private void syncTrimSelection() {
        for(Map.Entry<BaseSticker, StickerTrimView> entry : trimViews.entrySet()){
            StickerTrimView itemView = entry.getValue();
            BaseSticker sticker = entry.getKey();
            if(itemView != null && sticker !=null){
                sticker.isSelected();
                itemView.setSelected(sticker.isSelected());
            }
        }
    }

    private void refreshStickerSelection() {
        syncTrimSelection();
    }

    /**
     * The preview is re-anchored above the speed panel and restored by hideSpeedEditor.
     */
    final void showSpeedEditor() {
        togglePlaybackIfHidden();
        logClick("pve_speed_visit");
        RelativeLayout.LayoutParams layoutParams =
                ((RelativeLayout.LayoutParams) mainContainer.getLayoutParams());
        // Pins the preview above the speed panel. The title bar and first-level controls are
        // hidden while the speed panel is open.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_speed);
        firstLevelContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        stickerBar.setVisibility(View.VISIBLE);
        speedPanel.setVisibility(View.VISIBLE);
        // The seek bar works in seconds, so the default transition duration is divided by 1000;
        // for example, 2000 ms shows 2.0.
        speedSeekBar.setProgress(BaseTransition.defaultDuration / 1000.0f);
        Resources resources = getResources();
        // Uses durationMs from the last updateTimeLabels call. For example, 83,450 ms shows as
        // 83.4.
        float time = toTenthsSeconds(durationMs);
        String displayText = resources.getString(R.string.total_video_duration, time);
        totalTimesText.setText(displayText);
    }

    final void showTextStickerBar() {
        // The early return keeps a repeat call from logging again or toggling playback a second
        // time.
        if (stickerContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        logClick("pve_text_adjust_visit");
        togglePlaybackIfHidden();
        firstLevelContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.fl_stickers);
        stickerContainer.setVisibility(View.VISIBLE);
        // The timeline grows to 142 dp in the sticker editor. Each path that leaves the editor
        // restores 42 dp.
        timeLineView.getLayoutParams().height = (int) DensityUtil.dpToPx(142.0f);
        stickerBar.setVisibility(View.VISIBLE);
        photoList.setVisibility(View.GONE);
        addPhotoButton.setVisibility(View.GONE);
        findViewById(R.id.activity_content).setBackgroundResource(R.color.photo_edit_video_text_sticker_bg_color);
        stickerContainer.setBackgroundResource(R.color.photo_edit_video_text_sticker_bg_color);
        // Scroll restoration is posted so it runs after the newly visible container is laid out.
        stickerScrollView.post(new ScrollRestoreRunnable(this));
    }

    private void snapEndToFrame() {
        StickerTrimView trimView = getFocusedTrimView();
        if (trimView == null) {
            return;
        }
        float end = trimView.getEnd();
        int stripWidth = thumbWidth * photoAdapter.getItemCount();
        // This is the end fraction in photo units, because stripWidth divided by thumbWidth is the
        // item count. Example: 5 photos with end 0.5 gives 2.5.
        float position = stripWidth * end / thumbWidth;
        int index = (int)position;
        // Already on a frame boundary: nothing to snap
        if ((Math.abs(position - index) <= 0.05) || (Math.abs(position - index - 1) <= 0.05)) {
            return;
        }
        // Rounds up to the next photo boundary, clamped to [0, 1]. Example: 2.5 gives index 2 and
        // a new end of 3/5 = 0.6. An end of 0.59 gives 2.95, which is within 0.05 of 3, so it
        // returned above.
        float newEnd = Math.max(0.0f, Math.min(1.0f, (float) (index + 1) / photoAdapter.getItemCount()));
        if (newEnd != end) {
            trimView.setEnd(newEnd);
            if (presenter != null) {
                presenter.seekToFraction(newEnd);
            }
        }
    }

    private void snapStartToFrame() {
        StickerTrimView trimView = getFocusedTrimView();
        if (trimView == null) {
            return;
        }
        float start = trimView.getStart();
        int stripWidth = thumbWidth * photoAdapter.getItemCount();
        // The start fraction in photo units. Example: 5 photos with start 0.5 gives 2.5.
        float position = stripWidth * start / thumbWidth;
        // Only a position just below the next boundary is left alone; for example, 2.95 stays. A
        // position exactly on a boundary gives an unchanged value below, so no seek happens.
        if (Math.abs(position - ((int) position + 1)) <= 0.05) {
            return;
        }
        // Rounds down to the photo boundary at or before the start. Example: 2.5 gives 2/5 = 0.4.
        float newStart = Math.max(0.0f, Math.min(1.0f, (float) ((int) position) / photoAdapter.getItemCount()));
        if (newStart != start) {
            trimView.setStart(newStart);
            if (presenter != null) {
                presenter.seekToFraction(newStart);
            }
        }
    }

    /**
     * Moves the focused sticker's end to the full length and seeks the preview there. It does
     * nothing when nothing is focused or the end is already 1.
     */
    private void setEndToFull() {
        StickerTrimView trimView = getFocusedTrimView();
        if (trimView != null) {
            float end = trimView.getEnd();
            if (end!= 1.0f) {
                trimView.setEnd(1.0f);
                if (presenter != null) {
                    presenter.seekToFraction(1.0f);
                }
            }
        }
    }

    /**
     * Moves the focused sticker's start to 0 and seeks the preview there. It does nothing when
     * nothing is focused or the start is already 0.
     */
    private void setStartToZero() {
        StickerTrimView trimView = getFocusedTrimView();
        if (trimView == null) {
            return;
        }
        float start = trimView.getStart();
        if (start != 0.0f) {
            trimView.setStart(0.0f);
            if (presenter != null) {
                presenter.seekToFraction(0.0f);
                return;
            }
        }
    }

    final void updateTimeLabels() {
        int[] times = new int[2];
        // The presenter fills the array with the current time and the total, both in milliseconds.
        // The total is also kept in durationMs.
        presenter.getFrameBounds(times);
        currentTimeView.setText(formatTime(times[0]));
        totalLengthView.setText("Total: " + formatTime(times[1]));
        durationMs = times[1];
    }

    /**
     * The result arrives with result code 2 or 3, which onActivityResult checks whatever the
     * request code.
     */
    final void openBackgroundEditor(int selectTabPos) {
        togglePlaybackIfHidden();
        Intent backgroundActivityIntent = new Intent(this, BackgroundActivity.class);
        backgroundActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Sends the presenter's current photo index, the first photo's ratio and the tab to open.
        // BackgroundActivity is started with request code 0.
        backgroundActivityIntent.putExtra("bg_photo_pos", presenter.getCurrentIndex());
        backgroundActivityIntent.putExtra("first_photo_wh_ratio", firstPhotoRatio);
        backgroundActivityIntent.putExtra("select_tab_pos", selectTabPos);
        startActivityForResult(backgroundActivityIntent, 0);
    }

    final void openTextStickerDialog() {
        togglePlaybackIfHidden();
        TextStickerDialog textStickerDialog = new TextStickerDialog(this);
        // The done handler opens the sticker editor first, then adds a sticker from a copy of the
        // style only when the text is not empty. An empty entry just closes the dialog.
        textStickerDialog.setDoneListener((TextStyle result) -> {
            showTextStickerBar();
            TextStyle textStyle = new TextStyle(result);
            if (!TextUtils.isEmpty(textStyle.getText())) {
                TextSticker textSticker = new TextSticker(BaseApplication.context, textStyle);
                stickerLayout.addSticker(textSticker);
                firstLevelContainer.setVisibility(View.INVISIBLE);
                stickerContainer.setVisibility(View.VISIBLE);
                stickerBar.setVisibility(View.VISIBLE);
            }
            textStickerDialog.dismiss();
                }
        );
        titleBar.setVisibility(View.GONE);
        textStickerDialog.setOwnerActivity(this);
        textStickerDialog.setCanceledOnTouchOutside(false);
        // Cancelling keeps the sticker editor if it was already open. Otherwise it restores the
        // main layout, the 42 dp timeline and the title bar.
        textStickerDialog.setOnCancelListener((dialogInterface) -> {
            if (stickerContainer.getVisibility() == View.VISIBLE) {
                firstLevelContainer.setVisibility(View.INVISIBLE);
                stickerContainer.setVisibility(View.VISIBLE);
                stickerBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                timeLineView.getLayoutParams().height = (int) DensityUtil.dpToPx(42.0F);
                firstLevelContainer.setVisibility(View.VISIBLE);
                stickerContainer.setVisibility(View.GONE);
                stickerBar.setVisibility(View.GONE);
            }
        });
        textStickerDialog.setOnDismissListener(new EditorDismissListener(this));
        // The sticker bar is made INVISIBLE, not GONE, while the dialog is up. The done and cancel
        // handlers show it again.
        stickerBar.setVisibility(View.INVISIBLE);
        textStickerDialog.show();
    }

    /**
     * Called from loadPhotos after initPlayer. It adds a second decoration and scroll listener to
     * the main strip next to the ones from setupMainViews.
     */
    private void setupPhotoListListeners() {
        photoList.addItemDecoration(new EdgeMarginDecoration());
        photoList.addOnScrollListener(new ScrollSyncListener2(this));
    }

    private void clearTempFiles() {
        BackgroundThreadHelper.postBackground(new ClearTempFilesRunnable(this));
    }

    /**
     * Tolerates a null stickerLayout. When a focused sticker has a trim view, that view is
     * unselected before focus is cleared.
     */
    final void clearFocusSticker() {
        if (stickerLayout != null) {
            BaseSticker focusedSticker = stickerLayout.getFocusSticker();
            if (focusedSticker != null && trimViews.get(focusedSticker) != null) {
                trimViews.get(focusedSticker).setSelected(false);
            }
            stickerLayout.setFocusSticker(null);
        }
    }

    /**
     * Needs at least one photo; loadPhotos checks this, and onActivityResult finishes first on an
     * empty list. A bounds-only decode reads the size without loading pixels.
     */
    private void computeAspectRatio() {
        String photoPath = photos.get(0).resolvePath(true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int orientation = BitmapScaler.readRotation(photoPath);
        // Rotated images report swapped dimensions
        if (BitmapScaler.isRotated(orientation)) {
            int tmp = height;
            height = width;
            width = tmp;
        }
        // Example: a 4000×3000 file with a rotated orientation is swapped to 3000×4000, giving a
        // ratio of 0.75.
        firstPhotoRatio = width * 1.0f / height;
    }

    /**
     * Returns null when no sticker is focused or the focused one has no trim view. Every
     * trim-button action treats null as nothing to do.
     */
    private StickerTrimView getFocusedTrimView() {
        BaseSticker focusedSticker = stickerLayout.getFocusSticker();
        if (focusedSticker != null && trimViews != null && trimViews.containsKey(focusedSticker)) {
            return trimViews.get(focusedSticker);
        }
        return null;
    }

    /**
     * Undoes showSpeedEditor: it pins the preview back above the first-level container and resumes
     * playback if paused.
     */
    final void hideSpeedEditor() {
        speedPanel.setVisibility(View.GONE);
        stickerBar.setVisibility(View.GONE);
        firstLevelContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_1st_level_container);
        titleBar.setVisibility(View.VISIBLE);
        togglePlaybackIfVisible();
    }

    /**
     * Undoes showTextStickerBar: it restores the layout rule, the 42 dp timeline, the photo strip
     * and the transition background colour, and clears sticker focus.
     */
    final void hideStickerEditor() {
        firstLevelContainer.setVisibility(View.VISIBLE);
        stickerContainer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_1st_level_container);
        titleBar.setVisibility(View.VISIBLE);
        addPhotoButton.setVisibility(View.VISIBLE);
        stickerBar.setVisibility(View.GONE);
        timeLineView.getLayoutParams().height = (int) DensityUtil.dpToPx(42.0F);
        clearFocusSticker();
        photoList.setVisibility(View.VISIBLE);
        findViewById(R.id.activity_content).setBackgroundResource(
                R.color.photo_edit_video_transition_bg_color);
        stickerContainer.setBackgroundResource(R.color.photo_edit_video_transition_bg_color);
    }

    /**
     * A null session list is replaced by an empty one, which makes onResume close the screen. The
     * ratio is computed only when a first photo exists. The order matters: views first, then the
     * presenter, then the extra strip listeners.
     */
    private void loadPhotos() {
        logClick("edit_visit");
        photos = VideoMakeSession.getInstance().getPhotos();
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (photos.size() > 0) {
            computeAspectRatio();
        }
        setupMainViews();
        initPlayer();
        setupPhotoListListeners();
    }

    /**
     * The same instance is removed in onDestroy, so the field must keep the registered object.
     */
    private void registerRewardedListener() {
        rewardedListener = new RewardedAdListener(this);
        AdManager.getInstance().addRewardedVideoListener(rewardedListener);
    }

    /**
     * Needs the adapters from setupMainViews. The presenter receives the live photos list, so
     * later in-place edits in onActivityResult reach it.
     */
    private void initPlayer() {
        Bus.registerSafely(this);
        List<BaseTransition> baseTransitions = TransitionFactory.getAllTransitions();
        transitionAdapter.setTransitions(baseTransitions);
        photoAdapter.setPhotos(photos);
        sizePosition = Prefs.getInt("bg_activity_size_pos", 1);
        musicPicker = new MusicPickerImpl(this);
        musicPicker.refreshVisibility(this);
        // The same preview size is used for both width and height.
        int previewSize = PhotoVideoPresenter.previewSize;
        presenter = new PhotoVideoPresenter(
                this, previewSize, previewSize, photos, sizePosition,
                new RatioListener(this),
                new PlaybackListener(this));
        MediaUtils2.ensureWatermark(this);
        File directory = getExternalCacheDir();
        // ensureWatermark runs first so that the image decoded from the external cache directory
        // is present.
        String watermarkPath = directory + File.separator + "watermark-1.png";
        watermarkView.setImageBitmap(BitmapFactory.decodeFile(watermarkPath));
        // Must follow presenter creation, because selectPosition applies the transition through
        // it.
        selectPosition(VideoMakeSession.getInstance().getTransitionIndex());
    }

    private void initSpeedControls() {
        mainContainer = findViewById(R.id.rl_main_container);
        speedPanel = findViewById(R.id.ll_speed);
        speedSeekBar = findViewById(R.id.seek_speed);
        totalTimesText = findViewById(R.id.tv_times_total);
        speedSeekBar.setIndicatorTextDecimalFormat("0.0");
        // A one-element array gives the seek listener a mutable float it can keep between
        // callbacks.
        float[] speedHolder = new float[1];
        speedSeekBar.setOnRangeChangedListener(new SpeedSeekListener(this, speedHolder));
    }

    /**
     * The adapter's item 0 sits before transition 0, so the selected item is the position plus
     * one. For example, -1 selects item 0 and transition 3 selects item 4.
     */
    public void selectPosition(int position) {
        stopRecording();
        transitionAdapter.setSelectedIndex(position + 1);
        presenter.applyTransition(position, BaseTransition.defaultDuration);
    }

    @Override
    public void onSelectionCleared() {
        refreshStickerSelection();
        syncTrimSelection();
    }

    @Override
    public RecordProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Any earlier dialog is dismissed first so only one exists. The new one cannot be cancelled by
     * the user.
     */
    @Override
    public void startRecording() {
        dismissProgressDialog();
        progressDialog = new RecordProgressDialog(this);
        progressDialog.setCancelable(false);
        DialogUtils.showDialog(progressDialog);
    }

    public void exportVideo() {
        // Collects stickers without detaching them, so the timeline stays intact after export
        // starts.
        presenter.setStickers(collectStickerSlots(false));
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The quality is chosen from the shorter screen side. Below 720 exports 360p, below 1080
        // exports 720p, and 1080 or more lets the user pick. Example: a 720×1280 screen gives 720,
        // so it exports 720p.
        int minDimension = Math.min(screenWidth, screenHeight);
        if (minDimension < 720) {
            boolean isWatermarkVisible = watermarkView.getVisibility() == View.VISIBLE;
            presenter.exportVideo(360, isWatermarkVisible);
            logClick("homepage_pve_save_auto_360p");
        } else if (minDimension < 1080) {
            boolean isWatermarkVisible = watermarkView.getVisibility() == View.VISIBLE;
            presenter.exportVideo(720, isWatermarkVisible);
            logClick("homepage_pve_save_auto_720p");
        } else {
            QualityDialog.createQualityDialog(this, durationMs / 1000.0f, (int quality) -> {
                        logClick("homepage_pve_save_" + quality + "p");
                        // The choice can arrive after the screen starts closing, so export only
                        // runs while the activity is not finishing.
                        if (!isFinishing()) {
                            boolean isWatermarkVisible =
                                    watermarkView.getVisibility() == View.VISIBLE;
                            presenter.exportVideo(quality, isWatermarkVisible);
                        }
                    },
                    12
            ).show();
        }
    }

    /**
     * Hides or shows the watermark and its remove button together. Export reads the watermark's
     * visibility.
     */
    void setWatermarkHidden(boolean isHidden) {
        if (isHidden) {
            watermarkView.setVisibility(View.GONE);
            watermarkRemoveView.setVisibility(View.GONE);
        } else {
            watermarkView.setVisibility(View.VISIBLE);
            watermarkRemoveView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDoubleClick(BaseSticker baseSticker) {
        if (baseSticker == null) {
            return;
        }
        // The sticker is focused first. Only text stickers then open the editor, and other types
        // just become selected.
        stickerLayout.setFocusSticker(baseSticker);
        syncTrimSelection();
        if (baseSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) baseSticker;
            togglePlaybackIfHidden();
            TextStickerDialog textStickerDialog = new TextStickerDialog(this, textSticker.getStyle());
            textStickerDialog.setDoneListener((TextStyle result) -> {
                stickerBar.setVisibility(View.VISIBLE);
                timeLineView.getLayoutParams().height = (int) DensityUtil.dpToPx(142.0F);
                textStickerDialog.dismiss();
                // Clearing the text removes the sticker. Any other text restyles it from a copy
                // and redraws the layout.
                if (TextUtils.isEmpty(result.getText())) {
                    stickerLayout.removeSticker(textSticker);
                } else {
                    textSticker.updateStyle(new TextStyle(result));
                    stickerLayout.postInvalidate();
                }
            });
            // Cancelling reopens the sticker editor when it was hidden and always shows the
            // sticker bar again.
            textStickerDialog.setOnCancelListener((dialogInterface) -> {
                if (stickerContainer.getVisibility() != View.VISIBLE) {
                    firstLevelContainer.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.VISIBLE);
                }
                stickerBar.setVisibility(View.VISIBLE);
            });
            titleBar.setVisibility(View.GONE);
            stickerBar.setVisibility(View.INVISIBLE);
            textStickerDialog.show();
        }
    }

    // Formats milliseconds as mm:ss.t
    static String formatTime(long timeMs) {
        // Example: 83,450 ms gives 83 s and tenths 4, so 1 minute and 23 s, printed as "01:23.4".
        // Minutes of 10 or more print without padding.
        int totalSeconds = (int) (timeMs / 1000L);
        int tenths = (int) (timeMs % 1000L / 100L);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder();
        if (minutes >= 10) {
            sb.append(minutes);
            sb.append("");
        } else {
            sb.append("0");
            sb.append(minutes);
        }
        return sb.toString() + ":" + (seconds >= 10 ? "" + seconds : "0" + seconds) + "." + tenths;
    }

    @Override
    public MockRecorderView getRecorderView() {
        return recorderView;
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            DialogUtils.dismissDialog(progressDialog);
            progressDialog = null;
        }
    }

    /**
     * Starts this screen with a plain intent. loadPhotos reads the photos from VideoMakeSession.
     */
    public static void launch(Context context, ArrayList<Photo> photosList) {
        Intent intent = new Intent(context, PhotoVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Removes the sticker's timeline view from both the range layout and the map before resyncing
     * the selection.
     */
    @Override
    public void onStickerRemoved(BaseSticker baseSticker) {
        refreshStickerSelection();
        if (baseSticker != null && trimViews.containsKey(baseSticker)) {
            StickerTrimView trimView = trimViews.get(baseSticker);
            stickerRangeLayout.removeView(trimView);
            trimViews.remove(baseSticker);
        }
        syncTrimSelection();
    }

    /**
     * Returns the duration in seconds, truncated to tenths. Example: 83,450 ms gives 83 s,
     * minutesPart 60, fractional 23 and tenths 4, so 60 + 23 + 0.4 = 83.4.
     */
    static float toTenthsSeconds(float durationMs) {
        int totalSeconds = (int)(durationMs / 1000.0f);
        int minutesPart = (totalSeconds / 60) * 60;
        float remainder = durationMs % 1000.0f;
        int tenths = (int) (remainder / 100.0f);
        int fractional = totalSeconds % 60;
        return minutesPart + fractional + tenths / 10.0f;
    }

    @Override
    public void onStickerAdded(BaseSticker baseSticker) {
        refreshStickerSelection();
        stickerScrollView.setTouched(false);
        float scrolledWidth = (float)stickerScrollView.getScrollX() / (float)photoAdapter.getItemCount() * thumbWidth;
        if (scrolledWidth != trimRatio) {
            // Scrolls the timeline to the trimRatio fraction of the strip. Example: 0.5 × 5 photos
            // × 126 px gives 315 px.
            stickerScrollView.scrollTo((int)(trimRatio * photoAdapter.getItemCount() * thumbWidth), 0);
        }
        if (baseSticker != null) {
            StickerTrimView stickerView = trimViews.get(baseSticker);
            // A new trim view is created at trimRatio, 6 dp apart from its neighbours, and
            // inserted at index 0 so the newest sticker sits on top. A known view that was
            // detached, for example by collectStickerSlots(true), is added back.
            if (stickerView == null) {
                stickerView = new StickerTrimView(BaseApplication.context, baseSticker, trimRatio);
                int trimViewHeight = getResources().getDimensionPixelSize(R.dimen.trim_view_height);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, trimViewHeight);
                layoutParams.bottomMargin = ScreenUtils.dpToPx(6.0f);
                stickerView.setLayoutParams(layoutParams);
                stickerRangeLayout.addView(stickerView, 0);
                trimViews.put(baseSticker, stickerView);
            } else if (stickerView.getParent() == null) {
                stickerRangeLayout.addView(stickerView, 0);
            }
            // The listeners are set again on every add, so a re-attached view responds the same
            // way as a new one.
            stickerView.setOnOverScrollListener(overScrollListener);
            // Tapping a trim view toggles its sticker's focus, mirroring onClick on the canvas.
            stickerView.setOnStickerClickListener((BaseSticker sticker) -> {
                stickerScrollView.setTouched(false);
                if (!sticker.isSelected()) {
                    stickerLayout.setFocusSticker(sticker);
                    syncTrimSelection();
                } else {
                    stickerLayout.setFocusSticker(null);
                    syncTrimSelection();
                }
            });
            stickerView.setOnStickerDoubleClickListener((sticker) -> {
                    logClick("pve_text_bar_doubleclick");
                    stickerScrollView.setTouched(false);
                    onDoubleClick(sticker);
                });
            // Tapping a trim indicator opens the start or end button popup next to the tapped
            // view.
            stickerView.setOnIndicatorClickListener((View anchorView, boolean flag) -> {
                positionTrimHandles(anchorView, flag);
            });
        }
        syncTrimSelection();
    }

    /**
     * Converts each trim view to a slot in ms. Example: durationMs 12,000, start 0.25 and end 0.5
     * give 3,000–6,000 ms. Returns null when there are no trim views. With detach true it
     * also detaches listeners and removes every view.
     */
    private List<StickerSlot> collectStickerSlots(boolean detach) {
        if (stickerRangeLayout == null || stickerRangeLayout.getChildCount() == 0) {
            return null;
        }
        int slotCount = stickerRangeLayout.getChildCount();
        List<StickerSlot> slots = new ArrayList<>();
        for (int i = 0; i < slotCount; i++) {
            View childView = stickerRangeLayout.getChildAt(i);
            // Only StickerTrimView children become slots. The start and end milliseconds go to
            // setColumn and setRow, truncated by the int cast.
            if (childView instanceof StickerTrimView) {
                StickerTrimView trimView = (StickerTrimView) childView;
                BaseSticker sticker = trimView.getSticker();
                StickerSlot stickerSlot = new StickerSlot();
                float startFraction = trimView.getStart();
                float endFraction = trimView.getEnd();
                int startMs = (int)(durationMs * startFraction);
                stickerSlot.setColumn(startMs);
                int endMs = (int)(durationMs * endFraction);
                stickerSlot.setRow(endMs);
                stickerSlot.setSticker(sticker);
                slots.add(stickerSlot);
                if (detach) {
                    trimView.setOnIndicatorClickListener(null);
                    trimView.setOnOverScrollListener(null);
                    trimView.setOnStickerClickListener(null);
                    trimView.setOnStickerDoubleClickListener(null);
                }
            }
        }
        if (detach) {
            stickerRangeLayout.removeAllViews();
        }
        return slots;
    }

    /**
     * Selecting a sticker takes the same path as a double click, which opens the editor for text
     * stickers.
     */
    @Override
    public void onStickerSelected(BaseSticker baseSticker) {
        onDoubleClick(baseSticker);
    }

    /**
     * A tap toggles focus on the tapped sticker. A null sticker is ignored.
     */
    @Override
    public void onClick(BaseSticker baseSticker) {
        if (baseSticker == null) {
            return;
        }
        if (baseSticker.isSelected()) {
            stickerLayout.setFocusSticker(null);
        } else {
            stickerLayout.setFocusSticker(baseSticker);
        }
        syncTrimSelection();
    }

    @Override
    public int getPlayButtonVisibility() {
        return playButton.getVisibility();
    }

    @Override
    public void setPlayButtonVisibility(int visibility) {
        // The visibility is applied to both the play and reset buttons.
        playButton.setVisibility(visibility);
        findViewById(R.id.iv_reset).setVisibility(visibility);
    }

    // Shows only the stickers whose trim range contains the given playback fraction
    void updateStickerVisibility(float time) {
        // Uses the locked flag as the hide switch. Both ends of the range are inclusive; for
        // example, with 0.2–0.5, time 0.5 shows the sticker and 0.51 hides it. The layout is
        // redrawn only when at least one sticker changed.
        if (trimViews == null || trimViews.isEmpty()) {
            return;
        }
        boolean visibilityChanged = false;
        for (Map.Entry<BaseSticker, StickerTrimView> entry : trimViews.entrySet()) {
            BaseSticker sticker = entry.getKey();
            StickerTrimView trimView = entry.getValue();
            if (sticker == null || trimView == null) {
                continue;
            }
            float start = trimView.getStart();
            float end = trimView.getEnd();
            boolean shouldShow = time >= start && time <= end;
            if (shouldShow && sticker.isLocked()) {
                sticker.setLocked(false);
                visibilityChanged = true;
            } else if (!shouldShow && !sticker.isLocked()) {
                sticker.setLocked(true);
                visibilityChanged = true;
            }
        }
        if (visibilityChanged) {
            stickerLayout.postInvalidate();
        }
    }

    private void positionTrimHandles(View anchorView, boolean isStartHandle) {
        // Pauses playback if it is running, then shows the shadow popup. The buttons are placed 16
        // ms later.
        if (playButton.getVisibility() != View.VISIBLE) {
            presenter.togglePlayback();
        }
        stickerScrollView.setTouched(false);
        if (anchorView == null) {
            return;
        }
        stickerShadowLayout.setVisibility(View.VISIBLE);
        stickerShadowLayout.postDelayed(() -> {
            // View locations are screen coordinates, so the status-bar height is subtracted to
            // place the buttons inside the content area.
            final int heightOffset = ScreenUtils.getStatusBarHeight(getApplicationContext());
            int anchorX = ScreenUtils.getViewLocationX(anchorView);
            int anchorY = ScreenUtils.getViewLocationY(anchorView);
            int margin = getResources().getDimensionPixelSize(R.dimen.sticker_shadow_margin);
            final boolean snapToLeft;
            if (isStartHandle) {
                videoStartHandle.setVisibility(View.VISIBLE);
                clipStartHandle.setVisibility(View.VISIBLE);
                videoEndHandle.setVisibility(View.GONE);
                clipEndHandle.setVisibility(View.GONE);
                int maxWidth = Math.max(videoStartHandle.getWidth(), clipStartHandle.getWidth());
                // The buttons align to the anchor's left edge when the wider one still fits before
                // the screen's right edge. Otherwise they align to the anchor's right edge.
                snapToLeft = maxWidth + anchorX <= ScreenUtils.getScreenWidth();
                LinearLayout.LayoutParams videoStartParams =
                        (LinearLayout.LayoutParams) videoStartHandle.getLayoutParams();
                // Stacks both buttons above the anchor with one margin between each. Example:
                // anchorY 1500, margin 10, both heights 100 and status bar 60 give
                // 1500−110−10−100−60 = 1220.
                int topOffset = anchorY - (margin + clipStartHandle.getHeight()) - margin
                        - videoStartHandle.getHeight() - heightOffset;
                videoStartParams.topMargin = topOffset;
                int videoStartLeft = snapToLeft ? anchorX : anchorX + anchorView.getWidth()
                        - videoStartHandle.getWidth();
                videoStartParams.leftMargin = videoStartLeft;
                videoStartHandle.setLayoutParams(videoStartParams);
                LinearLayout.LayoutParams clipStartParams =
                        (LinearLayout.LayoutParams) clipStartHandle.getLayoutParams();
                int clipStartLeft = !snapToLeft ? anchorX + anchorView.getWidth()
                        - clipStartHandle.getWidth() : anchorX;
                clipStartParams.leftMargin = clipStartLeft;
                clipStartHandle.setLayoutParams(clipStartParams);
            } else {
                videoStartHandle.setVisibility(View.GONE);
                clipStartHandle.setVisibility(View.GONE);
                videoEndHandle.setVisibility(View.VISIBLE);
                clipEndHandle.setVisibility(View.VISIBLE);
                // The end buttons use the same placement rules as the start buttons above.
                int maxWidth = Math.max(videoEndHandle.getWidth(), clipEndHandle.getWidth());
                snapToLeft = maxWidth + anchorX <= ScreenUtils.getScreenWidth();
                LinearLayout.LayoutParams videoEndParams =
                        (LinearLayout.LayoutParams) videoEndHandle.getLayoutParams();
                int topOffset = anchorY - (margin + clipEndHandle.getHeight()) - margin
                        - videoEndHandle.getHeight() - heightOffset;
                videoEndParams.topMargin = topOffset;
                int videoEndLeft = snapToLeft ? anchorX : anchorX + anchorView.getWidth()
                        - videoEndHandle.getWidth();
                videoEndParams.leftMargin = videoEndLeft;
                videoEndHandle.setLayoutParams(videoEndParams);
                LinearLayout.LayoutParams clipEndParams =
                        (LinearLayout.LayoutParams) clipEndHandle.getLayoutParams();
                int clipEndLeft = !snapToLeft ? anchorX + anchorView.getWidth()
                        - clipEndHandle.getWidth() : anchorX;
                clipEndParams.leftMargin = clipEndLeft;
                clipEndHandle.setLayoutParams(clipEndParams);
            }
        }, 16);
    }

    @Override
    public void onRecordProgress(int progress) {
        // Progress is applied only while the dialog is showing and the screen is not finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.setPercent(progress);
        }
    }

    @Override
    public void setStatusText(String status) {
        // The same status text goes to both the music-name and song-name views.
        musicNameView.setText(status);
        songNameView.setText(status);
    }

    @Override
    public void onPositionChanged(int visibility) {}

    @Override
    public void setStatusVisibility(int visibility) {}

    @Override
    public void stopRecording() {}
}
