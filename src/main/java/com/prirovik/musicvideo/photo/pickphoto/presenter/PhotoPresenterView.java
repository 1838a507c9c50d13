/*
 * Marker interface with no methods, implemented by PhotoPresenter.
 */
package com.prirovik.musicvideo.photo.pickphoto.presenter;

public interface PhotoPresenterView {
}
