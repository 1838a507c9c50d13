/*
 * Hosts the picker used to add photos. The category, selected and grid fragments are all created
 * in adding mode and shown together, and the title bar's close and next buttons route back into
 * this activity. Next returns the selected photos to the caller with result code 25, while back
 * clears the selection before leaving. The activity listens on the event bus from onCreate until
 * onDestroy and finishes when any VideoEvents event arrives.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.quatatro.common.BaseAppCompatActivity;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.video.events.VideoEvents;
import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.RepeatGuard;
import com.zentertain.videoflip.R;

import java.util.ArrayList;

public class AddPhotoActivity extends BaseAppCompatActivity {

	private BackTitleTextTitleBar titleBar;
	private CategoryPhotoFragment categoryFragment;
	private SelectedPhotosFragment selectedFragment;
	private PhotoListFragment listFragment;

	private void initialize() {
		initViews();
		Bus.registerSafely(this);
	}

	private void initViews() {
		setContentView(R.layout.activity_photo);
		titleBar = findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.main_pick_photo_title);
		titleBar.setText(R.string.photo_pick_photo_next);
		((ImageView) titleBar.findViewById(R.id.back)).setImageResource(R.drawable.ic_close);
		titleBar.setBackClickListener(new AddPhotoCloseListener(this));
		titleBar.setTextClickListener(new AddPhotoNextListener(this));

		// Create the category photo fragment, the selected photo fragment and the list fragment
		categoryFragment = CategoryPhotoFragment.newInstanceForAddPhoto(true);
		selectedFragment = SelectedPhotosFragment.newInstance(true);
		listFragment = PhotoListFragment.newInstanceForAddPhoto(true);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.category_photo_container, categoryFragment);
		transaction.replace(R.id.selected_photos_container, selectedFragment);
		transaction.replace(R.id.photo_list_container, listFragment);
		// All three fragments are placed in one transaction, so they are attached together.
		transaction.commit();
	}

	final void finishWithSelection() {
		// When RepeatGuard reports a repeat, the call returns without setting a result or
		// finishing.
		if (RepeatGuard.isRepeat()) {
			return;
		}
		ArrayList<Photo> selectedPhotos = selectedFragment.getSelectedPhotos();

		Intent intent = new Intent();
		// The list goes under the key "list". Callers must test for result code 25 to read it.
		intent.putExtra("list", selectedPhotos);

		setResult(25, intent);
		finish();
	}

	final void clearSelection() {
		ArrayList<Photo> selectedPhotos = selectedFragment.getSelectedPhotos();
		// Each photo's selected flag is cleared before the list itself is emptied.
		for (Photo photo : selectedPhotos) {
			photo.setSelected(false);
		}
		selectedPhotos.clear();
	}

	@Override
	public void onBackPressed() {
		clearSelection();

		logClick("pve_edit_album_back");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		logClick("pve_edit_album_visit");

		VideoMakeSession session = VideoMakeSession.getInstance();
		// The session's selected photo list is emptied before the fragments are built, so adding
		// starts from an empty session selection.
		session.getSelectedPhotos().clear();

		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Bus.unregisterSafely(this);
	}

	/**
	 * Any VideoEvents event finishes this screen, whatever it carries.
	 */
	public void onEventMainThread(VideoEvents event) {
		finish();
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AddPhotoActivity.class);
		// Started for a result with request code 0, so the caller gets what finishWithSelection
		// sets.
		activity.startActivityForResult(intent, 0);
	}
}
