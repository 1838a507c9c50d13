/*
 * Shows the chosen photos as a horizontal strip and keeps the title bar's next button label and
 * enabled state in step with their count. The list comes from VideoMakeSession: its selected
 * photos in add-photo mode, its photos otherwise. While resumed the fragment is on the event bus,
 * adding a photo on PhotoPickEvent and removing one on PhotoSelectEvent.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavan.ad.R;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.photo.pickphoto.adapter.PhotoSelectAdapter;
import com.prirovik.zenutilis.Photo;

import java.util.ArrayList;

public class SelectedPhotosFragment extends Fragment {

    protected RecyclerView recyclerView;

    /**
     * Null until setupViews runs; SelectedPhotoRemoveListener also removes from it directly.
     */
    ArrayList<Photo> selectedPhotos;

    private PhotoSelectAdapter adapter;

    private String nextButtonText;
    private TextView titleTextView;

    private ArrayList<Photo> tempPhotos = new ArrayList<>();
    /**
     * Set from the "add_photo" argument in setupViews; stays false when there are no arguments.
     */
    private boolean addPhotoMode;

    public SelectedPhotosFragment() {
        addPhotoMode = false;
    }

    public static SelectedPhotosFragment create() {
        return SelectedPhotosFragment_.builder()
                .build();
    }

    private void setupViews() {
        // Looks up the activity's title bar, so the fragment must already be attached to an
        // activity here.
        titleTextView = (TextView) getActivity().findViewById(com.zentertain.videoflip.R.id.title_bar).findViewById(R.id.text);
        if (getArguments() != null) {
            addPhotoMode = getArguments().getBoolean("add_photo");
        }
        if (addPhotoMode) {
            selectedPhotos = VideoMakeSession.getInstance().getSelectedPhotos();
        } else {
            selectedPhotos = VideoMakeSession.getInstance().getPhotos();
        }

        adapter = new PhotoSelectAdapter(getActivity());
        adapter.setOnRemoveListener(new SelectedPhotoRemoveListener(this));

        recyclerView.setAdapter(adapter);

        nextButtonText = getResources().getString(com.zentertain.videoflip.R.string.photo_pick_photo_next);
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    // Numbers the selected photos in order, then announces the new list
    final void updateSelection() {
        // Only flagged photos are numbered, from 1: flags selected, unselected, selected give 1
        // and 2, and the middle photo keeps whatever index it had.
        int index = 1;
        for (int i = 0; i < selectedPhotos.size(); i++) {
            Photo photo = selectedPhotos.get(i);
            if (photo.isSelected()) {
                photo.setOrderIndex(index);
                index += 1;
            }
        }
        new SelectedPhotosChangedEvent(selectedPhotos).post();
        adapter.setPhotos(selectedPhotos);
    }

    final void updateTitle() {
        // An empty list disables the button with the bare label; three photos show the label
        // followed by (3).
        if (selectedPhotos.size() == 0) {
            titleTextView.setEnabled(false);
            titleTextView.setText(nextButtonText);
        } else {
            titleTextView.setEnabled(true);
            titleTextView.setText(nextButtonText
                    + "(" + selectedPhotos.size() + ")");
        }
    }

    public ArrayList<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    protected void initViews() {
        setupLayoutManager();
        setupViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onEvent(PhotoPickEvent event) {
        addPhoto(event.getPhoto());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any failure while leaving the bus is swallowed so it cannot break onPause.
        try {
            Bus.unregisterSafely(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bus.registerSafely(this);
        refreshAdapter();
    }

    public void refreshAdapter() {
        // Before setupViews the adapter is null, so an early resume skips both the redraw and the
        // title update.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    /**
     * A photo already in the list is appended again, since nothing checks for duplicates; the
     * strip then scrolls to the last item.
     */
    private void addPhoto(Photo photo) {
        photo.setSelected(true);
        selectedPhotos.add(photo);
        updateSelection();
        updateTitle();
        recyclerView.scrollToPosition(selectedPhotos.size() - 1);
    }

    private void removePhoto(Photo photo) {
        boolean needRemove;
        // For a photo the session holds by path, pollPhoto supplies the session's instance, and
        // that object is the one unflagged and removed from the list.
        if (VideoMakeSession.getInstance().hasPhotos(photo.getPath())) {
            photo = VideoMakeSession.getInstance().pollPhoto(photo.getPath());
            photo.setSelected(false);
            needRemove = true;
        } else if (photo.isSelected()) {
            photo.setSelected(false);
            needRemove = true;
        } else {
            needRemove = false;
        }
        // Renumbering runs before the removal, but the photo is already unflagged so it gets no
        // index.
        updateSelection();
        if (needRemove) {
            selectedPhotos.remove(photo);
        }
        updateTitle();
    }

    public void onEvent(PhotoSelectEvent event) {
        removePhoto(event.getPhoto());
    }

    /**
     * Stores addPhoto under "add_photo", the key setupViews reads to pick the session list.
     */
    public static SelectedPhotosFragment newInstance(boolean addPhoto) {
        SelectedPhotosFragment_.FragmentBuilder_ builder = SelectedPhotosFragment_.builder();
        builder.arg("add_photo", addPhoto);
        return builder.build();
    }
}
