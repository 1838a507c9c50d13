/*
 * Edits how one photo of the current video session sits on its canvas: background color or blurred
 * background, zoom, edge alignment and canvas size. onCreate picks the photo by intent position,
 * decodes a screen-sized, rotated and mirrored bitmap into a PhotoView, then wires the zoom seek
 * bar, align buttons, color list, color wheel and size options to helper listeners that call back
 * into this activity's package-visible fields and methods. Edits go into the Photo as they happen;
 * finishWithResult stores the final matrix and returns a PhotoAdjustBean.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.Analytics;
import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.background.ColorPalette;
import com.quatatro.common.background.photoview.PhotoView;
import com.quatatro.common.size.SizeOptionsView;
import com.quatatro.common.ui.BackgroundColorAdapter;
import com.quatatro.common.ui.ColorPickerContainer;
import com.quatatro.common.ui.MainRelativeLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.xw.repo.BubbleSeekBar;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoActivity;
import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.BitmapBlur;
import com.prirovik.zenutilis.ParcelableMatrix;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.Prefs;
import com.quatatro.common.ScreenUtils;
import com.prirovik.zenutilis.ToastUtils;
import com.prirovik.zenutilis.DensityUtil;
import com.zentertain.videoflip.R;

import java.util.ArrayList;

import app.bitmap.BitmapScaler;

public class BackgroundActivity extends BaseAppCompatActivity {
    /**
     * The session photo being edited; helper listeners change it directly, so its state changes
     * before finishWithResult runs.
     */
    Photo photo;
    private String photoPath;
    private Bitmap photoBitmap;

    PhotoView photoView;
    /**
     * Read by ZoomSeekBarListener: at progress 50 the view scale becomes 1 plus this value.
     */
    float maxZoomScale;
    private boolean isFirstLoad = true;

    ImageView scaleTypeButton, leftButton, rightButton;
    ColorPickerContainer colorPickerContainer;
    private BackgroundColorAdapter.ColorSelectListener colorListener;
    private BackgroundColorAdapter colorAdapter;
    BubbleSeekBar zoomSeekBar;
    ImageView doneButton;
    /**
     * Start values compared in finishWithResult to decide whether to log the background adjust
     * event.
     */
    private int originalColor, scaleType;
    TextView tipText;
    /**
     * sizePosition is the size option saved from the last visit, kept to detect a change on
     * finish; colorPosition is the list index restored after the color wheel closes.
     */
    private int sizePosition, colorPosition;
    private MainRelativeLayout mainLayout;
    int sizeOption = SIZE_FULL;
    private View sizeFitLayout;
    private View closeBgView;
    View applyAllView;

    /**
     * Set by alignment and by zoom changes other than the default; while false, an otherwise
     * untouched photo falls back to center crop on finish.
     */
    boolean hasManualPosition = false;

    /**
     * Effect and color captured when the color wheel opens and read back by
     * applyPendingBackground.
     */
    private ColorState colorState;
    /**
     * Decides what back does while the wheel is open: false applies the pending background, true
     * only hides the picker.
     */
    boolean isColorPickerMode = false;
    float minZoomScale = .5f;
    private float defaultScale = 1f;
    private Handler handler = new Handler();
    /**
     * Drops the first color selection callback after start, so only later selections apply a
     * color.
     */
    private boolean skipColorCallback = true;

    @SuppressWarnings("Convert2Lambda")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        logClick("pve_bgnsize_visit");

        getWindow().setWindowAnimations(0);
        setContentView(R.layout.background_activity);

        doneButton = findViewById(R.id.iv_done);

        ArrayList<Photo> photos = VideoMakeSession.getInstance().getPhotos();
        // With an empty session the activity closes at once; otherwise "bg_photo_pos" picks the
        // photo, defaulting to the first.
        if (photos.size() < 1) {
            // No photos to do anything with
            finish();
            return;
        } else {
            int photoPosition = getIntent().getIntExtra("bg_photo_pos", 0);
            photo = photos.get(photoPosition);
        }

        if (photo == null || TextUtils.isEmpty(photo.getPath())) {
            finish();
            return;
        }

        photoPath = photo.resolvePath(true);

        scaleTypeButton = findViewById(R.id.iv_scale_type);
        // The photo's sample size serves as its scale type here: 2 shows the full-size icon on the
        // toggle, any other value the fit icon.
        scaleType = photo.getSampleSize();
        if (photo.getSampleSize() != 2) {
            // show fit button
            scaleTypeButton.setImageResource(R.drawable.background_fit_selector);
        } else {
            scaleTypeButton.setImageResource(R.drawable.background_full_selector);
        }
        originalColor = photo.getBackgroundColor();
        sizePosition = Prefs.getInt("bg_activity_size_pos", sizeOption);

        int targetWidth = ScreenUtils.getScreenWidth();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, so no pixels are allocated before the sample
        // size is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        int orientation = BitmapScaler.readRotation(photoPath);

        // Get minimum inSampleSize with which width or height is still >= targetSize
        int sampleSize = Math.min(sourceWidth / targetWidth, sourceHeight / targetWidth);
        options.inJustDecodeBounds = false;
        // Example: a 4000x3000 photo on a 1080-wide screen gives min(3, 2) = 2, so the decode
        // halves each side to 2000x1500.
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        try {
            photoBitmap = BitmapFactory.decodeFile(photoPath, options);
        } catch (Exception e) {
            ToastUtils.showText("Decoding photo failed");
            finish();
            return;
        }

        // The file's EXIF orientation is applied before the photo's own rotation and mirror; a
        // null result closes the activity below.
        photoBitmap = BitmapScaler.rotateBitmap(photoBitmap, orientation);

        if (photoBitmap == null) {
            finish();
            return;
        }

        // Rotate & mirror
        rotateAndMirrorBitmap();

        photoView = findViewById(R.id.photo_view);
        tipText = findViewById(R.id.tv_pinch_tip);

        photoView.setImageBitmap(photoBitmap);
        photoView.setOnMatrixChangeListener(new PhotoViewRectListener(this));

        scaleTypeButton.setOnClickListener(new BackgroundFitToggleListener(this));

        mainLayout = findViewById(R.id.main_layout);

        photoView.setMediumScale(.5f);
        photoView.setMinimumScale(.1f);
        photoView.setMaximumScale(3f);
        photoView.setUserActionListener(new PhotoViewStateListener(this));

        // Zoom controls, left / right buttons, and slider
        setupZoomControls();

        // Apply all button
        setupApplyAllViews();

        final RecyclerView rvColors = findViewById(R.id.rv_colors);
        rvColors.setHasFixedSize(true);
        rvColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // List position 0 is the color wheel entry, so palette index i sits at position i + 1 and
        // a color outside the palette selects position 0.
        int paletteIndex = ColorPalette.indexOfColor(photo.getBackgroundColor());
        int selectedPosition = paletteIndex == -1 ? 0 : paletteIndex + 1;
        colorPosition = selectedPosition;
        // Stores the previously selected index so that closing the wheel can restore it, then
        // applies the new choice.
        colorListener = (selectedIndex, oldIndex) -> {
            if (skipColorCallback) {
                skipColorCallback = false;
                return;
            }
            BackgroundActivity.this.colorPosition = oldIndex;
            // Before layout the view has zero size, so the choice is retried after 16 ms; that
            // delayed path does not log the adjust event.
            if (photoView.getWidth() == 0 || photoView.getHeight() == 0) {
                photoView.postDelayed(() -> {
                    applyColorOption(selectedIndex);
                }, 16);
            } else {
                logClick("pve_edit_background_adjust");
                applyColorOption(selectedIndex);
            }
        };
        colorAdapter = new BackgroundColorAdapter(photoPath, selectedPosition, colorListener);
        // Start position 1 forces white on the view; any other start position shows the photo's
        // stored background color.
        if (selectedPosition == 1) {
            photoView.setBgColor(Color.WHITE);
        } else {
            photoView.setBgColor(photo.getBackgroundColor());
        }

        sizeFitLayout = findViewById(R.id.size_fit_layout);
        colorPickerContainer = findViewById(R.id.color_pick_container);
        colorPickerContainer.setOnColorListener(new ColorWheelListener(this));
        closeBgView = findViewById(R.id.iv_close_bg);
        closeBgView.setOnClickListener(new ColorWheelCancelListener(this));
        rvColors.setAdapter(colorAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        rvColors.addItemDecoration(dividerItemDecoration);

        SizeOptionsView sizeOptionsView = findViewById(R.id.size_options_view);
        sizeOption = sizePosition;
        sizeOptionsView.setCheckedPosition(sizePosition);
        sizeOptionsView.setOnCheckedListener(new SizeOptionsListener(this));
        sizeOptionsView.post(new RefreshRunnable(this));

        CommonTabLayout tabLayout = findViewById(R.id.tab_layout);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new BackgroundTabProvider(this));
        tabEntities.add(new SizeTabProvider(this));
        tabLayout.setTabData(tabEntities);

        tabLayout.setOnTabSelectListener(new TabSwitchListener(this, rvColors, sizeOptionsView));
        // "select_tab_pos" opens tab 0 (colors) or 1 (sizes); any other value leaves both views as
        // inflated.
        int tabPos = getIntent().getIntExtra("select_tab_pos", 0);
        tabLayout.setCurrentTab(tabPos);
        if (tabPos == 0) {
            rvColors.setVisibility(View.VISIBLE);
            sizeOptionsView.setVisibility(View.GONE);
        } else if (tabPos == 1) {
            sizeOptionsView.setVisibility(View.VISIBLE);
            rvColors.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (colorPickerContainer.getVisibility() == View.VISIBLE) {
            // Outside color picker mode the pending background is applied,
            // otherwise the picker is only hidden
            if (!isColorPickerMode) {
                applyPendingBackground();
            } else {
                setColorPickerVisible(false);
            }
            logClick("pve_edit_colorwheel_back");
        } else {
            // Outside the picker, back acts as the done button, which here finishes with result 2.
            doneButton.performClick();
            logClick("pve_bgnsize_return");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void rotateAndMirrorBitmap() {
        Matrix matrix = new Matrix();
        // Rotation is skipped for multiples of 360; both transforms pivot on the bitmap center, so
        // a 90 degree turn yields a bitmap with width and height swapped.
        if (photo.getRotation() % 360 != 0) {
            matrix.postRotate(photo.getRotation(), photoBitmap.getWidth() / 2, photoBitmap.getHeight() / 2);
        }
        if (photo.isMirrored()) {
            matrix.postScale(-1, 1, photoBitmap.getWidth() / 2f, photoBitmap.getHeight() / 2f);
        }
        // Filtering smooths the rotated or mirrored pixels; the result replaces photoBitmap.
        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
    }

    /** Sets up the "apply to all" bubble dialog and buttons */
    private void setupApplyAllViews() {
        View rlAllSave = findViewById(R.id.rl_all_save);
        // The bubble is hidden by tapping it, shown by the apply-all icon, and its inner panel
        // finishes with result 3.
        rlAllSave.setOnClickListener(new HideViewClickListener(this, rlAllSave));

        applyAllView = findViewById(R.id.iv_apply_all);
        applyAllView.setOnClickListener(new ApplyToAllClickListener(this, rlAllSave));

        View llApplyToAll = findViewById(R.id.ll_apply_to_all);
        llApplyToAll.setBackground(DensityUtil.createRoundedDrawable(Color.WHITE, DensityUtil.dpToPx(8f)));
        llApplyToAll.setOnClickListener(new ApplyToAllBubbleListener(this));

        doneButton.setOnClickListener(new DoneClickListener(this));
    }

    private void setupZoomControls() {
        leftButton = findViewById(R.id.iv_left);
        leftButton.setOnClickListener(new AlignLeftClickListener(this));

        rightButton = findViewById(R.id.iv_right);
        rightButton.setOnClickListener(new AlignRightClickListener(this));

        zoomSeekBar = findViewById(R.id.seekbar);
        // The seek bar starts from the photo's stored crop padding, which ZoomSeekBarListener
        // updates as it moves.
        zoomSeekBar.setProgress(photo.getCropPadding());
        zoomSeekBar.setOnProgressChangedListener(new ZoomSeekBarListener(this));
    }

    /** Saves and finishes this activity with the specified result code */
    @SuppressWarnings("Convert2streamapi")
    final void finishWithResult(int result) {
        // Stores the size choice so the next visit starts with it.
        Prefs.putInt("bg_activity_size_pos", sizeOption);
        Matrix matrix = new Matrix();
        photoView.getSuppMatrix(matrix);
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        // Events are logged only when color, scale type or size differ from their values at start.
        if (originalColor != photo.getBackgroundColor() || photo.getSampleSize() != scaleType) {
            Analytics.logClick("home_photovideo_bg_adjust");
        }
        if (sizeOption != sizePosition) {
            Analytics.logClick("home_photovideo_size_adjust");
        }

        Intent data = new Intent();
        // PhotoAdjustBean carries sample size, background color, size option and the zoom matrix
        // back to the caller.
        data.putExtra("photo_adjust", new PhotoAdjustBean(photo.getSampleSize(), photo.getBackgroundColor(),
                sizeOption, new ParcelableMatrix(matrix)));
        photo.setMatrix(new ParcelableMatrix(matrix));
        // Translation is stored as a fraction of the view size: 108 px on a 1080 px wide view
        // becomes 0.1.
        photo.setTranslationX(matrixValues[Matrix.MTRANS_X] / photoView.getWidth());
        photo.setTranslationY(matrixValues[Matrix.MTRANS_Y] / photoView.getHeight());

        // Untouched photos fall back to center crop
        if (photo.getSampleSize() == 1
                && !hasManualPosition
                && photo.getCropPadding() == 50f
                && photo.getMatrix().isIdentity()
                && photo.getBackgroundColor() == Color.WHITE) {
            // All five defaults must hold, namely sample size 1, no manual move, crop padding 50,
            // identity matrix and white background; then matrix and offsets are cleared.
            photo.setScaleType(Photo.CropMode.CENTER_CROP);
            photo.getMatrix().reset();
            photo.setTranslationX(0);
            photo.setTranslationY(0);
        }

        setResult(result, data);
        overridePendingTransition(0, 0);
        finish();
    }

    /** Sets up the background color from an index */
    private void applyColorOption(int position) {
        if (photo == null) {
            return;
        }
        // Save color option
        Prefs.putInt("bg_activity_color_pos", position);

        RectF displayRect = photoView.getDisplayRect();
        // Holds only when the displayed image covers the whole view on all four sides; the pinch
        // tip text is then recolored.
        if (!(displayRect.left > 0) && !(displayRect.top > 0)
                && !(displayRect.right < photoView.getWidth())
                && !(displayRect.bottom < photoView.getHeight())) {
            tipText.setTextColor(Color.parseColor("#FFFF2B3A"));
        }

        if (position == 0) {
            /**
             * Chose background color mode
             * Show background option layout, hide size fit layout
             */
            logClick("pve_edit_bgnsize_colorwheel");
            // Position 0 opens the wheel outside picker mode, so back applies the pending
            // background; the current effect and color are snapshotted into colorState, created
            // once and reused.
            isColorPickerMode = false;
            setColorPickerVisible(true);
            if (colorState == null) {
                colorState = new ColorState(photo.getEffect(), photo.getBackgroundColor());
            } else {
                colorState.setEffect(photo.getEffect());
                colorState.setColor(photo.getBackgroundColor());
            }
        } else {
            // Palette entries are offset by one: list position 3 reads ColorPalette.colorAt(2),
            // and the color goes to both the photo and the view.
            int newColor = ColorPalette.colorAt(position - 1);
            photo.setBackgroundColor(newColor);
            photoView.setBgColor(newColor);
        }
    }

    private static final int SIZE_FIT = 0;
    private static final int SIZE_FULL = 1;

    public static void resetSavedPositions() {
        // Defaults for the next visit: full canvas size and list position 1, the first palette
        // entry.
        Prefs.putInt("bg_activity_size_pos", SIZE_FULL);
        Prefs.putInt("bg_activity_color_pos", 1);
    }

    /** Applies the current blurred background pending in the color wheel */
    @SuppressWarnings("SuspiciousNameCombination")
    final void applyPendingBackground() {
        // The picker is hidden first, even when nothing was captured and the method returns early.
        setColorPickerVisible(false);

        if (colorState == null) {
            return;
        }

        int effect = colorState.getEffect();
        int color = colorState.getColor();
        // A non-zero effect builds a blurred background: the photo is center-cropped to the view
        // size, blurred and handed to the view, while the background color stays as it was.
        if (effect != 0) {
            int width = photoView.getWidth();
            int height = photoView.getHeight();

            // The blurred bitmap is created here and handed to the photoView
            Bitmap background = BitmapScaler.CENTER_CROP.scale(photo.getPath(),
                    width, height);
            Bitmap blurred = BitmapBlur.blur(BaseApplication.context, background, 0.5f);
            photoView.setBlurBitmap(blurred);
            photo.setEffect(effect);
        } else {
            // With no effect the captured color goes to both the view and the photo; the stored
            // effect is left unchanged.
            photoView.setBgColor(color);
            photo.setBackgroundColor(color);
        }

        // Restores the list selection to the index saved by the color listener before the wheel
        // opened.
        colorAdapter.setSelectedIndex(colorPosition);
    }

    /** Aligns the image to the left/top or to the right/bottom edge */
    @SuppressWarnings("SuspiciousNameCombination")
    void alignImage(boolean toLeft) {
        // Resets the zoom slider to 0, the value ZoomSeekBarListener maps to scale 1.
        zoomSeekBar.setProgress(0);
        int step = toLeft ? -1 : 1;

        Matrix matrix = new Matrix();
        photoView.getSuppMatrix(matrix);

        // Get original position
        matrix.setTranslate(0, 0);

        // setTranslate replaced the whole supplementary matrix, dropping scale as well, so the
        // image matrix read next holds only the base fit offset.
        photoView.setSuppMatrix(matrix);
        float[] originValues = new float[9];
        photoView.getImageMatrix().getValues(originValues);
        float originalOffsetX = originValues[Matrix.MTRANS_X];
        float originalOffsetY = originValues[Matrix.MTRANS_Y];

        // The larger base offset marks the axis with free space: an image centered with 120 px
        // free on each side moves by -120 to the left edge or +120 to the right.
        if (originalOffsetX > originalOffsetY) {
            if (toLeft) {
                logClick("pve_bgnsize_left");
            } else {
                logClick("pve_bgnsize_right");
            }
            photoView.postTranslate(step * originalOffsetX, 0);
        } else {
            if (toLeft) {
                logClick("pve_bgnsize_top");
            } else {
                logClick("pve_bgnsize_bottom");
            }
            photoView.postTranslate(0, step * originalOffsetY);
        }
        photoView.getSuppMatrix(matrix);
        photo.setMatrix(new ParcelableMatrix(matrix));
        // Marks the position as manual so finishWithResult keeps this matrix instead of falling
        // back to center crop.
        hasManualPosition = true;
    }

    /**
     * Fit mode locks the scale toggle and align buttons and forces sample size 1; any other size
     * unlocks them if they were locked. Both paths use center inside, set the layout ratio, and
     * post ImageFitRunnable to the layout's queue rather than running it at once.
     */
    final void updateLayoutRatio() {
        if (sizeOption == SIZE_FIT) {
            scaleTypeButton.setEnabled(false);
            scaleTypeButton.setImageAlpha(150);
            scaleTypeButton.setImageResource(R.drawable.background_full_selector);
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            photo.setSampleSize(1);
        } else {
            if (!scaleTypeButton.isEnabled()) {
                leftButton.setEnabled(true);
                rightButton.setEnabled(true);
                scaleTypeButton.setEnabled(true);
                scaleTypeButton.setImageAlpha(255);
            }
        }
        photo.setScaleType(Photo.CropMode.CENTER_INSIDE);

        float aspectRatio;
        if (sizeOption == SIZE_FIT) {
            // Fit takes the first photo's aspect ratio; other options map to a fixed ratio from
            // SizeOptionsView.SizeRatio.
            aspectRatio = PhotoVideoActivity.firstPhotoRatio;
            if (aspectRatio >= 1) {
                ScreenUtils.getScreenHeight();
            } else {
                mainLayout.getHeight();
            }
        } else {
            aspectRatio = SizeOptionsView.SizeRatio.getAspectRatio(sizeOption);
            Math.min(720, ScreenUtils.getScreenHeight());
        }

        mainLayout.setRatio(aspectRatio);
        mainLayout.post(new ImageFitRunnable(this));
    }

    /**
     * Swaps the picker and its close button against the size panel and apply-all icon; the size
     * panel turns INVISIBLE, not GONE, so it keeps its space.
     */
    void setColorPickerVisible(boolean expand) {
        if (expand) {
            logClick("pve_edit_colorwheel_visit");
        }
        colorPickerContainer.setVisibility(expand ? View.VISIBLE : View.GONE);
        sizeFitLayout.setVisibility(expand ? View.INVISIBLE : View.VISIBLE);
        closeBgView.setVisibility(expand ? View.VISIBLE : View.GONE);
        applyAllView.setVisibility(expand ? View.GONE : View.VISIBLE);
    }

    /**
     * effect holds the photo's effect value (from getEffect), and color holds its background color.
     */
    public static class ColorState {
        private int effect;
        private int color;

        public ColorState(int effect, int color) {
            this.effect = effect;
            this.color = color;
        }

        public int getEffect() {
            return effect;
        }

        public int getColor() {
            return color;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
