package com.prirovik.musicvideo.player;

/**
 * Player for a file given by its absolute path
 */

public class FilePlayer extends BasePlayer {


    /**
     * Preparation starts at once. play may be called before it finishes and will start when ready.
     */
    public FilePlayer(String absolutePath) {
        load(absolutePath);
    }

}
