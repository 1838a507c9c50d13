package com.velsavan.tracking.utils;

import c.e.e.z;

/**
 * Each add call writes into the one held object and returns this, so calls can be chained.
 */
public class JsonObjectBuilder {

  private z jsonObject;

  public JsonObjectBuilder() {
    jsonObject = new z();
  }

  /**
   * Adds write straight into the passed object.
   */
  public JsonObjectBuilder(z json) {
    jsonObject = json;
  }

  public JsonObjectBuilder addKeyValue(String key, String value) {
    jsonObject.a(key, value);
    return this;
  }

  public JsonObjectBuilder addKeyValue(String key, Number value) {
    jsonObject.a(key, value);
    return this;
  }

  public JsonObjectBuilder addKeyValue(String key, boolean value) {
    jsonObject.a(key, value);
    return this;
  }

  /**
   * Returns the held object itself, not a copy, so later adds still change it.
   */
  public z build() {
    return jsonObject;
  }

}
