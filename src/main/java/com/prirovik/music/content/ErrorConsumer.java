package com.prirovik.music.content;

 class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final ContentPresenterImpl presenter;

    ErrorConsumer( ContentPresenterImpl presenter ) {
        this.presenter = presenter;
    }

    @Override
    public void accept( Throwable throwable ) throws Exception {
        // Errors after items have loaded are dropped, so the existing list stays visible.
        if (presenter.musics.isEmpty()) {
            if (presenter.view != null) presenter.view.showError();
        }
    }
}
