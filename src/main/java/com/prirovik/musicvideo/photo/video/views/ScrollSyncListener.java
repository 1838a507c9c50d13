package com.prirovik.musicvideo.photo.video.views;

import com.quatatro.common.ui.BehaviorScrollView;

class ScrollSyncListener implements BehaviorScrollView.ScrollListener {
    final PhotoVideoActivity activity;

    ScrollSyncListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onScrollEnd(BehaviorScrollView scrollView) {
            if (scrollView != null && activity.photoAdapter != null) {
                activity.userScrolling.set(false);
                // Scroll offset as a fraction of the full timeline width: thumbWidth 100, 10 items
                // and scrollX 250 give 0.25.
                float fraction = ((float) scrollView.getScrollX()) / ((float) (activity.thumbWidth * activity.photoAdapter.getItemCount()));
                // Clamped so overscroll never seeks outside 0 to 1.
                fraction = Math.max(0, Math.min(1, fraction));
                if (activity.presenter != null) {
                    activity.presenter.seekToFraction(fraction);
                }
            }
        }

        @Override
        public void onTouchDown(BehaviorScrollView scrollView) {
            // A touched view only pauses playback. The index update below runs only when it isn't
            // touched.
            if (!activity.isFinishing() && scrollView.isTouched()) {
                activity.togglePlaybackIfHidden();
                return;
            }
            // Both positions are set and waiters woken under scrollLock. Integer division: scrollX
            // 250 over thumbWidth 100 gives index 2.
            synchronized (activity.scrollLock) {
                activity.userScrolling.set(true);
                int index = scrollView.getScrollX() / activity.thumbWidth;
                activity.touchStartIndex.set(index);
                activity.touchIndex.set(index);
                activity.scrollLock.notifyAll();
            }
        }

        @Override
        public void onScrollChanged(BehaviorScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (scrollView.isTouched()) {
                // Tracks only while touched, so scrolls driven by playback leave touchIndex
                // alone.
                activity.touchIndex.set(scrollX / activity.thumbWidth);
            }
        }
}
