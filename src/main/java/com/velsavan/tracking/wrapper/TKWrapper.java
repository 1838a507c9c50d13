package com.velsavan.tracking.wrapper;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKRuntimeProperties;

/**
 * Static entry points that forward to TKManager and TKRuntimeProperties; the track methods take
 * their event data as a JSON string.
 */
public class TKWrapper {

  /**
   * Reads the current value from TKRuntimeProperties on every call.
   */
  public static String getAdjustId() {
    return TKRuntimeProperties.getAdjustId();
  }

  public static String getUserId() {
    return TKRuntimeProperties.getUserId();
  }

  public static String getGpsAdid() {
    return TKRuntimeProperties.getGpsAdid();
  }

  public static void init(Activity activity, boolean isProduction) {
    TKManager.getInstance().init(activity, isProduction);
  }

  public static void setUserId(String userId) {
    TKRuntimeProperties.setUserId(userId);
  }

  public static void showDebugView() {
    TKManager.getInstance().showDebugView();
  }

  /**
   * Tracks an event.
   *
   * @param eventKey event key
   * @param dataJson data in json format
   */
  public static void trackEvent(String eventKey, String dataJson) {
    // Any exception from parsing or tracking is printed and swallowed, so the event is dropped and
    // the caller never sees an error.
    try {
      JsonObject json = new JsonParser().parse(dataJson).getAsJsonObject();
      TKManager.getInstance().trackEvent(eventKey, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tracks an event that is meant to be tracked only once.
   *
   * @param eventKey event key
   * @param dataJson data in json format
   */
  public static void trackOnlyOnceEvent(String eventKey, String dataJson) {
    // Parsing and error handling match trackEvent; whether the event goes out only once is decided
    // by TKManager.
    try {
      JsonObject json = new JsonParser().parse(dataJson).getAsJsonObject();
      TKManager.getInstance().trackOnlyOnceEvent(eventKey, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tracks an Ad Click event.
   *
   * @param adType    ad type
   * @param eventData data in json format
   */
  public static void trackStandardAdClick(String adType, String eventData) {
    // As in trackEvent, a data string that fails to parse drops the event before TKManager is
    // reached.
    try {
      JsonObject json = new JsonParser().parse(eventData).getAsJsonObject();
      TKManager.getInstance().trackStandardAdClick(adType, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tracks an Ad Impression event.
   *
   * @param adType    ad type
   * @param eventData data in json format
   */
  public static void trackStandardAdImpression(String adType, String eventData) {
    try {
      JsonObject json = new JsonParser().parse(eventData).getAsJsonObject();
      TKManager.getInstance().trackStandardAdImpression(adType, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tracks a Level Achieved event.
   *
   * @param levelNo   Level number of the event
   * @param eventData data in json format
   */
  public static void trackStandardLevelAchieved(int levelNo, String eventData) {
    // levelNo is passed through unchecked; any int is accepted here.
    try {
      JsonObject json = new JsonParser().parse(eventData).getAsJsonObject();
      TKManager.getInstance().trackStandardLevelAchieved(levelNo, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tracks a Purchase event.
   *
   * @param revenue   Revenue
   * @param currency  Currency for the revenue
   * @param eventData data in json format
   */
  public static void trackStandardPurchase(float revenue, String currency, String eventData) {
    // revenue and currency are forwarded as given, with no range or null check here.
    try {
      JsonObject json = new JsonParser().parse(eventData).getAsJsonObject();
      TKManager.getInstance().trackStandardPurchase(revenue, currency, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tracks a Tutorial Begin event.
   *
   * @param name      tutorial name
   * @param eventData data in json format
   */
  public static void trackStandardTutorialBegin(String name, String eventData) {
    try {
      JsonObject json = new JsonParser().parse(eventData).getAsJsonObject();
      TKManager.getInstance().trackStandardTutorialBegin(name, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tracks a Tutorial Complete event.
   *
   * @param name      tutorial name
   * @param eventData data in json format
   */
  public static void trackStandardTutorialComplete(String name, String eventData) {
    try {
      JsonObject json = new JsonParser().parse(eventData).getAsJsonObject();
      TKManager.getInstance().trackStandardTutorialComplete(name, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tracks an Unlock Achievement event.
   *
   * @param name      achievement name
   * @param eventData data in json format
   */
  public static void trackStandardUnlockAchievement(String name, String eventData) {
    try {
      JsonObject json = new JsonParser().parse(eventData).getAsJsonObject();
      TKManager.getInstance().trackStandardUnlockAchievement(name, json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendUserActEventsByUserId(String userId) {
    TKManager.getInstance().sendUserActEventsByUserId(userId);
  }
}
