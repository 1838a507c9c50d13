/*
 * Screen that lets the user pick a crop frame for one photo. onCreate takes the photo either from
 * PhotoStore by an index extra or as a parcelable extra, depending on PveChecker.isPveApp(), and
 * finishes at once if neither is usable. initViews then loads the image into the crop view and
 * restores any earlier frame. The click and size listeners in this package keep this activity and
 * reach its package-private fields directly. A successful save ends in CropResultRunnable, which
 * returns result code 1.
 */
package com.quatatro.common.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PhotoStore;
import com.prirovik.zenutilis.PveChecker;
import com.prirovik.zenutilis.crop.CropController;
import com.prirovik.zenutilis.crop.CropImageView;
import com.prirovik.zenutilis.crop.size.CropSizeView;

import java.io.File;

public class CropPhotoActivity extends BaseAppCompatActivity {

    CropImageView cropImageView;

    CropSizeView cropSizeView;

    Photo photo;

    /**
     * Built on the thread that creates the activity, the main thread, so the save callbacks'
     * delayed posts run there.
     */
    Handler handler = new Handler();

    View processingView;

    /**
     * Also serves as the intent extra key for the photo parcelable in startForPhoto.
     */
    public static String TAG = "CropPhotoActivity";

    /**
     * EditMainPhotoActivity.onActivityResult checks this request code together with result code 1.
     */
    public static int REQUEST_CODE = 1;

    /**
     * Extra holding the photo's index into PhotoStore; onCreate finishes when it is missing or
     * negative.
     */
    public static String EXTRA_POSITION = "pos";

    private void initViews() {
        cropImageView = findViewById(IdRes.crop_image_view);
        processingView = findViewById(IdRes.rl_processing);

        File file = new File(photo.getPath());
        Uri uri = Uri.fromFile(file);
        // The controller is set up before execute, which starts the load with the given callback.
        final CropController controller = cropImageView.load(uri);

        cropSizeView = findViewById(IdRes.crop_size_view);
        // A frame counts as saved only if it is non-null and its right or bottom edge is positive;
        // an all-zero rect falls back to free mode.
        if (photo.getCropRect() != null && (photo.getCropRect().bottom > 0 || photo.getCropRect().right > 0)) {
            cropImageView.setCropMode(photo.getViewMode());
            controller.setInitialFrameRect(photo.getCropRect());
            // The sort order holds the size picker position, which CropDoneClickListener wrote
            // when the crop was last confirmed.
            cropSizeView.setCheckedPosition(photo.getSortOrder());
        } else {
            cropImageView.setCropMode(CropImageView.ViewMode.FREE);
        }
        controller.execute(new CropActivityCallback(this));

        findViewById(IdRes.rl_title);
        final View closeButton = findViewById(IdRes.iv_close);
        final View doneButton = findViewById(IdRes.iv_done);

        View titleView2 = findViewById(IdRes.rl_title2);
        // With PveChecker.isPveApp() true, the close and done buttons show and the second title
        // bar hides; otherwise it is the reverse.
        titleView2.setVisibility(PveChecker.isPveApp() ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(PveChecker.isPveApp() ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(PveChecker.isPveApp() ? View.VISIBLE : View.GONE);

        cropSizeView.setOnCheckedListener(new CropSizeChangeListener(this));
        findViewById(IdRes.iv_close).setOnClickListener(new CropCancelClickListener(this));
        // This close button always logs the non-Pve event name, since it lives in the second bar,
        // which is visible only when PveChecker.isPveApp() is false.
        findViewById(IdRes.iv_close2).setOnClickListener(v -> {
            CropPhotoActivity.this.logClick("slideshow_edit_crop_cancel");    //单张编辑页-crop页-取消点击
            finish();
        });
        // Both done buttons share one listener instance.
        CropDoneClickListener listener = new CropDoneClickListener(this);
        findViewById(IdRes.iv_done).setOnClickListener(listener);
        findViewById(IdRes.iv_done2).setOnClickListener(listener);
    }

    /**
     * 提交crop事件
     */
    final void submitCrop() {
        // Logs the done click, then a second event naming the chosen size. Positions 1 to 7 match
        // the modes in CropSizeChangeListener, while 0 or any other value keeps the default type.
        // Example: position 3 logs the prefix plus story.
        logClick(PveChecker.isPveApp() ? "pve_edit_crop_done" : "slideshow_edit_crop_done");
        String type = PveChecker.isPveApp() ? "custom" : "free";
        switch (cropSizeView.getCheckedPosition()) {
            case 0:
                break;
            case 1:
                type = "square";
                break;
            case 2:
                type = "rec";
                break;
            case 3:
                type = "story";
                break;
            case 4:
                type = "youtube";
                break;
            case 5:
                type = "tiktok";
                break;
            case 6:
                type = "threefour";
                break;
            case 7:
                type = "threetwo";
                break;
        }
        CropPhotoActivity.this.logClick((PveChecker.isPveApp() ? "pve_edit_crop_" : "slideshow_edit_crop_") + type);
    }

    @Override
    public void onBackPressed() {
        //正在裁剪或保存时不让退出
        if (cropImageView.isCropping() || cropImageView.isSaving()) {
            return;
        }
        super.onBackPressed();
        // The back event is logged after the default back handling has run.
        logClick(PveChecker.isPveApp() ? "pve_edit_crop_back" : "slideshow_edit_crop_back");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PveChecker.isPveApp()) {
            // The -1 default makes a missing extra finish the screen.
            int pos = getIntent().getIntExtra(EXTRA_POSITION, -1);
            if (pos < 0) {
                finish();
                return;
            }
            logClick("pve_edit_crop_visit");
            // Precondition: pos must be below the size of PhotoStore's list, or get throws.
            photo = PhotoStore.getInstance().getPhotos().get(pos);
        } else {
            logClick("slideshow_edit_crop_visit");
            photo = getIntent().getParcelableExtra(TAG);
            if (photo == null) {
                finish();
                return;
            }
        }
        // The layout is set only after a photo was found, because initViews needs both the views
        // and the photo.
        setContentView(LayoutIds.activity_crop);
        initViews();
    }

    /**
     * Used in the PveChecker.isPveApp() flow; the caller gets the outcome in onActivityResult
     * under REQUEST_CODE.
     */
    public static void startForPosition(Activity activity, int position) {
        Intent intent = new Intent(activity, CropPhotoActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Passes the Photo itself under the TAG key; the edited copy comes back in the result intent
     * under photo.
     */
    public static void startForPhoto(Activity activity, Photo photo) {
        Intent intent = new Intent(activity, CropPhotoActivity.class);
        intent.putExtra(TAG, photo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
