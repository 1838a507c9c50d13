/*
 * Single-photo edit screen with a horizontal strip of thumbnails, a large preview of the selected
 * photo, and rotate, mirror, copy, remove and crop actions. The photo list comes from the PHOTO
 * extra or, if that is missing or empty, from PhotoStore. The preview is redrawn through showPhoto
 * after each change. Crop hands off to CropPhotoActivity, and onActivityResult merges its result.
 * Every exit goes through onBackPressed, which returns the current list, the selected position and
 * whether a photo was removed.
 */
package com.quatatro.common.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapScaler;
import app.bitmap.Scaler;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.ColorIds;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.StringIds;
import com.quatatro.common.listener.ClickProxy;
import com.quatatro.common.ui.MainRelativeLayout;
import com.quatatro.common.ui.a.TextToast;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PhotoStore;
import com.prirovik.zenutilis.PveChecker;

import java.io.Serializable;
import java.util.List;

public class EditMainPhotoActivity extends BaseAppCompatActivity {

    RecyclerView recyclerView;
    PhotoAdapter adapter;
    private MainRelativeLayout recordLayout;
    private ImageView recordImageView;
    /**
     * The scaler showPhoto uses to decode the preview; readIntent sets it, so showPhoto must not
     * run before then.
     */
    private Scaler recordScaleType;
    /**
     * When true, removal stops at two photos instead of one.
     */
    private boolean atLeastTwoRequired = false;
    /**
     * Set once a removal finishes and returned as the remove extra.
     */
    private boolean removed = false;

    /**
     * Views must be bound, and the adapter created, before readIntent fills it.
     */
    private void setUp() {
        bindViews();
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            // Precondition: the extra, if present, must be a serializable List of Photo.
            List<Photo> photos = (List<Photo>) intent.getSerializableExtra(
                    "PHOTO");
            if (photos == null || photos.size() == 0) {
                photos = PhotoStore.getInstance().getPhotos();
            }
            adapter.setPhotos(photos);
            // Defaults to -1 when no position is passed, and that value still goes to the adapter
            // as the selection.
            int position = intent.getIntExtra("position", -1);
            adapter.setSelectedPosition(position);

            // Scrolls the selected thumbnail to the start of the strip; position 0 is already
            // there.
            if (position != 0 && recyclerView.getLayoutManager() != null) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }

