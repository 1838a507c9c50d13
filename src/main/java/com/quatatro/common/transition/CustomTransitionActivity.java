/*
 * Runs a screen for editing the transition between each pair of neighbouring photos: a photo strip
 * picks the position, a second strip picks the transition type, a per-type radio panel picks its
 * variant and a seek bar sets its in-duration. The edited list is the same object that
 * TransitionManager returns, so edits go straight into that shared list, and the photo strip,
 * which reads the manager, shows them after a redraw. onCreate must run initViews before initData,
 * because initData clamps the index against that list and fills adapters that initViews creates. A
 * task posted from onResume builds the preview recorder once the view has a size; each later edit
 * calls updatePreview, which stops playback and replays the transition from the current photo into
 * the next, and a recorder callback puts the still photo back when a run ends.
 */
package com.quatatro.common.transition;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import bitmap.recorder.ClipTimeline;
import app.graphics.effect.Effect;
import app.graphics.source.AssetBitmapSource;
import app.graphics.source.PhotoBitmapSource;
import media.photo.PhotoLayerFactory;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.ColorIds;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.ResourceIds;
import com.quatatro.common.ScreenUtils;
import com.quatatro.common.dialog.TransitionDialogs;
import com.quatatro.common.transition.effect.BaseTransition;
import com.quatatro.common.transition.effect.EmptyTransition;
import com.quatatro.common.transition.effect.TransitionFactory;
import com.quatatro.common.ui.FirstItemMarginDecoration;
import com.quatatro.common.ui.HorizontalLayoutManager;
import com.quatatro.common.ui.MainRelativeLayout;
import com.quatatro.common.ui.RadioContainer;
import com.prirovik.videorecorder.bitmaprecorder.mock.BitmapRecorder;
import com.prirovik.videorecorder.bitmaprecorder.mock.MockRecorderView;
import com.prirovik.videorecorder.bitmaprecorder.mock.TimedBitmapRecorder;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PveChecker;

import java.util.ArrayList;
import java.util.List;

public class CustomTransitionActivity extends BaseAppCompatActivity {

    /**
     * Set by any edit (type, variant, duration, apply-to-all) and never cleared here; returnResult
     * sends it back under the "transition_changed" extra.
     */
    boolean transitionChanged = false;

    // ==================== 核心成员变量 ====================
    private ArrayList<Photo> photos;
    /**
     * One transition per photo position: createTransitionEffect plays the entry at i from photo i
     * into photo i+1. Taken from TransitionManager in initTransitionList and edited in place.
     */
    private List<BaseTransition> transitions;
    /**
     * Created lazily in createTransitionEffect and reused for every later preview.
     */
    private PhotoLayerFactory bitmapCache;
    /**
     * Selected photo position, also used as the index into transitions; initData clamps it to the
     * last transition, so with an empty list it becomes -1.
     */
    int currentIndex;

    // ==================== 预览相关 ====================
    MockRecorderView recorderView;
    /**
     * Created once, either by PreviewInitTask or by the first updatePreview, whichever runs first;
     * package access lets those classes reach it.
     */
    BitmapRecorder recorder;

    // ==================== RecyclerView 相关 ====================
    RecyclerView photoRecycler;
    private RecyclerView transitionRecycler;
    /**
     * Both adapters report taps through select; the listeners set in initPhotoList and
     * initTransitionList update currentIndex or replace the transition.
     */
    private PhotoTransitionAdapter photoAdapter;
    private TransitionAdapter transitionAdapter;

    // ==================== UI 控件 ====================
    private LinearLayout controlLayout;
    /**
     * Confirmation bubble opened by the apply-all button; while it is visible the back key only
     * hides it.
     */
    private View applyAllTips;
    private View seekBarLayout;
    /**
     * Floating duration label, package-visible because DurationSeekListener shows it while the
     * thumb is dragged; setDurationMargin moves it.
     */
    LinearLayout durationLayout;
    private TextView durationText;
    /**
     * Progress is the in-duration minus 200 ms; updateDurationControls sets its range for each
     * transition.
     */
    private AppCompatSeekBar durationSeekBar;

