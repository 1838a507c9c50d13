/*
 * Groups loaded photos into albums keyed by source URI and shows them as a category list. Picking
 * an album posts a PhotosSelectedEvent that carries that album's photos. initData creates the
 * presenter and calls reload; its onPhotosLoaded callback fills the map and category list, sorts
 * them and selects the first album. Bus events mark picked photos as selected and, when the
 * selection changes, repost the current album.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.photo.pickphoto.adapter.CategoryAdapter;
import com.prirovik.musicvideo.photo.pickphoto.callback.PhotoLoadCallback;
import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;
import com.prirovik.musicvideo.photo.pickphoto.presenter.PhotoPresenter;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.ToastUtils;
import com.zentertain.videoflip.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CategoryPhotoFragment extends Fragment implements PhotoLoadCallback {

	protected ListView listView;

	/**
	 * Maps each album key to its photos in load order. Every key has exactly one matching
	 * PhotoCategory in categories.
	 */
	private HashMap<String, ArrayList<Photo>> photos;
	private CategoryAdapter categoryAdapter;
	private List<PhotoCategory> categories;

	private PhotoPresenter photoLoader;

	/**
	 * Index into categories of the selected album, or -1 before any selection.
	 */
	private int currentCategory = -1;
	/**
	 * Read from the "add_photo" argument. It stays false when the fragment has no arguments.
	 */
	boolean adding = false;

	private void initData() {
		Bus.registerSafely(this);
		categoryAdapter = new CategoryAdapter(getActivity());
		listView.setAdapter(categoryAdapter);

		photos = new HashMap<>();
		categories = new ArrayList<>();

		photoLoader = new PhotoPresenter(getActivity().getApplicationContext(), this);
		photoLoader.reload();
	}

	private void initListeners() {
		listView.setDivider(null);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	/**
	 * Must run after listView has been bound, since both helpers use it.
	 */
	protected void initialize() {
		if (getArguments() != null) {
			adding = getArguments().getBoolean("add_photo");
		}
		initListeners();
		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Bus.unregisterSafely(this);
		// photoLoader is set only in initData, so this relies on initialize having run for this
		// view.
		photoLoader.release();
	}

	/**
	 * Marks the first photo in the event's source album whose path matches the picked photo. An
	 * unknown source or no path match changes nothing.
	 */
	public void onEvent(PhotoPickEvent event) {
		String key = event.getSource();
		List<Photo> list = photos.get(key);
		if (list != null) {
			for (Photo photo : list) {
				if (TextUtils.equals(photo.getPath(), event.getPhoto().getPath())) {
					photo.setSelected(true);
					break;
				}
			}
		}
	}

	@Override
    public void onPause() {
        super.onPause();
        // The bus subscription is dropped on pause only when the adapter already holds categories.
        // With an empty adapter, the fragment stays registered.
        if (categoryAdapter != null && categoryAdapter.getCount() > 0) {
            Bus.unregisterSafely(this);
        }
    }

	@Override
	public void onResume() {
		super.onResume();

		Bus.registerSafely(this);

		refreshPhotos();
	}

	public void refreshPhotos() {
		// Returns quietly until photos are loaded and currentCategory points inside the category
		// list.
		if (photos == null || photos.isEmpty()
				|| categories == null || currentCategory < 0 || currentCategory >= categories.size()) {
			return;
		}
		loadCategory(categories.get(currentCategory).getName());
	}

	/**
	 * Handle the photo category select event.
	 *
	 * @param index Which category is selected.
	 */
    final void selectCategory(int index) {
        // Choosing the current index again is ignored, so no event is posted.
        if (currentCategory == index) {
            return;
        }

        if (currentCategory >= 0) {
            // Unselect the last category.
            categories.get(currentCategory).setSelected(false);
        }
        categories.get(index).setSelected(true);
        currentCategory = index;
		categoryAdapter.setCategories(categories);
		// Example: going from index 2 to 0 clears category 2's flag, sets category 0's flag,
		// refreshes the list and posts album 0's photos.
		loadCategory(categories.get(index).getName());
	}

	@Override
	public void onPhotosLoaded(List<Photo> photoList) {
		for (Photo photo : photoList) {
			String key = photo.getSourceUri();
            // The first photo from a new source creates that album's list and a category that
            // takes this photo's path as its image.
            ArrayList<Photo> value = photos.get(key);
            if (value == null) {
                value = new ArrayList<>();
                photos.put(key, value);
                categories.add(new PhotoCategory(key, photo.getPath()));
            }
			value.add(photo);
		}

        // Categories are sorted with CameraFirstComparator before the adapter receives them, and
        // index 0 is taken after this sort.
        Collections.sort(categories, new CameraFirstComparator(this));
        categoryAdapter.setCategories(categories);
        // With no photos, the list stays empty, a toast is shown and nothing is selected.
        if (categories.size() <= 0) {
			ToastUtils.showResourceOrNumber(R.string.no_photo_category);
			return;
		}

		// Select the first category by default
		selectCategory(0);
	}

	public void onEvent(SelectedPhotosChangedEvent event) {
		refreshPhotos();
	}

	public static CategoryPhotoFragment newInstanceForAddPhoto(boolean isAdding) {
		CategoryPhotoFragment_.CategoryPhotoFragmentBuilder builder = CategoryPhotoFragment_.builder();
		// The flag is stored under "add_photo", the key that initialize reads.
		return builder.arg("add_photo", isAdding).build();
	}

	public static CategoryPhotoFragment newInstance() {
		CategoryPhotoFragment_.CategoryPhotoFragmentBuilder builder = CategoryPhotoFragment_.builder();
		return builder.build();
	}

	private void loadCategory(String sourceUri) {
		ArrayList<Photo> list = photos.get(sourceUri);
		// If the key is missing, the event carries a null list.
		PhotosSelectedEvent event = new PhotosSelectedEvent(list);
		event.post();
	}
}
