/*
 * Callbacks that a category presenter sends to its view: loading start, loaded and refreshed
 * results carrying the CategoryLoader, and failures carrying a LoadError.
 */
package com.prirovik.musicvideo.music.listeners;

import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.music.loader.CategoryLoader;

public interface CategoryDataListener {

    void onCategoriesLoading(); // 数据加载中

    void onCategoriesLoaded(CategoryLoader loader); // 数据加载完成

    void onCategoriesRefreshed(CategoryLoader loader); // 数据刷新加载完成

    void onCategoriesLoadFailed(CategoryLoader loader, LoadError error); // 数据加载出错

}
