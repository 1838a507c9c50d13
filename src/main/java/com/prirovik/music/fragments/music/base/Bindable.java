/*
 * Lets a view receive the presenter that drives it.
 */
package com.prirovik.music.fragments.music.base;

public interface Bindable<T> {
    void setPresenter(T presenter);
}
