/*
 * Supplies the view for PhotoListFragment. It inflates the grid layout when the parent returns no
 * view, finds the grid view once the view exists and then runs the parent's initialize. During
 * onCreate it installs its own OnViewChangedNotifier and registers with it, and onViewCreated
 * fires that notifier. The nested builder creates this subclass with the collected arguments.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentertain.videoflip.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoListFragment_
    extends PhotoListFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PhotoListFragmentBuilder builder() {
        return new PhotoListFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is saved and put back after super.onCreate, so the
        // registration in bindArguments goes to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_photo_grid_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // gridView is cleared with the content view and bound again in onViewChanged when a new
        // view is created.
        gridView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here binds gridView and runs initialize, so setup repeats on every
        // view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void bindArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Before onCreateView or after onDestroyView, every lookup returns null.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
	public void onViewChanged(HasViews hasViews) {
        // The grid must be bound before initialize, because initialize sets its listeners and
        // adapter.
        gridView = hasViews.internalFindViewById(R.id.photo_list);
        initialize();
    }

    public static class PhotoListFragmentBuilder
        extends FragmentBuilder<PhotoListFragmentBuilder, PhotoListFragment> {

        @Override
        public PhotoListFragment build() {
            PhotoListFragment_ fragment_ = new PhotoListFragment_();
            // args carries any "add_photo" flag added through the builder's arg call.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
