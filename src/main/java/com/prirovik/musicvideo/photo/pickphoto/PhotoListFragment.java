/*
 * Shows the chosen album's photos in a grid. It listens on the bus for PhotosSelectedEvent, hands
 * that list to the grid adapter and scrolls to the top when the list has items. Adding mode comes
 * from the "add_photo" argument, and item taps and long presses go to their own listeners.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.os.Bundle;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.photo.pickphoto.adapter.PhotoGridAdapter;
import com.prirovik.zenutilis.Photo;

import java.util.List;

public class PhotoListFragment extends Fragment {

	protected GridView gridView;

	PhotoGridAdapter adapter;
	/**
	 * Holds the list carried by the last PhotosSelectedEvent. It is null until one arrives.
	 */
	List<Photo> photos;
	boolean adding;

	private void initAdapter() {
		adapter = new PhotoGridAdapter(getActivity());
		gridView.setAdapter(adapter);
		// Registration happens after the adapter exists, since onEvent writes to it.
		Bus.registerSafely(this);
	}

	private void initListeners() {
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		gridView.setOnItemLongClickListener(new PhotoItemLongClickListener(this));
	}

	protected void initialize() {
		if (getArguments() != null) {
			adding = getArguments().getBoolean("add_photo");
		}
		initListeners();
		initAdapter();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onEvent(PhotosSelectedEvent event) {
		photos = event.getPhotos();
		adapter.setPhotos(photos);
		// An empty list empties the grid without moving the selection.
		if (photos.size() > 0) {
			gridView.setSelection(0);
		}
	}

	@Override
    public void onPause() {
        super.onPause();
        // As in the category fragment, unregistering on pause happens only once the adapter has
        // items.
        if (adapter != null && adapter.getCount() > 0) {
			Bus.unregisterSafely(this);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		Bus.registerSafely(this);
        // Redraws the grid from the adapter's data on return, so selection changes made elsewhere
        // show up.
        adapter.notifyDataSetChanged();
    }

	@Override
	public void onDestroyView() {
		// Unregisters before the superclass tears down the view, because onEvent touches the grid.
		Bus.unregisterSafely(this);
		super.onDestroyView();
	}

	public static PhotoListFragment newInstanceForAddPhoto(boolean isAdding) {
		PhotoListFragment_.PhotoListFragmentBuilder builder = PhotoListFragment_.builder();
		return builder.arg("add_photo", isAdding).build();
	}

	public static PhotoListFragment newInstance() {
		PhotoListFragment_.PhotoListFragmentBuilder builder = PhotoListFragment_.builder();
		return builder.build();
	}
}
