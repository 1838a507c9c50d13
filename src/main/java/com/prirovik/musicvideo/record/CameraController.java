/*
 * Opens and sets up a legacy android.hardware.Camera facing either way. create always builds a
 * CameraHelperV18, and subclasses supply start and the configure hook. openBackCamera and
 * openFrontCamera store the camera, its id and its CameraInfo, set the display orientation from
 * the current screen rotation, run configure, enable continuous video focus when supported, and
 * write the parameters back. The mirror flag makes the stored output sizes swap width and height,
 * and setMirror rebuilds them from the last requested sizes.
 */
package com.prirovik.musicvideo.record;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.prirovik.musicvideo.record.gl.CameraHelperV18;
import com.prirovik.zenutilis.Logger;

import java.util.List;

public abstract class CameraController {

    protected final Context context;
    /**
     * Fetched by the open methods just before configure runs, so a subclass edits this object and
     * the open method then applies it with setParameters.
     */
    protected Camera.Parameters parameters;
    protected Camera camera;
    /**
     * When true, setPreviewSize and setPictureSize store their output sizes with width and height
     * swapped.
     */
    protected boolean mirror;
    protected boolean mirrorFlag;
    /**
     * Refilled for each index during the scan; after a successful open it describes the opened
     * camera, and setMirror reuses it.
     */
    private Camera.CameraInfo cameraInfo;
    protected int cameraId;

    /**
     * The sizes as last requested; the Output fields are what callers read, swapped when mirror is
     * set.
     */
    private CameraSize previewSize;
    private CameraSize previewSizeOutput;
    private CameraSize pictureSize;
    private CameraSize pictureSizeOutput;

    public CameraController(Context context, boolean mirror) {
        this.context = context;
        this.mirror = mirror;
    }

    /**
     * Always returns a CameraHelperV18, whatever the device.
     */
    public static CameraController create(Context context, boolean mirror) {
        return new CameraHelperV18(context, mirror);
    }

