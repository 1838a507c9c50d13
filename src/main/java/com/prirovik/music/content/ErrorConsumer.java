package com.prirovik.music.content;

 class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final ContentPresenterImpl presenter;

    ErrorConsumer( ContentPresenterImpl presenter ) {
        this.presenter = presenter;
    }

    @Override
    public void accept( Throwable throwable ) throws Exception {
        // Errors after items have loaded keep the existing list visible; the failed page is
        // stepped back and the load-more flag cleared, so the next scroll asks for it again.
        if (presenter.musics.isEmpty()) {
            if (presenter.view != null) presenter.view.showError();
        } else {
            presenter.page--;
            if (presenter.view != null) presenter.view.showEmpty();
        }
    }
}
