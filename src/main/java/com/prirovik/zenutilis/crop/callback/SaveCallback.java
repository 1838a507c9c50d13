package com.prirovik.zenutilis.crop.callback;

import android.net.Uri;

/**
 * Hears where the cropped image was written, or why it was not.
 */
public interface SaveCallback {
    void onSaved(Uri uri);

    void onError(Throwable e);
}
