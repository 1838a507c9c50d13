/*
 * Search screen for audio, driven by the title bar's text. Typing goes through SearchTextWatcher:
 * an empty box shows saved history, and any text hides it and debounces a search through
 * SearchRunnable. The search button and the keyboard search action call submitSearch directly. The
 * searchActive flag gates the load callbacks, so loader results switch the views only while a
 * search is in force. The query is saved to SearchHistory when an item is played, a history entry
 * is picked or the view is destroyed.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.TypedData;
import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.music.adapter.PlaylistAudioListAdapter;
import com.prirovik.musicvideo.music.adapter.SearchHistoryAdapter;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.loader.AudioLoader;
import com.prirovik.musicvideo.music.presenter.AudioPresenter;
import com.prirovik.musicvideo.music.presenter.SearchHistory;
import com.prirovik.musicvideo.music.presenter.SearchPresenter;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.musicvideo.widgets.titlebar.SearchTitleBar;
import com.zentertain.videoflip.R;

public class SearchMusicFragment extends DetailFragment {
    SearchTitleBar searchTitleBar;
    /**
     * Set by submitSearch, applySearchText and the text watcher on non-empty text. Only the
     * watcher clears it, when the box becomes empty. While it is false, the load callbacks below
     * leave the views untouched.
     */
    boolean searchActive = false;
    SearchHistoryAdapter historyAdapter;
    private ListView historyList;
    private SearchHistory historyStore;
    private TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(this);
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    /**
     * A single runnable instance is kept so that scheduleSearch can cancel the pending post by
     * identity.
     */
    private Runnable searchRunnable = new SearchRunnable(this);

    @Override
    public boolean shouldLoadOnCreate() {
        return false;
    }

    final void submitSearch() {
        // The flag is raised before search runs, so the loading and loaded callbacks that follow
        // are applied to the views.
        searchActive = true;
        search(searchTitleBar.getSearchViewText());
    }

    /**
     * Debounce. Each call cancels the pending search and posts a new one 1000 ms later on the main
     * thread. Typing "abc" quickly therefore issues one search for "abc", one second after the
     * last key.
     */
    final void scheduleSearch() {
        BackgroundThreadHelper.getMainHandler().removeCallbacks(searchRunnable);
        BackgroundThreadHelper.getMainHandler().postDelayed(searchRunnable, 1000);
    }

    final void hideHistoryList() {
        historyList.setVisibility(View.GONE);
    }

    private void setupViews() {
        searchTitleBar = (SearchTitleBar) this.getView().findViewById(R.id.title_bar);
        searchTitleBar.setOnEditorActionListener(editorListener);
        searchTitleBar.addTextWatcher(textWatcher);
        searchTitleBar.requestSearchFocus();
        searchTitleBar.setSearchButtonClickListener(new SearchButtonClickListener(this));
        searchTitleBar.showKeyboard();

        historyList = (ListView) this.getView().findViewById(R.id.search_history_list_view);
        historyList.setOnItemClickListener(new SearchHistoryClickListener(this));
        historyAdapter = new SearchHistoryAdapter(getContext());
        historyList.setAdapter(historyAdapter);
        historyStore = new SearchHistory();
        showSearchHistory();
    }

    final void showSearchHistory() {
        // All result views are hidden first. Even when there is no history, the result list,
        // progress, empty and error views end up gone.
        this.emptyView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);

        final String[] history = historyStore.getHistory();
        // A null or empty history returns here and leaves the history list's visibility as it was.
        if (history == null || history.length <= 0) {
            return;
        }

        historyAdapter.setHistory(history);
        historyAdapter.notifyDataSetChanged();
        historyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAudioLoading() {
        // While no search is active, loading events are ignored entirely, and the history list is
        // not covered.
        if (searchActive) {
            super.onAudioLoading();
            this.progressView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTabTitle() {
        return MusicVideoApplication.getAppContext().getString(R.string.music_search_title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_search_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchTitleBar.hideKeyboard();
        // The text still in the box is saved with an empty id when the view goes away. An empty
        // box saves nothing.
        saveSearchHistory("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home action is consumed here by clearing the search text and is not passed to
            // the superclass.
            searchTitleBar.setSearchViewText("");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        searchTitleBar.hideKeyboard();
    }

    @Override
    public AudioListAdapter createAudioAdapter() {
        return new PlaylistAudioListAdapter(this.getContext());
    }

    @Override
    public AudioPresenter createItemLoader() {
        return new SearchPresenter(this);
    }

    /**
     * Used for history picks. Empty text is rejected; otherwise the text is made active, placed in
     * the box with the cursor at its end, and saved with an empty id.
     */
    void applySearchText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        searchActive = true;
        searchTitleBar.setSearchViewText(text);
        Editable editable = searchTitleBar.getSearchViewEditable();
        // The cursor is moved to the end so further typing appends to the chosen entry.
        Selection.setSelection(editable, editable.length());

        saveSearchHistory("");
    }

    /**
     * Saves the box's current text, not a passed query, paired with id. The id is an audio id when
     * playback started and empty otherwise. Empty text is never saved.
     */
    private void saveSearchHistory(String id) {
        String text = searchTitleBar.getSearchViewText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        historyStore.saveSearch(text, id);
    }

    @Override
    public void playItemDelayed(int index) {
        // After the base handling, the keyboard is hidden and the query is saved with the played
        // item's id. Saving is skipped when the adapter returns no item at index.
        super.playItemDelayed(index);
        searchTitleBar.hideKeyboard();
        TypedData audio = adapter.getItem(index);
        if (audio != null) {
            saveSearchHistory(audio.getId());
        }
    }

    @Override
    public void playAudio(Audio audio) {
        super.playAudio(audio);
        // Saves the current query paired with the id of the audio now playing.
        saveSearchHistory(audio.getId());
    }

    /**
     * Reached from submitSearch and from the debounced SearchRunnable. The keyword is passed as
     * given, with no empty check here.
     */
    public void search(String text) {
        // Playback stops before the keyword changes. loader must be the SearchPresenter built by
        // createItemLoader, or the cast fails.
        stopAudio();
        ((SearchPresenter)loader).setKeyword(text);
    }

    @Override
    public void onAudioLoaded(AudioLoader loader) {
        // As with onAudioLoading, results apply only while a search is active. On success the list
        // replaces the progress view, and the empty and error views are hidden.
        if (searchActive) {
            super.onAudioLoaded(loader);
            this.progressView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAudioLoadFailed(AudioLoader loader, LoadError error) {
        // A failure during an active search leaves only the error view visible.
        if (searchActive) {
            super.onAudioLoadFailed(loader, error);
            this.progressView.setVisibility(View.GONE);
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
        }
    }
}
