/*
 * Sends one custom analytics event through the Crashlytics Answers singleton in a single static
 * call.
 */
package com.prirovik.musicvideo.base2;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class Tracker {

    public static void track(CustomEvent event) {
        Answers.getInstance().logCustom(event);
    }

}
