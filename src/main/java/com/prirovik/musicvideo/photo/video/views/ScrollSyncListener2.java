/*
 * Keeps the photo thumbnail strip, the sticker strip and playback in step with user scrolling.
 * onScrolled adds each horizontal delta to the activity's offset, records the page under the
 * finger while dragging, and mirrors the offset onto the sticker scroll view unless that view is
 * touched. onScrollStateChanged wakes waiters on the scroll lock and stores the start page when a
 * drag begins; on idle after a drag it turns the offset into a clamped fraction and seeks the
 * presenter.
 */
package com.prirovik.musicvideo.photo.video.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollSyncListener2 extends RecyclerView.OnScrollListener {

    /**
     * Page at the most recent drag start; in this class it is only written there and copied into
     * dragStartPage.
     */
    private int pageIndex;
    final PhotoVideoActivity activity;

    ScrollSyncListener2(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollState) {
        super.onScrollStateChanged(recyclerView, scrollState);
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // wake up anything waiting on the scroll lock
            synchronized (activity.scrollLock) {
                activity.scrollLock.notifyAll();
            }
            // Marking the drag lets the idle branch below seek only when a user drag started the
            // scroll.
            activity.userScrolling.set(true);

            // The page index is the count of whole item widths scrolled, e.g. offset 250 with
            // thumbWidth 100 gives page 2.
            pageIndex = activity.photoScrollOffset / activity.thumbWidth;
            activity.dragStartPage.set(pageIndex);
        } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (activity.userScrolling.get()) {
                // A missing or empty adapter skips the seek, avoiding a max of 0 as divisor, yet
                // userScrolling is still cleared below.
                if (activity.photoAdapter != null && activity.photoAdapter.getItemCount() > 0) {
                    int max = activity.photoAdapter.getItemCount() * activity.thumbWidth;

                    float progress = ((float) activity.photoScrollOffset) / max;
                    // Clamping keeps overscroll in range, e.g. 6 items of thumbWidth 100 give max
                    // 600, so offset 300 seeks to 0.5, offset -20 to 0 and 650 to 1.
                    if (progress < 0)
                        progress = 0;
                    if (progress > 1)
                        progress = 1;

                    activity.presenter.seekToFraction(progress);
                }
                // Cleared after the seek so a later idle state with no new drag does not seek
                // again.
                activity.userScrolling.set(false);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // photoScrollOffset is a running sum of dx, so it stays right only while every scroll
        // passes through here.
        activity.photoScrollOffset += dx;
        // dragPage follows the finger only in the dragging state, so fling motion after release
        // leaves it unchanged.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            int index = activity.photoScrollOffset / activity.thumbWidth;
            activity.dragPage.set(index);
        }

        // The mirror is skipped while the sticker view reports a touch, so its own scrolling is
        // not overwritten; otherwise its x scroll is set to the strip's pixel offset.
        if (!activity.stickerScrollView.isTouched())
            activity.stickerScrollView.scrollTo(activity.photoScrollOffset, 0);
    }
}
