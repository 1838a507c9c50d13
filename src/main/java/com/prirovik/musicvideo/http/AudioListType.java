/*
 * Gson type token for PageTokenResponse of Audio, used by audio page requests.
 */
package com.prirovik.musicvideo.http;

import com.google.gson.reflect.TypeToken;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.response.PageTokenResponse;

final class AudioListType extends TypeToken<PageTokenResponse<Audio>> {
}
