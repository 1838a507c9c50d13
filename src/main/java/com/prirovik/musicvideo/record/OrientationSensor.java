/*
 * Reads the accelerometer to track two device orientation states. SensorOrientationListener turns
 * each reading into an angle from 0 to 359, or -1 when the device is near flat. It posts that
 * angle to OrientationHandler, which updates flipped and calls the OrientationCallback set through
 * setCamera. start and stop register and unregister that listener. The constructor's flipped
 * argument sets the starting state, which decides which first reading fires a callback.
 */
package com.prirovik.musicvideo.record;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public class OrientationSensor {

    private SensorManager displaySensorManager;
    private SensorManager sensorManager;

    /**
     * Created in a field initializer, so it binds to the Looper of the thread constructing this
     * object, and that thread must have one.
     */
    private Handler handler = new OrientationHandler(this);

    private Sensor displaySensor;
    private Sensor sensor;

    private SensorOrientationListener sensorListener;
    private DisplayRotationListener displayListener;

    /**
     * OrientationHandler calls this on every state change without a null check, so it needs to be
     * set before start.
     */
    OrientationCallback camera;

    private boolean started;

    boolean flipped = false;

    public OrientationSensor(Context context, boolean flipped) {
        this.flipped = flipped;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorOrientationListener(handler);

        displaySensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        displaySensor = displaySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        displayListener = new DisplayRotationListener();
    }

    /**
     * The started flag makes repeated start or stop calls no-ops, so these methods register the
     * listener at most once.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        sensorManager.unregisterListener(sensorListener);
    }

    public void setCamera(OrientationCallback camera) {
        this.camera = camera;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public interface OrientationCallback {

        void onOrientationChanged(int rotation);
    };

    /**
     * Uses the same angle math as SensorOrientationListener. When the reading is between 225 and
     * 315 while not flipped, or near 0 while flipped, it registers the main listener and
     * unregisters itself.
     */
    public class DisplayRotationListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            float fx = -sensorEvent.values[0];
            float fy = -sensorEvent.values[1];
            float fz = -sensorEvent.values[2];
            int degree = -1;
            // An angle is computed only when 4 * (x^2 + y^2) is at least z^2; otherwise degree
            // stays -1.
            if(4 * (fx * fx + fy * fy) >= fz * fz) {
                float rad = (float) Math.atan2(-fy, fx);
                degree = 90 - Math.round(57.29578F * rad);
                while(degree >= 360) {
                    degree -= 360;
                }
                while(degree < 0) {
                    degree += 360;
                }
            }

            if (degree > 225 && degree < 315) {
                if (!flipped) {
                    sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
                    displaySensorManager.unregisterListener(displayListener);
                }
            } else if ((degree > 315 && degree < 360) || (degree > 0 && degree < 45)) {
                if (flipped) {
                    sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
                    displaySensorManager.unregisterListener(displayListener);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public class SensorOrientationListener implements SensorEventListener {

        private Handler handler;

        public SensorOrientationListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            float fx = -sensorEvent.values[0];
            float fy = -sensorEvent.values[1];
            float fz = -sensorEvent.values[2];
            int degree = -1;
            // An angle is computed only when 4 * (x^2 + y^2) is at least z^2, that is, when the
            // x-y component is at least half the z component; otherwise degree stays -1, which no
            // range in OrientationHandler accepts.
            if(4 * (fx * fx + fy * fy) >= fz * fz) {
                float rad = (float) Math.atan2(-fy, fx);
                // The atan2 result is scaled from radians to degrees and subtracted from 90. For
                // example, rad = pi/2 gives 0, rad = 0 gives 90, rad = -pi/2 gives 180, and rad =
                // pi gives -90, which the loops below wrap to 270.
                degree = 90 - Math.round(57.29578F * rad);
                while(degree >= 360) {
                    degree -= 360;
                }
                while(degree < 0) {
                    degree += 360;
                }
            }

            if (null != handler) {
                // The angle travels as arg1, and sendToTarget delivers it on the handler's Looper
                // thread, where flipped and the callback are handled.
                handler.obtainMessage(888, degree, 0).sendToTarget();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
