/*
 * Fluent wrapper around a Gson JsonObject: each addKeyValue adds one property and returns the
 * builder so calls can chain, and build returns that same object.
 */
package com.velsavan.tracking.utils;

import com.google.gson.JsonObject;

public class JsonObjectBuilder {

  private JsonObject jsonObject;

  public JsonObjectBuilder() {
    jsonObject = new JsonObject();
  }

  /**
   * Keeps the given object itself, so added keys also change the caller's object.
   */
  public JsonObjectBuilder(JsonObject json) {
    jsonObject = json;
  }

  public JsonObjectBuilder addKeyValue(String key, String value) {
    // Adding a key that already exists replaces its earlier value.
    jsonObject.addProperty(key, value);
    return this;
  }

  public JsonObjectBuilder addKeyValue(String key, Number value) {
    jsonObject.addProperty(key, value);
    return this;
  }

  public JsonObjectBuilder addKeyValue(String key, boolean value) {
    jsonObject.addProperty(key, value);
    return this;
  }

  public JsonObject build() {
    return jsonObject;
  }

}
