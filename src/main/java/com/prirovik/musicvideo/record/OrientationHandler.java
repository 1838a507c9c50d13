/*
 * A Handler that turns degree messages into two rotation states. It flips owner.flipped and calls
 * the owner's camera callback only when the state actually changes.
 */
package com.prirovik.musicvideo.record;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

class OrientationHandler extends Handler {

    final OrientationSensor owner;

    OrientationHandler(OrientationSensor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 888: device orientation in degrees from the accelerometer listener
        if (msg.what == 888) {
            int degrees = msg.arg1;
            // Tracing the nested ranges: 270 sets flipped to false and reports ROTATION_0, while
            // 10 or 330 sets it to true and reports ROTATION_90. The values 90, 180, the flat
            // value -1 and the exact bounds 0, 45, 225 and 315 change nothing.
            if (degrees <= 45 || degrees >= 135) {
                if ((degrees <= 135 || degrees >= 225)) {
                    if (degrees > 225 && degrees < 315) {
                        if (owner.flipped) {
                            owner.flipped = false;
                            owner.camera.onOrientationChanged(Surface.ROTATION_0);
                        }
                    } else if ((degrees > 315 && degrees < 360) || (degrees > 0 && degrees < 45)) {
                        if (!owner.flipped) {
                            owner.flipped = true;
                            owner.camera.onOrientationChanged(Surface.ROTATION_90);
                        }
                    }
                }
            }
        }
    }
};
