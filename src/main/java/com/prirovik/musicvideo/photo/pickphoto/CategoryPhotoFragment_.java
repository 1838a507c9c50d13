/*
 * Supplies the view for CategoryPhotoFragment. It inflates the category layout when the parent
 * returns no view, finds the list view once the view exists and then runs the parent's initialize.
 * During onCreate it installs its own OnViewChangedNotifier and registers with it, and
 * onViewCreated fires that notifier. The nested builder creates this subclass with the arguments
 * it collected.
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

public final class CategoryPhotoFragment_
    extends CategoryPhotoFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CategoryPhotoFragmentBuilder builder() {
        return new CategoryPhotoFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is saved and put back after super.onCreate, so the
        // registration made in bindArguments lands on this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_category_photo_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // listView is cleared with the content view and bound again in onViewChanged when a new
        // view is created.
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here is what binds listView and runs initialize, so setup repeats on
        // every view creation.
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
        // The list must be bound before initialize, because initialize sets its listener and
        // adapter.
        listView = hasViews.internalFindViewById(R.id.category_photo_list);
        initialize();
    }

    public static class CategoryPhotoFragmentBuilder
        extends FragmentBuilder<CategoryPhotoFragmentBuilder, CategoryPhotoFragment> {

        @Override
        public CategoryPhotoFragment build() {
            CategoryPhotoFragment_ fragment_ = new CategoryPhotoFragment_();
            // args holds whatever the builder's arg calls added, such as "add_photo".
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
