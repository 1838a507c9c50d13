package com.prirovik.musicvideo.http;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.ListResponse2;

/**
 * Fixes the type argument to ListResponse2<Audio>; audioListRequest hands it to createRequest.
 */
final class AudioListResponseType extends c.e.e.c.a_2<ListResponse2<Audio>> {

}
