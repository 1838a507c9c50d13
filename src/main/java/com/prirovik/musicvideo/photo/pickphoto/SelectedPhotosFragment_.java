/*
 * Subclass built on the AndroidAnnotations runtime that supplies the fragment's layout and binds
 * its recycler view. onCreate registers the fragment with its own OnViewChangedNotifier, swapped
 * in only for that call; onViewCreated fires the notifier, whose onViewChanged looks up the
 * recycler view and runs initViews. The builder hands its argument bundle to a new instance.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentertain.videoflip.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectedPhotosFragment_
    extends SelectedPhotosFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static SelectedPhotosFragment_.FragmentBuilder_ builder() {
        return new SelectedPhotosFragment_.FragmentBuilder_();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes restoreState register with it; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // With no view from the superclass, the layout is inflated here without attaching it to
        // the container, as onCreateView requires.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_selected_photos_container, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Drops the view references after destruction; onViewChanged binds the recycler view again
        // with the next view.
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }

    private void restoreState(Bundle aSavedState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.selected_photos));
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SelectedPhotosFragment_.FragmentBuilder_, SelectedPhotosFragment>
    {


        @Override
        public SelectedPhotosFragment build() {
            SelectedPhotosFragment_ fragment_ = new SelectedPhotosFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
