/*
 * Passes the presenter's loader data to its callback; the data is read when the runnable runs, not
 * when it is posted.
 */
package com.prirovik.musicvideo.photo.pickphoto.presenter;

class LoadFinishedRunnable implements Runnable {
    final PhotoPresenter presenter;

    LoadFinishedRunnable(PhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.callback.onPhotosLoaded(presenter.loader.getData());
    }
}