    /**
     * Handles a variant change in any of the five per-type panels: the variant is stored on the
     * transition at currentIndex and the preview is replayed. Other container ids are ignored, and
     * the bounds check stops an out-of-range index from throwing.
     */
    private RadioContainer.OnCheckedChangedListener radioCheckedListener = (RadioContainer container, View checkedView, int variant) -> {
        // 过渡参数变体切换监听
        int containerId = container.getId();
        if (containerId == IdRes.transition_push_container
                || containerId == IdRes.transition_dynamic_container
                || containerId == IdRes.transition_fence_container
                || containerId == IdRes.transition_xfade_container
                || containerId == IdRes.transition_slide_container) {
            transitionChanged = true;
            if (transitions != null && currentIndex >= 0 && currentIndex < transitions.size()) {
                transitions.get(currentIndex).setVariant(variant);
                updatePreview();
            }
        }
    };

    /**
     * 获取指定位置的过渡类型 ID
     *
     * @param index 过渡索引
     * @return 类型 ID，无效返回 -1
     */
    private int getTransitionType(int index) {
        // -1 means no transition at this position; updateContainerVisibility turns it into hiding
        // every panel and the transition strip into no selection.
        if (transitions == null || index < 0 || index >= transitions.size()) {
            return -1;
        }
        return transitions.get(index).getTypeId();
    }

    /**
     * 获取指定位置的过渡效果
     *
     * @param index 照片索引（作为前一张照片的位置）
     */
    final BaseTransition getTransitionAt(int index) {
        // Unlike getTransitionType, an index past the end falls back to the last entry: with 4
        // photos and 3 transitions, selecting photo 3 still shows and edits the duration of
        // transition 2. A negative index yields null.
        if (transitions == null || transitions.isEmpty()) {
            return null;
        }

        // 如果索引有效，返回对应的过渡
        if (index >= 0 && index < transitions.size()) {
            return transitions.get(index);
        }

        // 如果索引越界（比如选中最后一张），返回最后一个过渡
        if (index >= transitions.size()) {
            return transitions.get(transitions.size() - 1);
        }

        return null;
    }

    /**
     * 刷新预览，显示指定照片的静态画面
     *
     * @param pos 照片索引
     */
    final void refreshPreview(int pos) {
        // Before layout the view is 0 by 0 and there is nothing to scale to; PreviewInitTask calls
        // this again after the layout pass.
        if (recorderView.getWidth() == 0 || recorderView.getHeight() == 0) {
            return;
        }
        if (photos != null && pos >= 0 && pos < photos.size()) {
            PhotoBitmapSource previewSource = new PhotoBitmapSource(photos.get(pos));
            // The photo is scaled to the view's current width and height, the same area the
            // recorder draws into.
            Bitmap bm = previewSource.scale(photos.get(pos).resolvePath(true), recorderView.getWidth(), recorderView.getHeight());
            recorderView.setImageBitmap(bm);
        }
    }

    // ==================== 控制容器管理 ====================

