/*
 * Base for the search screens. It builds the keyword box, the result list and the state views, and
 * asks a subclass for the adapter, hint and presenter. The presenter loads history and searches on
 * worker threads, then calls the show methods. Those post runnables that decide which of the list,
 * empty, network-error and loading views is visible. A picked track either finishes the screen
 * with RESULT_OK or, when MusicActivity.musicChanged is set, first goes through a dialog.
 */
package com.prirovik.music.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.ChangeMusicDialog;
import com.prirovik.music.LayoutIds;
import com.prirovik.music.MusicActivity;
import com.prirovik.music.ViewIds;
import com.prirovik.music.adapter.search.AbstractSearchAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.widgets.MusicEmptyView;
import com.prirovik.music.widgets.MusicLoadView;
import com.prirovik.music.widgets.NetworkErrorView;

import java.util.List;

public abstract class BaseSearchActivity extends AppCompatActivity implements SearchView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before initView looks up views, and initView
        // must run before initData, which uses clearAllView.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }
    /**
     * Read from the "from" intent extra in initData; it is false when the extra is absent.
     */
    public boolean effectMode;
    protected MusicEmptyView emptyView;
    protected NetworkErrorView networkErrorView;
    protected MusicLoadView loadView;

    protected void initData() {
        // Passing null makes the subclass create its default presenter.
        setPresenter(null);
        if (presenter != null) {
            // Starts loading search history on a worker thread; the result arrives through
            // showResults.
            presenter.load(this);
            clearAllView.setVisibility(View.VISIBLE);
        }
        effectMode = getIntent().getBooleanExtra("from",false);
    }

    @Override
    protected void onPause() {
        // Stops any preview playback the presenter started.
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    protected int getLayoutId() {
        return LayoutIds.music_activity_search;
    }
    protected RecyclerView recyclerView;

    protected void initView() {
        findViewById(ViewIds.iv_back).setOnClickListener(new SearchCloseClickListener(this));
        final EditText keywordsEt = findViewById(ViewIds.search_et);
        final ImageView clearButton = findViewById(ViewIds.search_clear_iv);
        clearButton.setOnClickListener(new ClearTextClickListener(this, keywordsEt));
        keywordsEt.addTextChangedListener(new ClearButtonTextWatcher(this, clearButton));
        keywordsEt.setOnEditorActionListener(new SearchEditorActionListener(this, keywordsEt));
        // A subclass returning 0 leaves the field's hint unchanged.
        if (getHintResId() != 0) {
            keywordsEt.setHint(getHintResId());
        }
        keywordsEt.requestFocus();
        recyclerView = findViewById(ViewIds.recycler_view);
        networkErrorView = findViewById(ViewIds.network_error);
        loadView = findViewById(ViewIds.music_load);
        emptyView = findViewById(ViewIds.music_empty);
        networkErrorView.setOnReloadListener(new ErrorReloadListener(this));
        emptyView.setDiscoverVisible(View.GONE);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, keywordsEt));
        // When the adapter is null, no listeners are set and the list gets no adapter.
        adapter = createAdapter();
        if (adapter != null) {
            adapter.setCategoryListener(new SearchSuggestionListener(this, keywordsEt));
            adapter.setPlayerListener(new SearchPlayClickListener(this));
            adapter.setKeywordDeleteListener(new SearchDeleteListener(this));
            adapter.setMusicUseListener(new SearchMusicClickListener(this));
            recyclerView.setAdapter(adapter);
        }
        clearAllView = findViewById(ViewIds.tv_clear_all);
        // ORs in the underline flag so the view's existing paint flags are kept.
        clearAllView.setPaintFlags(clearAllView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        clearAllView.setOnClickListener(new ClearHistoryClickListener(this));
    }

    protected AbstractSearchAdapter adapter;
    protected SearchPresenter presenter;
    protected abstract AbstractSearchAdapter createAdapter();

    protected abstract int getHintResId();

    /**
     * Hidden by the empty, error and loading runnables, and by the results runnable only when the
     * list is empty.
     */
    TextView clearAllView;

    @Override
    public void showResults(final List results) {
        // Presenters call these methods from worker threads, so each state change is posted to the
        // UI thread.
        runOnUiThread(new ShowResultsRunnable(this, results));
    }

    @Override
    public void showEmpty() {
        runOnUiThread(new ShowEmptyResultRunnable(this));
    }

    @Override
    public void showNetworkError() {
        runOnUiThread(new ShowNetworkErrorRunnable(this));
    }

    @Override
    public void showLoading() {
        runOnUiThread(new ShowLoadingRunnable(this));
    }

    private void finishWithMusic(Music music) {
        // Delivers the track under "MUSIC" to the activity that started this one through
        // startSearch with request code 100.
        Intent intent = new Intent();
        intent.putExtra("MUSIC", music);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Lets a search screen consume a submitted text without searching it; true means consumed.
     * Every submit is searched here.
     */
    protected boolean filter(EditText keywordsEt) {
        return false;
    }

    /**
     * Text made only of whitespace counts as empty.
     */
    private boolean isTextEmpty(EditText keywordsEt) {
        return keywordsEt.getText().toString().trim().length() <= 0;
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the list's window token, so initView must have run first.
        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    }

    /**
     * Set back to false by each show runnable when it displays a state.
     */
    boolean loading;

    protected void onMusicClick(Music music) {
        if (MusicActivity.musicChanged) {
            Dialog dialog = ChangeMusicDialog.createDialog(this, new SearchMusicClickListener2(this, music));
            // When createDialog returns null, no dialog is shown and the track is not returned.
            if (dialog != null) {
                dialog.show();
            }
        } else {
            finishWithMusic(music);
        }
    }

    /**
     * type 0 opens discover search and 1 opens downloaded-music search. Any other value opens
     * local search. All use request code 100 and pass effectMode under "from".
     */
    public static void startSearch(Activity activity, int type, boolean effectMode) {
        if (type == 0) {
            Intent searchIntent = new Intent(activity, DiscoverSearchActivity.class);
            searchIntent.putExtra("from",effectMode);
            activity.startActivityForResult(searchIntent, 100);
        } else if (type == 1){
            Intent searchIntent = new Intent(activity, DownloadSearchActivity.class);
            searchIntent.putExtra("from",effectMode);
            activity.startActivityForResult(searchIntent, 100);
        } else {
            Intent searchIntent = new Intent(activity, LocalSearchActivity.class);
            searchIntent.putExtra("from",effectMode);
            activity.startActivityForResult(searchIntent, 100);
        }
    }
}
