package com.prirovik.musicvideo.http;

import android.net.Uri;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;

import java.util.Locale;

/**
 * Provide all the API urls for identifying API endpoints.
 */
public class ApiUrls {

  public ApiUrls() {

  }

  /**
   * Returns the application-wide AppApiUrls instance.
   */
  public static ApiUrls getInstance() {
    return AppApiUrls.obtain(MusicVideoApplication.getApp());
  }

  /**
   * Returns the backend api server base url from the app preferences.
   *
   * @return the backend api's base url.
   */
  public static String getBaseUrl() {
    // Read on every call, so a changed server address applies to the next URL built.
    MusicVideoPreferences preferences = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
    return preferences.getServerAddress().get();
  }

  private String getCountry() {
    // Empty when the default locale has no country, giving country= with no value.
    return Locale.getDefault().getCountry();
  }

  public String getItunesCategoryUrl(String categoryName) {
    // categoryName goes straight after the trailing slash.
    return buildUrl("/vm/v1/audios/itunes/categories/")
        .append(categoryName)
        .append("?country=")
        .append(getCountry())
        .toString();
  }

  public String getItunesCategoriesUrl() {
    return buildUrl("/vm/v1/audios/itunes/categories")
        .append("?country=")
        .append(getCountry())
        .toString();
  }

  public String getItunesTopSongsUrl() {
    // The path already holds a query, so country joins with &.
    return buildUrl("/vm/v1/audios/itunes/topsongs?count=5")
        .append("&country=")
        .append(getCountry())
        .toString();
  }

  public String getLogUrl() {
    return buildUrl("/vm/v1/logs").toString();
  }

  /**
   * Get the url for audio list of one specific Audio category.
   *
   * @param categoryId category id
   * @return the url for audio list of the category
   */
  public String getDubCategoryUrl(String categoryId) {
    return buildUrl("/vm/v1/audios/dubs/categories/")
        .append(categoryId)
        .append("?country=")
        .append(getCountry())
        .toString();
  }

  /**
   * Build root url with root uri
   *
   * @param path url path
   * @return the url builder
   */
  public StringBuilder buildUrl(String path) {
    String baseUrl = getBaseUrl();
    Uri uri = Uri.parse(baseUrl);
    StringBuilder newUrl = new StringBuilder(uri.getScheme()).append("://")
        .append(uri.getHost());
    // -1 means the base URL names no port.
    if (uri.getPort() != -1) {
      newUrl.append(":").append(uri.getPort());
    }
    newUrl.append(path);
    return newUrl;
  }

  /**
   * Gets an url for audio list from iTunes by search.
   *
   * @param searchTerm the keywords for searching
   * @return the url for iTunes search API
   */
  public String getItunesSearchUrl(String searchTerm) {
    return buildUrl("/vm/v1/audios/itunes")
        .append("?term=")
        .append(Uri.encode(searchTerm))
        .append("&country=")
        .append(getCountry())
        .toString();
  }

  public String getDubCategoriesUrl() {
    return buildUrl("/vm/v1/audios/dubs/categories")
        .append("?country=")
        .append(getCountry())
        .toString();
  }
}
