/*
 * Runs on the UI thread and asks the owner's adapter, if there is one, to refresh its selected
 * item.
 */
package com.prirovik.music.player;

class UiRefreshRunnable implements Runnable {
    final UiPlaybackCallback owner;

    UiRefreshRunnable(UiPlaybackCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.adapter != null) {
            owner.adapter.refreshSelected();
        }
    }
}
