/*
 * Gson type token for ListResponse2 of Audio, used by the iTunes search request.
 */
package com.prirovik.musicvideo.http;

import com.google.gson.reflect.TypeToken;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.ListResponse2;

final class AudioListResponseType extends TypeToken<ListResponse2<Audio>> {

}
