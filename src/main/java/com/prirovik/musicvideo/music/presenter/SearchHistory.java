/*
 * Keeps up to five recent search keywords, newest first, as a JSON string array in
 * MusicVideoPreferences. saveSearch also sends a log request whose failures SearchLogCallback
 * records. getHistory decodes the stored array with Gson, and saveSearch rebuilds and rewrites it.
 */
package com.prirovik.musicvideo.music.presenter;

import com.google.gson.Gson;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.ItunesSearchLog;
import com.prirovik.musicvideo.http.RequestFactory;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A history management of search keyword.
 *
 */
public class SearchHistory {

    private MusicVideoPreferences store;

    public SearchHistory() {
        store = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
    }

    public String[] getHistory() {
        Gson gson = new Gson();
        return gson.fromJson(store.getSearchHistory().get(), String[].class);
    }

    public void saveSearch(String keyword, String callLoc) {
        // The log request is made before the history update, and that update does not depend on
        // its outcome.
        RequestFactory.logRequest(new ItunesSearchLog(keyword, callLoc), new SearchLogCallback(this)).enqueue();

        Gson gson = new Gson();
        // historyKeywords may be null; the loop condition allows for that.
        String[] historyKeywords = gson.fromJson(store.getSearchHistory().get(), String[].class);
        // Always put newest result to top.
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        // Append older keywords without duplicates, up to five in total.
        for (int i = 0; keywords.size() < 5 && historyKeywords != null && i < historyKeywords.length; i++) {
            if (!keywords.contains(historyKeywords[i])) {
                keywords.add(historyKeywords[i]);
            }
        }
        store.getSearchHistory().put(gson.toJson(keywords));
    }
}