            intent.getIntExtra("FIT_TYPE", 1);
            // The preview always uses center-inside scaling, in both the ImageView and the
            // decoder, so the decoded bitmap fits the view.
            recordImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            recordScaleType = BitmapScaler.CENTER_INSIDE;
            intent.getFloatExtra("no_frame", -1);
            // Delayed 32 ms so the preview has been laid out, because showPhoto draws nothing
            // while the view's width or height is zero.
            recordImageView.postDelayed(this::refreshCurrentPhoto, 32);
        }

    }

    /**
     * Shows the adapter's selected photo, or leaves the preview as it is when nothing is selected.
     */
    final void refreshCurrentPhoto() {
        Photo photo = adapter.getSelectedPhoto();
        if (photo == null) {
            return;
        }
        showPhoto(photo);
    }

    private void bindViews() {
        recyclerView = findViewById(IdRes.photo_list);

        LinearLayout rotateLayout = findViewById(IdRes.rotate_layout);
        LinearLayout mirrorLayout = findViewById(IdRes.mirror_layout);
        LinearLayout copyLayout = findViewById(IdRes.copy_layout);
        LinearLayout removeLayout = findViewById(IdRes.remove_layout);
        View cropLayout = findViewById(IdRes.crop_layout);
        cropLayout.setVisibility(View.VISIBLE);
        // In the Pve flow the crop screen gets only the index and works on PhotoStore's photo.
        // Otherwise it gets the Photo itself, and only when the position lies inside the list.
        cropLayout.setOnClickListener(v -> {
            int position = adapter.getSelectedPosition();
            if (PveChecker.isPveApp()) {
                EditMainPhotoActivity.this.logClick("pve_edit_single_crop");
                CropPhotoActivity.startForPosition(EditMainPhotoActivity.this, position);
            } else {
                EditMainPhotoActivity.this.logClick("slideshow_edit_single_crop");
                if (adapter.getPhotos() != null && position >= 0 && position < adapter.getPhotos().size()) {
                    Photo photo = adapter.getPhotos().get(position);
                    CropPhotoActivity.startForPhoto(EditMainPhotoActivity.this, photo);
                }
            }
        });
        recordLayout = findViewById(IdRes.record_layout);
        recordImageView = findViewById(IdRes.record_iv);

        rotateLayout.setOnClickListener(v -> rotatePhoto());
        mirrorLayout.setOnClickListener(v -> mirrorPhoto());
        // Remove is wrapped in ClickProxy, unlike the other actions.
        removeLayout.setOnClickListener(new ClickProxy(v -> removePhoto()));
        copyLayout.setOnClickListener(v -> copyPhoto());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Zero durations make adds, removes, moves and changes appear at once. The decoration is
        // added only when an animator exists.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setRemoveDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.addItemDecoration(new EditItemDecoration());
        }

        adapter = new PhotoAdapter();

        // The same DragCallback is shared by the ItemTouchHelper and EditDragListener, and the
        // helper is attached before the adapter is set.
        DragCallback dragCallback = new DragCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new EditDragListener(this, recyclerView, dragCallback, touchHelper));

        // Tapping the background and tapping submit both leave through onBackPressed, which builds
        // the result.
        findViewById(IdRes.main_layout).setOnClickListener(v -> onBackPressed());
        findViewById(IdRes.submit_iv).setOnClickListener(v -> {
            logClick(getString(StringIds.event_edit_single_done));
            onBackPressed();
        });
    }

    private void copyPhoto() {
        if (adapter != null) {
            logClick(getString(StringIds.event_edit_single_copy));
            // A negative return skips scrolling; otherwise the strip scrolls to the returned
            // position.
            int pos = adapter.duplicateSelected();
            if (pos >= 0) {
                recyclerView.scrollToPosition(pos);
            }
        }
    }

    /**
     * 镜像此张图片
     */
    private void mirrorPhoto() {
        if (adapter != null && adapter.getSelectedPhoto() != null) {
            logClick(getString(StringIds.event_edit_single_mirror));
            Photo photo = adapter.getSelectedPhoto();
            // The flag is toggled on the adapter's selected Photo, and showPhoto redraws the
            // preview from it.
            photo.toggleMirror();
            showPhoto(photo);
        }
    }

    /**
     * 删除此张图片
     */
    private void removePhoto() {
        if (adapter == null) {
            return;
        }
        logClick(getString(StringIds.event_edit_single_remove));
        // Example: with atLeastTwoRequired false the limit is 1, so a list of exactly one photo
        // shows a toast instead of removing it.
        int limit = atLeastTwoRequired ? 2 : 1;
        if (adapter.getItemCount() == limit) {
            if (atLeastTwoRequired) {
                TextToast.showTextResource(StringIds.slideshow_individual_atleasttwo);
            } else {
                TextToast.showTextResource(StringIds.slideshow_individual_atleastone);
            }
        } else {
            // The callback runs after removal. It marks removed, redraws the new selection, and
            // 100 ms later leaves the screen, so each removal also closes the editor.
            adapter.removeSelected(() -> {
                removed = true;
                refreshCurrentPhoto();
                recyclerView.postDelayed(() -> EditMainPhotoActivity.this.onBackPressed(), 100);
            });
        }
    }

    /**
     * 旋转此张图片
     */
    private void rotatePhoto() {
        if (adapter != null && adapter.getSelectedPhoto() != null) {
            logClick(getString(StringIds.event_edit_single_rotate));
            Photo photo = adapter.getSelectedPhoto();
            // Each tap adds 90 degrees. showPhoto uses the rotation modulo 180 to swap the decode
            // bounds and modulo 360 for the matrix.
            photo.rotate(90);
            showPhoto(photo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1, which CropResultRunnable sets on success, is handled; a failed or
        // cancelled crop returns no such code.
        if (requestCode == CropPhotoActivity.REQUEST_CODE && resultCode == 1) {
            if (PveChecker.isPveApp()) {
                // In the Pve flow the crop screen edited PhotoStore's photo directly, so the
                // preview is read back from the store at the selected index.
                int pos = adapter.getSelectedPosition();
                Photo photo = PhotoStore.getInstance().getPhotos().get(pos);
                showPhoto(photo);
            } else {
                if (data != null && adapter != null) {
                    Photo photo = data.getParcelableExtra("photo");
                    List<Photo> photos = adapter.getPhotos();
                    int pos = adapter.getSelectedPosition();
                    // The returned Photo replaces the one at the selected index, and the list is
                    // handed back to the adapter before the preview is redrawn.
                    if (pos >= 0 && pos < photos.size()) {
                        photos.remove(pos);
                        photos.add(pos, photo);
                        adapter.setPhotos(photos);
                        showPhoto(photo);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result carries the whole list under PHOTO, plus position and remove, with RESULT_OK
        // even when nothing changed.
        final List<Photo> photos = adapter.getPhotos();
        Intent intent = new Intent();
        intent.putExtra("PHOTO", (Serializable) photos);
        intent.putExtra("position", adapter.getSelectedPosition());
        intent.putExtra("remove", removed);
        setResult(Activity.RESULT_OK, intent);
        // Exceptions from the default back handling are caught and ignored; the result was already
        // set before it runs.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_edit_main_photo);

        setUp();
        setStatusBarColor(ColorIds.bg);
    }

    /**
     * Draws the photo into the preview by decoding it at the view's size and then applying
     * rotation and mirroring with a matrix. Nothing is drawn while the view has zero width or
     * height.
     */
    private void showPhoto(Photo photo) {
        //获取当前区域的宽高，旋转前的
        int recordWidth = recordImageView.getWidth();
        int recordHeight = recordImageView.getHeight();
        if (recordWidth != 0 && recordHeight != 0) {
            Bitmap bitmap;

            if (photo.getRotation() % 180 == 0) {
                //180度倍数，宽高不互换
                bitmap = recordScaleType.scale(photo.resolvePath(true), recordWidth, recordHeight);
            } else {
                // For 90 or 270 degrees the bounds are swapped before decoding, because rotating
                // afterwards turns them back. Example: a 400x300 view decodes to fit 300x400,
                // which after a 90 degree turn fits 400x300.
                bitmap = recordScaleType.scale(photo.resolvePath(true), recordHeight, recordWidth);
            }

            //显示之前处理旋转加翻转
            if (photo.isMirrored() || photo.getRotation() % 360 != 0) {
                // Rotation is applied first and mirroring after, so the flip is horizontal in the
                // final, rotated orientation. createBitmap returns a bitmap sized to the
                // transformed bounds.
                Matrix matrix = new Matrix();

                if (photo.getRotation() % 360 != 0) {
                    matrix.postRotate(photo.getRotation() % 360);
                }

                if (photo.isMirrored()) {
                    matrix.postScale(-1, 1);
                }

                // A null or recycled decode skips the transform, and setImageBitmap then gets that
                // bitmap unchanged.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap = Bitmap.createBitmap(
                            //源Bitmap
                            bitmap,
                            //从源图片的哪个坐标开始截取
                            0, 0,
                            //截取区域的宽
                            bitmap.getWidth(),
                            //截取区域的高
                            bitmap.getHeight(),
                            //变化matrix
                            matrix,
                            //是否过滤
                            false
                    );
                }

            }

            recordImageView.setImageBitmap(bitmap);
        }
    }


    /**
     * Only position, FIT_TYPE and no_frame are passed, so readIntent falls back to PhotoStore's
     * list. The result comes back under request code 4.
     */
    public static void startEdit(Activity activity, int position, int fitType, float noFrame) {
        Intent intent = new Intent(activity, EditMainPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("FIT_TYPE", fitType);
        intent.putExtra("no_frame", noFrame);
        activity.startActivityForResult(intent, 4);
    }
}
