/*
 * Maps a position picked in the size picker to a crop mode on the crop view.
 */
package com.quatatro.common.edit;

import com.prirovik.zenutilis.crop.CropImageView;
import com.prirovik.zenutilis.crop.size.CropSizeView;

class CropSizeChangeListener implements CropSizeView.OnCheckedListener {

    final CropPhotoActivity activity;

    CropSizeChangeListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        // Positions follow the same order as the type names in CropPhotoActivity.submitCrop and
        // the stored sort order that initViews restores. A position outside 0 to 7 leaves the
        // current mode unchanged.
        switch (position) {
            case 0:
                activity.cropImageView.setCropMode(CropImageView.ViewMode.FREE);
                break;
            case 1:
                activity.cropImageView.setCropMode(CropImageView.ViewMode.SQUARE);
                break;
            case 2:
                activity.cropImageView.setCropMode(CropImageView.ViewMode.RECTANGLE);
                break;
            case 3:
                activity.cropImageView.setCropMode(CropImageView.ViewMode.STORY);
                break;
            case 4:
                // Position 4 picks the 16:9 mode and 5 the 9:16 mode. Any change to this order
                // must be mirrored in submitCrop, or the logged types stop matching the chosen
                // frame.
                activity.cropImageView.setCropMode(CropImageView.ViewMode.RATIO_16_9);
                break;
            case 5:
                activity.cropImageView.setCropMode(CropImageView.ViewMode.RATIO_9_16);
                break;
            case 6:
                activity.cropImageView.setCropMode(CropImageView.ViewMode.RATIO_3_4);
                break;
            case 7:
                activity.cropImageView.setCropMode(CropImageView.ViewMode.RATIO_3_2);
                break;
        }
    }
}
