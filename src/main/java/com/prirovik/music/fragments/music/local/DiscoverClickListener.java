/*
 * Forwards a click on the empty view's discover action to the fragment's music activity, and does
 * nothing when getMusicActivity returns null.
 */
package com.prirovik.music.fragments.music.local;

import com.prirovik.music.BaseMusicActivity;
import com.prirovik.music.widgets.MusicEmptyView;

class DiscoverClickListener implements MusicEmptyView.OnDiscoverListener {
	final LocalFragment fragment;

	DiscoverClickListener(LocalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDiscoverClick() {
		BaseMusicActivity activity = fragment.getMusicActivity();
		if (activity != null) {
			activity.goToDiscover();
		}
	}
}
