/*
 * Gson type token for PageTokenResponse of AudioCategory, keeping the generic argument past
 * erasure.
 */
package com.prirovik.musicvideo.http;

import com.google.gson.reflect.TypeToken;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.response.PageTokenResponse;

final class AudioCategoryType extends TypeToken<PageTokenResponse<AudioCategory>> {
}
