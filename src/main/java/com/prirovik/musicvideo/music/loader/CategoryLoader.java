/*
 * Narrows BaseLoader to AudioCategory items and adds no members of its own.
 */
package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.paging.BaseLoader;

public abstract class CategoryLoader extends BaseLoader<AudioCategory> {

}
