/*
 * Applies a new frame size choice. When the index differs from the stored one, it saves the index,
 * clears the photo matrix, recomputes the layout ratio and logs an analytics event named after the
 * size.
 */
package com.prirovik.musicvideo.photo.backgroud;

import com.quatatro.common.size.SizeOptionsView;

class SizeOptionsListener implements SizeOptionsView.OnSizeCheckedListener {
    final BackgroundActivity activity;

    SizeOptionsListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChecked(int index) {
        // Picking the size that is already chosen does nothing: the matrix is kept and no event is
        // logged.
        if (activity.sizeOption != index) {
            activity.sizeOption = index;

            // Let's reset the image matrix
            activity.photo.getMatrix().reset();

            activity.updateLayoutRatio();

            String text;
            switch (index) {
                case 0:
                    // No frame
                    text = "noframe";
                    break;
                case 2:
                    // Rec
                    text = "rec";
                    break;
                case 3:
                    // Story
                    text = "story";
                    break;
                case 4:
                    // Youtube
                    text = "youtube";
                    break;
                case 5:
                    // Tiktok
                    text = "tiktok";
                    break;
                // Index 1 and any index not listed, such as 6 or -1, are logged as square.
                case 1:
                default:
                    // Square
                    text = "square";
            }

            activity.logClick("homepage_photovideo_size_" + text);
        }
    }
}
