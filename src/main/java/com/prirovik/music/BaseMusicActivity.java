package com.prirovik.music;

import com.quatatro.common.BaseAppCompatActivity;
import com.prirovik.music.beans.Music;

/**
 * Both hooks do nothing here; MusicActivity overrides them.
 */
public class BaseMusicActivity extends BaseAppCompatActivity {
    public static String defaultText = "";

    /**
     * Set when the picker is opened to change music already chosen; a choice then asks for
     * confirmation first. Static, so every instance shares it; MusicActivity's onCreate resets it
     * from the intent through readChangedFlag.
     */
    public static boolean musicChanged;

    public void goToDiscover() {

    }

    public void onMusicSelected(Music music) {
    }

}