    /**
     * 根据过渡类型显示对应的控制容器
     * <p>
     * 隐藏其他参数调节容器，
     * 显示与当前过渡类型匹配的控制面板。
     * </p>
     *
     * @param transitionType 目标过渡类型
     */
    private void updateContainerVisibility(int transitionType) {
        // Relies on the children of controlLayout being ordered by transition type id: child i is
        // the panel for type i, so a type of -1 or one beyond the child count hides them all.
        int childCount = controlLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View containerView = controlLayout.getChildAt(index);
            boolean shouldShow = index == transitionType;
            containerView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

            // The visible panel shows the variant stored on the current transition, so switching
            // photos brings back each transition's own choice.
            if (shouldShow && containerView instanceof RadioContainer) {
                if (transitions != null && currentIndex < transitions.size()) {
                    BaseTransition currentTransition = transitions.get(currentIndex);
                    ((RadioContainer) containerView).setChecked(currentTransition.getVariant());
                }
            }
        }
    }

    /**
     * 平滑滚动到指定过渡位置
     *
     * @param transitionType 目标过渡类型
     */
    private void scrollToTransition(int transitionType) {
        // The type id doubles as the position in the transition strip, as in initData and
        // initTransitionList; -1 means there is nothing to scroll to.
        if (transitionType >= 0 && transitionType < transitionAdapter.getItemCount()) {
            transitionRecycler.smoothScrollToPosition(transitionType);
        }
    }

    /**
     * 设置返回结果
     */
    private void returnResult() {
        // Only sets the result; each caller closes the screen itself afterwards, through
        // onBackPressed or the back key.
        Intent intent = new Intent();
        intent.putExtra("transition_changed", transitionChanged);
        setResult(RESULT_OK, intent);
    }

    /**
     * 将当前滑块的时长应用到所有过渡效果
     */
    private void applyToAll() {
        if (transitions == null || transitions.isEmpty()) {
            return;
        }
        // Same mapping as the seek bar: progress 300 gives every transition an in-duration of 500
        // ms.
        int duration = 200 + durationSeekBar.getProgress();
        for (BaseTransition item : transitions) {
            item.setInDuration(duration);
        }

        transitionChanged = true;
        // The result is set here because the bubble handler calls onBackPressed right after; the
        // preview is not replayed since the screen is closing.
        returnResult();
    }

    /**
     * 创建转场视频动画
     *
     * @return 当前位置的转场效果，没有下一张照片时返回 null
     */
    private Effect createTransitionEffect() {
        // Made on the first preview and reused; the single-photo branch below does not use it.
        if (bitmapCache == null) {
            bitmapCache = new PhotoLayerFactory(4);
        }
        int size = photos.size();
        BaseTransition transition = transitions.get(currentIndex);
        // With one photo the transition runs from the photo into itself, both sides sharing one
        // source.
        if (size == 1) {
            AssetBitmapSource assetBitmapSource = new AssetBitmapSource(photos.get(0).resolvePath(true));
            return transition.build(assetBitmapSource, assetBitmapSource);
        } else if (currentIndex + 1 < photos.size()) {
            return transition.build(bitmapCache.fromPhoto(photos.get(currentIndex)), bitmapCache.fromPhoto(photos.get(currentIndex + 1)));
        }
        return null;
    }

    // ==================== 初始化方法 ====================

    /**
     * 初始化所有视图组件
     * <p>
     * 包括：
     * - 控制容器
     * - 图片预览控件
     * - 过渡效果列表
     * - 照片选择列表
     * - 时长调节条
     * - 点击事件监听
     * </p>
     */
    private void initViews() {
        applyAllTips = findViewById(IdRes.apply_all_tips_layout);

        // ==================== 技巧使用按钮点击事件 ====================
        findViewById(IdRes.tech_use_iv).setOnClickListener(v -> {
            // Each button logs one of two event names depending on PveChecker.isPveApp; the
            // handlers below repeat this pattern.
            if (PveChecker.isPveApp()) {
                logClick("pve_transition_tutorial");
            } else {
                logClick("slideshow_transition_tutorial");
            }
            TransitionDialogs.showCustomizeDialog(this);
        });

        // ==================== 完成按钮点击事件 ====================
        findViewById(IdRes.effect_iv).setOnClickListener(v -> {
            if (PveChecker.isPveApp()) {
                logClick("pve_transition_done");
            } else {
                logClick("slideshow_transition_done");
            }
            // The result is set first so transitionChanged goes back with the closing screen.
            returnResult();
            onBackPressed();
        });

        // ==================== 应用到所有按钮点击事件 ====================
        findViewById(IdRes.apply_all_iv).setOnClickListener(v -> {
            if (PveChecker.isPveApp()) {
                logClick("pve_transition_applytoall");
            } else {
                logClick("slideshow_transition_applytoall");
            }
            // This button only opens the confirmation bubble; applying happens when the bubble's
            // own layout is tapped.
            applyAllTips.setVisibility(View.VISIBLE);
        });

        // ==================== 应用到所有提示气泡点击事件 ====================
        findViewById(IdRes.apply_all_layout).setOnClickListener(v -> {
            if (PveChecker.isPveApp()) {
                logClick("pve_transition_applytoall_bubble");
            } else {
                logClick("slideshow_transition_applytoall_bubble");
            }
            // Applies the seek bar's duration to every transition and sets the result, then the
            // screen closes.
            applyToAll();
            onBackPressed();
        });

        // A tap on the bubble layer itself just hides it without applying.
        applyAllTips.setOnClickListener(v -> {
            applyAllTips.setVisibility(View.GONE);
        });

        // 初始化所有子模块
        controlLayout = findViewById(IdRes.transition_control_layout);
        recorderView = findViewById(IdRes.main_iv);
        initTransitionList();
        initPhotoList();
        initSeekBar();
    }

    /**
     * 从 Intent 中提取 Activity 启动参数
     */
    private void initData() {
        // If the extra is missing, photos is null; the adapter's setItems treats that as an empty
        // list.
        photos = getIntent().getParcelableArrayListExtra("photoList");
        getIntent().getIntExtra("speed", 1000);
        currentIndex = getIntent().getIntExtra("index", 0);
        // Clamped against the transition list, not the photo list: with 4 photos and 3 transitions
        // an index of 3 becomes 2.
        if (currentIndex >= this.transitions.size()) {
            currentIndex = this.transitions.size() - 1;
        }

        // 加载照片
        photoAdapter.setItems(photos, currentIndex);

        // 加载过渡效果列表
        int transitionType = getTransitionType(currentIndex);
        // Positions in this list are treated as type ids: the current type id becomes the selected
        // position, and createTransition is later called with the tapped position.
        List<BaseTransition> availableTransitions = TransitionFactory.getNonShuffleTransitions();
        transitionAdapter.setItems(availableTransitions, transitionType);

        // 更新UI显示
        updateContainerVisibility(transitionType);
        // Scrolling, panel and duration are synced for the first selection; the preview waits for
        // PreviewInitTask because the view has no size yet.
        scrollToTransition(transitionType);
        updateDurationControls();
    }

    /**
     * 初始化照片列表（水平滚动）
     * <p>
     * 配置：
     * - 水平滚动布局
     * - 第一项边距装饰
     * - 禁用默认动画
     * - 适配器和选择监听
     * </p>
     */
    private void initPhotoList() {
        photoRecycler = findViewById(IdRes.photo_iv);
        // Change animations are off so a changed item redraws its highlight without the default
        // cross-fade.
        disableItemAnimation(photoRecycler);
        photoRecycler.setLayoutManager(new HorizontalLayoutManager(this));

        int leftMargin = getResources().getDimensionPixelSize(ResourceIds.content_left_margin);
        photoRecycler.addItemDecoration(new FirstItemMarginDecoration(leftMargin));

        photoAdapter = new PhotoTransitionAdapter();
        photoRecycler.setAdapter(photoAdapter);

        // Called by select only when a different photo is tapped: the strip highlight is already
        // updated, and the rest of the screen follows the new position.
        photoAdapter.setItemSelectedListener((v, p) -> {
            // 更新照片索引和高亮
            this.currentIndex = p;
            // The still frame is shown first; updatePreview then stops any running playback and
            // plays this position's transition.
            refreshPreview(p);

            // 同步过渡效果列表和控制容器
            int transitionType = getTransitionType(p);
            updateContainerVisibility(transitionType);
            // false keeps this programmatic selection from firing the transition listener, which
            // would replace the transition.
            transitionAdapter.select(transitionType, false);
            scrollToTransition(transitionType);

            updatePreview();
            updateDurationControls();
        });
    }

    /**
     * 初始化过渡效果列表（水平滚动）
     * <p>
     * 配置：
     * - 水平滚动布局
     * - 禁用默认动画
     * - 适配器和选择监听
     * </p>
     */
    private void initTransitionList() {
        // The radio listeners are attached first; transitions is then taken by reference from
        // TransitionManager, so every edit below changes the shared list.
        initRadioContainers();
        this.transitions = TransitionManager.getInstance().getTransitions();

        // 初始化 RecyclerView
        transitionRecycler = findViewById(IdRes.transition_rv);
        disableItemAnimation(transitionRecycler);
        transitionRecycler.setLayoutManager(new HorizontalLayoutManager(this));

        // 创建适配器
        transitionAdapter = new TransitionAdapter();


        // Runs only when a type other than the current one is tapped, since select ignores a
        // repeat; p is the type id.
        transitionAdapter.setItemSelectedListener((v, p) -> {
            if (PveChecker.isPveApp()) {
                logClick("pve_transition_single");
            } else {
                logClick("slideshow_transition_single");
            }
            transitionChanged = true;
            if (this.transitions != null && currentIndex >= 0 && currentIndex < this.transitions.size()) {
                // The old entry is replaced, not modified: the new transition gets variant 0 and
                // inherits only the in-duration, so a variant chosen for the old type is dropped.
                BaseTransition preTrans = this.transitions.get(currentIndex);
                this.transitions.remove(currentIndex);
                BaseTransition transition = TransitionFactory.createTransition(p, 0);
                if (preTrans != null) {
                    transition.setInDuration(preTrans.getInDuration());
                }
                this.transitions.add(currentIndex, transition);

                updateContainerVisibility(p);
                // The photo strip reads its icons from the shared list, so it has to be redrawn to
                // show the new type.
                photoAdapter.notifyDataSetChanged();
                updatePreview();
                updateDurationControls();
            }
        });

        transitionRecycler.setAdapter(transitionAdapter);
    }

    /**
     * Attaches one shared listener to the five variant panels; the listener tells them apart by
     * container id.
     */
    private void initRadioContainers() {
        // 初始化各过渡类型的 RadioContainer 并设置监听
        RadioContainer pushContainer = findViewById(IdRes.transition_push_container);
        RadioContainer dynamicContainer = findViewById(IdRes.transition_dynamic_container);
        RadioContainer fenceContainer = findViewById(IdRes.transition_fence_container);
        RadioContainer xfadeContainer = findViewById(IdRes.transition_xfade_container);
        RadioContainer slideContainer = findViewById(IdRes.transition_slide_container);

        pushContainer.setOnCheckedChangedListener(radioCheckedListener);
        dynamicContainer.setOnCheckedChangedListener(radioCheckedListener);
        fenceContainer.setOnCheckedChangedListener(radioCheckedListener);
        xfadeContainer.setOnCheckedChangedListener(radioCheckedListener);
        slideContainer.setOnCheckedChangedListener(radioCheckedListener);
    }

    /**
     * 初始化时长调节条
     * <p>
     * 配置：
     * - 时长滑块调节
     * - 滑块数值变化监听
     * - 时长提示的初始位置
     * </p>
     */
    private void initSeekBar() {
        // 时长调节SeekBar
        durationSeekBar = findViewById(IdRes.seek_bar);
        durationLayout = findViewById(IdRes.transition_length_layout);
        durationText = findViewById(IdRes.transition_length_tv);
        seekBarLayout = findViewById(IdRes.seekbar_layout);

        // 拖动时同步更新时长提示的位置和文本
        durationSeekBar.setOnSeekBarChangeListener(new DurationSeekListener(this));
        // Starts the label at the left end; the listener moves it as the progress changes.
        setDurationMargin(0);
    }

    // ==================== 预览相关方法 ====================

    /**
     * 通用预览更新方法（使用 MockRecorderView + TimedBitmapRecorder）
     * <p>
     * 有过渡效果时播放转场，否则显示当前照片的静态画面。
     * </p>
     * <p>
     * MockRecorderView 负责显示画面，TimedBitmapRecorder 负责录制和播放。
     * </p>
     */
    final void updatePreview() {
        // Any running playback is stopped first, then a new timeline replaces the recorder's old
        // one.
        try {
            // 停止之前的播放
            stopPlayback();

            // 首次创建 recorder
            if (recorder == null) {
                // If the view has not been laid out its width is 0, Bitmap.createBitmap throws,
                // and the catch below leaves recorder null until a later call.
                int width = recorderView.getWidth();
                int height = recorderView.getHeight();

                Bitmap mockBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // 创建基于该 Bitmap 的录制器
                recorder = new TimedBitmapRecorder(mockBitmap, 30, width * height * 12);
                // When a run finishes this listener shows the still photo again.
                recorder.setRenderer(new PreviewFrameListener(this));
                // 设置录制器
                recorderView.setRecorder(recorder);
            }

            // ========== 转场模拟 ==========
            if (transitions == null || currentIndex >= transitions.size()) {
                // With no transition for this position only the still photo is shown.
                if (currentIndex < photos.size()) {
                    refreshPreview(currentIndex);
                }
                return;
            }

            if (photos == null || currentIndex >= photos.size()) {
                return;
            }

            // 创建时间轴
            ClipTimeline timeline = new ClipTimeline();
            // Timeline and recorder are linked both ways before the clip is added and playback
            // starts.
            timeline.setRecorder(recorder);
            recorder.setTimeline(timeline);

            Effect transitionEffect = createTransitionEffect();
            if (transitionEffect != null) {
                timeline.addClip(transitionEffect);
            }
            recorder.start();

        } catch (Exception e) {
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // stop(true) is called only while playback is running: before each replay and in onPause.
        if (recorder != null && recorder.isRunning()) {
            recorder.stop(true);
        }
    }

    /**
     * 更新时长相关控件显示
     * <p>
     * 根据当前选中的过渡类型：
     * - EmptyTransition: 隐藏时长控制
     * - 其他过渡: 显示时长控制
     * </p>
     */
    private void updateDurationControls() {
        // Uses the fallback of getTransitionAt, so the last photo shows the duration of the last
        // transition.
        BaseTransition currentTransition = getTransitionAt(currentIndex);
        if (currentTransition != null) {
            if (currentTransition instanceof EmptyTransition) {
                // 空过渡不显示时长控制
                seekBarLayout.setVisibility(View.GONE);
                // The apply-to-all button is hidden only when isPveApp is true; otherwise its
                // visibility is left as it is.
                if (PveChecker.isPveApp()) {
                    // 空过渡隐藏应用到所有按钮
                    findViewById(IdRes.apply_all_iv).setVisibility(View.INVISIBLE);
                }
            } else {
                if (PveChecker.isPveApp()) {
                    findViewById(IdRes.apply_all_iv).setVisibility(View.VISIBLE);
                }
                seekBarLayout.setVisibility(View.VISIBLE);
                int duration = currentTransition.getInDuration();
                // The range is recomputed for each transition, so the in-duration runs from 200 ms
                // to half of getDuration(): with getDuration() 2000 the bar spans 0..800, for
                // 200..1000 ms. setMax comes first so setProgress is not clamped by the previous
                // transition's range.
                durationSeekBar.setMax(currentTransition.getDuration() / 2 - 200);
                durationSeekBar.setProgress(duration - 200);
            }
        }
    }

    /**
     * 更新时长文本显示
     * <p>
     * 根据当前滑块数值，显示对应的秒数（保留1位小数）。
     * 值单位：毫秒，滑块进度加 200 即为过渡时长
     * </p>
     */
    @SuppressLint("SetTextI18n")
    final void updateDurationText() {
        // Truncates to tenths: progress 1350 gives 1550 ms and the text 1.5s.
        int progress = durationSeekBar.getProgress() + 200;
        int seconds = progress / 1000;
        int decimal = (progress % 1000) / 100;
        durationText.setText(seconds + "." + decimal + "s");
    }

    // ==================== 生命周期方法 ====================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PveChecker.isPveApp()) {
            logClick("pve_transition_visit");
        } else {
            logClick("slideshow_transition_visit");
        }
        setContentView(LayoutIds.activity_custom_transition);
        setStatusBarColor(ColorIds.bg);
        // initViews must come before initData, which reads transitions and fills the adapters
        // created there.
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果提示框显示中，隐藏提示框并拦截返回键
            if (applyAllTips.getVisibility() == View.VISIBLE) {
                // Returning false without calling super keeps the activity open.
                applyAllTips.setVisibility(View.GONE);
                return false; // 拦截返回键，只关闭提示框
            }

            if (PveChecker.isPveApp()) {
                logClick("pve_transition_return");
            } else {
                logClick("slideshow_transition_return");
            }
            // The result is set before super handles the back key and closes the screen.
            this.returnResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainRelativeLayout layout = findViewById(IdRes.rl_main_container);
        // -1 marks a missing extra; only a ratio that was actually passed is applied to the main
        // container.
        if (getIntent() != null &&
                getIntent().getFloatExtra("sizeRatio", -1) != -1) {
            layout.setRatio(getIntent().getFloatExtra("sizeRatio", 1f));
        }
        // Posted so it runs after the layout pass has sized recorderView; the task checks for a
        // zero size anyway. It runs on every resume, so returning to the screen replays the
        // preview.
        layout.post(new PreviewInitTask(this));
    }

    @Override
    protected void onPause() {
        // Playback stops while the screen is hidden; the next onResume starts it again.
        stopPlayback();
        super.onPause();
    }

    /**
     * fraction is the slider position 0..1. At density 1 and a 360 px-wide screen, the margin is
     * 25 px at 0 and 25 + 267 = 292 px at 1.
     */
    void setDurationMargin(float fraction) {
        // Only the left margin changes, so the label slides horizontally along the bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) durationLayout.getLayoutParams();
        params.leftMargin = (int) (ScreenUtils.dpToPx(38f)
                + ScreenUtils.dpToPx(17f) / 2 - ScreenUtils.dpToPx(43f) / 2 +
                fraction * (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(38f + 38f) - ScreenUtils.dpToPx(17f)));
        durationLayout.setLayoutParams(params);
    }

    /**
     * 禁用 RecyclerView 的默认动画
     *
     * @param recycler 目标 RecyclerView
     */
    private void disableItemAnimation(RecyclerView recycler) {
        // A null RecyclerView is ignored here instead of throwing.
        if (recycler != null) {
            RecyclerView.ItemAnimator animator = recycler.getItemAnimator();
            // Only an animator of type SimpleItemAnimator is changed. Any other animator is left as it is.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                animator.setChangeDuration(0);
            }
        }
    }

}
