/*
 * Orders camera sizes by ascending width only; sizes of equal width compare as equal regardless of
 * height, and a stable sort keeps their relative order.
 */
package com.prirovik.musicvideo.record.gl;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator<Camera.Size> {
    final CameraHelperV18 owner;

    PreviewSizeComparator(CameraHelperV18 owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        return lhs.width - rhs.width;
    }
}
