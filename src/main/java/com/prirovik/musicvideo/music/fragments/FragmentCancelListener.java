/*
 * Dialog cancel listener that stops the fragment's audio playback whenever the dialog it is
 * attached to is cancelled.
 */
package com.prirovik.musicvideo.music.fragments;

import android.content.DialogInterface;

class FragmentCancelListener implements DialogInterface.OnCancelListener {
    final BaseFragment fragment;

    FragmentCancelListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.stopAudio();
    }
}
