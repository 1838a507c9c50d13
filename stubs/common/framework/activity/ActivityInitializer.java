/*
 * Stands in for common.framework.activity.ActivityInitializer, a library that AdManager.init calls
 * with the main activity and that is not served. Nothing in this tree reads what it would set up,
 * so it keeps the activity only.
 */
package common.framework.activity;

import android.app.Activity;

public class ActivityInitializer {
    private static Activity mainActivity;

    public static void init(Activity activity) {
        mainActivity = activity;
    }
}
