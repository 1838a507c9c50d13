/*
 * Holds one app-wide on/off flag, which starts off. getInstance returns the AppSwitchState
 * singleton, so every caller shares the same flag.
 */
package com.prirovik.musicvideo;

public class SwitchState {
    private boolean enabled = false;

    public static SwitchState getInstance() {
        return AppSwitchState.getInstance(MusicVideoApplication.getAppContext());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
