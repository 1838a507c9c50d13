/*
 * Base activity with a shared static music URL and two empty hooks, for discovery and selection,
 * that subclasses override.
 */
package com.prirovik.music;

import com.quatatro.common.BaseAppCompatActivity;
import com.prirovik.music.beans.Music;

public class BaseMusicActivity extends BaseAppCompatActivity {
    public static String usedMusicUrl = "";

    public void goToDiscover() {

    }

    public void onMusicSelected(Music music) {
    }

}
