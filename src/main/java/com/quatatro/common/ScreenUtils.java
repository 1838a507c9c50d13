/*
 * Static helpers for screen size, view positions, status bar height, theme colours and dp
 * conversion. All except getStatusBarHeight use BaseApplication's app context, so callers need no
 * Context of their own.
 */
package com.quatatro.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;

import com.prirovik.zenutilis.BaseApplication;

public final class ScreenUtils {

  public static int getViewLocationY(View view) {
    if (view != null) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      // Screen coordinates, which count the status bar, not the view's parent.
      return location[1];
    }
    // -1 marks a null view.
    return -1;
  }

  public static int getViewLocationX(View view) {
    if (view != null) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      return location[0];
    }
    return -1;
  }

  public static int getCompatColor(int colorId) {
    Context context = BaseApplication.appContext;
    return ResourcesCompat.getColor(context.getResources(), colorId, context.getTheme());
  }

  public static int getAppStatusBarHeight() {
    return ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
  }

  public static int getStatusBarHeight(Context context) {
    int result = 0;
    // Looks up the framework's own dimension by name, and leaves the result at 0 when the id is
    // not found.
    int resourceId =
        context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public static int getScreenWidth() {
    WindowManager manager =
        (WindowManager) BaseApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  public static int getScreenHeight() {
    WindowManager manager =
        (WindowManager) BaseApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(metrics);
    return metrics.heightPixels;
  }

  public static int dpToPx(float dp) {
    Resources resources = BaseApplication.appContext.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // Adding 0.5 before the cast rounds positive values to nearest, for example 10dp at density
    // 2.75 gives 27.5, then 28.0, then 28. For negatives the cast truncates toward zero, so -1dp
    // at density 2 gives -1.
    return (int) ((dp * metrics.density) + 0.5);
  }

  /**
   * The space left before the first and after the last item of a scrolled timeline, half at each
   * end, so that both ends can reach the centre of the screen.
   */
  public static int getEdgeMargin() {
    // Full width in pixels from getScreenWidth, so it follows the current orientation.
    return getScreenWidth();
  }
}
