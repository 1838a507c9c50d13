package com.prirovik.music.beans;

/**
 * Marks the "loading more" footer row of a music list; adapters pick the loading row for it.
 */
public class EmptyBeans {
}