    /**
     * Only reapplies while a camera is open. It recomputes the display orientation and rebuilds
     * both output sizes from the stored requests, so turning mirror off restores the unswapped
     * sizes.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        if (camera != null) {
            setDisplayOrientation(camera, cameraInfo);
            setPreviewSize(previewSize);
            setPictureSize(pictureSize);
        }
    }

    public CameraSize getPreviewSize() {
        return previewSizeOutput;
    }

    public abstract void start();

    public boolean isOpened() {
        return camera != null;
    }

    protected abstract void configure(Display display);

    /**
     * Scans every camera index and opens the first back-facing one for which Camera.open returns
     * non-null. A thrown open is remembered and the scan goes on, and a later success clears it.
     * Errors are checked in this order: a CameraException wrapping the last remembered failure,
     * then CameraNotFoundException when no back camera exists, then CameraException when no open
     * produced a camera.
     */
    protected void openBackCamera() {
        boolean some = false;
        CameraException findCameraException = null;
        cameraInfo = new Camera.CameraInfo();
        for (int i = 0, n = Camera.getNumberOfCameras(); i < n; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                some = true;
                try {
                    camera = Camera.open(i);
                    cameraId = i;
                    if (camera != null) {
                        findCameraException = null;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    findCameraException = new CameraException(e);
                }
            }
        }
        if (findCameraException != null) {
            throw findCameraException;
        }
        if (!some) {
            throw new CameraNotFoundException("Non facing back camera.");
        }
        if (camera == null) {
            throw new CameraException("Open camera facing back failed.");
        }
        // Any setup failure releases the camera and nulls the field before rethrowing, so callers
        // never hold a half-configured camera and isOpened reports false.
        try {
            Logger.debug("camera orientation is %d", cameraInfo.orientation);
            Display display = ((WindowManager)CameraController.this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int angle = 0;
            // This angle is the sensor orientation minus the screen rotation, normalized; for
            // example, orientation 90 at ROTATION_270 gives -180, which becomes 180. It is only
            // logged next to the rotation.
            int degrees = cameraInfo.orientation;
            if (display.getRotation() == Surface.ROTATION_0) {
                angle = normalizeAngle(degrees);
            } else if (display.getRotation() == Surface.ROTATION_90) {
                degrees -= 90;
                angle = normalizeAngle(degrees);
            } else if (display.getRotation() == Surface.ROTATION_180) {
                degrees -= 180;
                angle = normalizeAngle(degrees);
            } else if (display.getRotation() == Surface.ROTATION_270) {
                degrees -= 270;
                angle = normalizeAngle(degrees);
            }
            Logger.info("setDisplayOrientation %d, %d", display.getRotation(),  angle);

            setDisplayOrientation(camera, cameraInfo);

            parameters = camera.getParameters();
            // Runs between getParameters and setParameters, so a subclass's changes to parameters
            // are applied together with the focus mode below.
            configure(display);
            if (supportsFocusMode(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                Logger.debug("camera focus mode %s", Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            camera.release();
            camera = null;
            throw e;
        }
    }

    /**
     * Uses the same scan, error order and setup as openBackCamera, but picks the first
     * front-facing camera.
     */
    protected void openFrontCamera() {
        boolean some = false;
        CameraException findCameraException = null;
        cameraInfo = new Camera.CameraInfo();
        for (int i = 0, n = Camera.getNumberOfCameras(); i < n; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                some = true;
                try {
                    camera = Camera.open(i);
                    cameraId = i;
                    if (camera != null) {
                        findCameraException = null;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    findCameraException = new CameraException(e);
                }
            }
        }
        if (findCameraException != null) {
            throw findCameraException;
        }
        if (!some) {
            throw new CameraNotFoundException("Non facing front camera.");
        }
        if (camera == null) {
            throw new CameraException("Open camera facing front failed.");
        }
        try {
            Logger.debug("camera orientation is %d", cameraInfo.orientation);
            Display display = ((WindowManager)CameraController.this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The logged front angle starts from 360 minus the sensor orientation: orientation 270
            // at ROTATION_90 gives 90 - 90 = 0.
            int degrees = 360 - cameraInfo.orientation;
            int angle = 0;
            if (display.getRotation() == Surface.ROTATION_0) {
                angle = normalizeAngle(degrees);
            } else if (display.getRotation() == Surface.ROTATION_90) {
                degrees -= 90;
                angle = normalizeAngle(degrees);
            } else if(display.getRotation() == Surface.ROTATION_180) {
                degrees -= 180;
                angle = normalizeAngle(degrees);
            } else if (display.getRotation() == Surface.ROTATION_270) {
                degrees -= 270;
                angle = normalizeAngle(degrees);
            }
            Logger.info("setDisplayOrientation %d, %d", display.getRotation(),  angle);

            setDisplayOrientation(camera, cameraInfo);

            parameters = camera.getParameters();
            configure(display);
            if (supportsFocusMode(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                Logger.debug("camera focus mode %s", Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            camera.release();
            camera = null;
            throw e;
        }
    }

    /**
     * Nulling the field makes repeated calls harmless and makes isOpened false.
     */
    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Adds 360 until the angle is non-negative, then takes it modulo 360, giving 0 to 359. For
     * example, -450 becomes -90 and then 270, and 720 becomes 0.
     */
    protected static int normalizeAngle(int angle) {
        if (angle < 0) {
            return normalizeAngle(angle + 360);
        }
        return angle % 360;
    }

    /**
     * A null mode list counts as unsupported.
     */
    public static boolean supportsFocusMode(List<String> modes, String mode) {
        return (modes != null && modes.contains(mode));
    }

    /**
     * Maps the screen rotation to 0, 90, 180 or 270 degrees and combines it with the sensor
     * orientation. For a front camera at orientation 270 with ROTATION_0, the first step gives 270
     * and the second gives 90. For a back camera at orientation 90 with ROTATION_90, (90 - 90 +
     * 360) % 360 gives 0; adding 360 keeps the value non-negative before the modulo.
     */
    private void setDisplayOrientation(Camera camera, android.hardware.Camera.CameraInfo info) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int rotateOrientation = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotateOrientation = (info.orientation + degrees) % 360;
            rotateOrientation = (360 - rotateOrientation) % 360;  // compensate the mirror
        } else {  // back-facing
            rotateOrientation = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(rotateOrientation);
    }

    /**
     * A null size is stored as is. With mirror set, a 1280x720 request is reported by
     * getPreviewSize as 720x1280. The request is kept so that setMirror can recompute it.
     */
    public void setPreviewSize(CameraSize previewSize) {
        this.previewSize = previewSize;
        previewSizeOutput = previewSize;
        if (previewSize != null && mirror) {
            previewSizeOutput = new CameraSize(previewSize.height, previewSize.width);
        }
    }

    /**
     * Uses the same swap rule as setPreviewSize, applied to the picture size.
     */
    public void setPictureSize(CameraSize pictureSize) {
        this.pictureSize = pictureSize;
        pictureSizeOutput = pictureSize;
        if (pictureSize != null && mirror) {
            pictureSizeOutput = new CameraSize(pictureSize.height, pictureSize.width);
        }
    }

    /**
     * A width and height pair that is compared by value.
     */
    public static class CameraSize {
        public int width;
        public int height;


        public CameraSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public CameraSize(Camera.Size size) {
            this.width = size.width;
            this.height = size.height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CameraSize)) {
                return false;
            }

            CameraSize size = (CameraSize)o;
            return this.width == size.width && this.height == size.height;
        }

        @Override
        public int hashCode() {
            return width * 32713 + height;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setFlag(boolean flag) {
        this.mirrorFlag = flag;
    }

    /**
     * Returns null whenever isOpened is false.
     */
    public Camera getCamera() {
        return camera;
    }
}
