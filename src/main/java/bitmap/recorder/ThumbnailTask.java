/*
 * Preloads the scaled version of the photo that follows the current recording position, using each
 * photo's crop mode.
 */
package bitmap.recorder;

import app.bitmap.BitmapScaler;

import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PhotoStore;
import com.prirovik.zenutilis.PreviewSize;

class ThumbnailTask implements Runnable {
    final int time;
    final FrameRecorder recorder;

    ThumbnailTask(FrameRecorder frameRecorder, int time) {
        this.recorder = frameRecorder;
        this.time = time;
    }

    @Override
    public void run() {
        // Preloads the photo that follows the current position of the recording.
        int photoIndex = (int) (this.time * 100.0f / this.recorder.duration * PhotoStore.getInstance().getPhotos().size() / 100.0f) + 1;
        if (photoIndex > 0 && photoIndex < PhotoStore.getInstance().getPhotos().size()) {
            Photo photo = PhotoStore.getInstance().getPhotos().get(photoIndex);
            String path = photo.resolvePath(true);
            if (photo.getScaleType() == Photo.CropMode.CENTER_CROP) {
                BitmapScaler.centerCrop(path, PreviewSize.width, PreviewSize.height, false);
            } else {
                BitmapScaler.fitInside(path, PreviewSize.width, PreviewSize.height, false);
            }
        }
    }
}
