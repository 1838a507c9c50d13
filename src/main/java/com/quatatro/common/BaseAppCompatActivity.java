/*
 * Base activity that routes its context through Calligraphy's wrapper, runs a
 * one-permission-at-a-time request flow, and offers helpers for theme colours and the status bar.
 * requestPermission saves the caller's callback in a shared field. It answers at once when the
 * permission is empty or already granted. Otherwise it either asks the caller to show a rationale
 * or starts the system request with code 101. onRequestPermissionsResult later reads that same
 * field, so the latest callback receives the outcome.
 */
package com.quatatro.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.githang.statusbar.StatusBarCompat;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseAppCompatActivity extends AppCompatActivity {
  /**
   * Set by every requestPermission call, so a new request made before an earlier result arrives
   * takes over that result as well.
   */
  private PermissionCallback permissionCallback;

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @SuppressLint("NewApi")
  public void requestPermission(String permission, PermissionCallback callback) {
    permissionCallback = callback;
    if (TextUtils.isEmpty(permission)) {
      if (callback != null) {
        callback.onPermissionGranted();
      }
      return;
    }

    // Below Android 6.0 this is always true, so the rationale check after it, guarded only by the
    // NewApi suppression, runs only on API 23 and up.
    if (isPermissionGranted(permission)) {
      if (callback != null) {
        callback.onPermissionGranted();
      }
      return;
    }

    // In the rationale branch no request is made; the prompt appears only when doRequestPermission
    // is called afterwards.
    if (shouldShowRequestPermissionRationale(permission)) {
      if (permissionCallback != null) {
        permissionCallback.onShowRationale();
      }
    } else {
      doRequestPermission(permission);
    }
  }

  private boolean isPermissionGranted(String permission) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public void doRequestPermission(String permission) {
    // Code 101 is the only request code onRequestPermissionsResult acts on.
    ActivityCompat.requestPermissions(this, new String[] {permission}, 101);
  }

  public void logClick(String eventName) {
    Analytics.logClick(eventName);
  }

  public int getCompatColor(int colorId) {
    return ResourcesCompat.getColor(getResources(), colorId, getTheme());
  }

  protected void setStatusBarColor(int colorId) {
    // Takes a colour resource id, not an ARGB value, and resolves it against this activity's
    // theme.
    StatusBarCompat.setStatusBarColor(this, getCompatColor(colorId));
  }

  @SuppressLint("NewApi")
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 101) {
      // An empty grantResults array fires no callback, and only the first entry is examined.
      if (grantResults != null && grantResults.length > 0) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (permissionCallback != null) {
            permissionCallback.onPermissionGranted();
          }
        } else {
          // Denied and the system will no longer show the prompt
          if (!shouldShowRequestPermissionRationale(permissions[0])) {
            if (permissionCallback != null) {
              permissionCallback.onPermissionDenied();
            }
          }
        }
      }
    }
  }

  /**
   * onPermissionGranted comes from both the request and the result paths, onShowRationale only
   * from requestPermission, and onPermissionDenied only from the result.
   */
  public interface PermissionCallback {
    void onPermissionDenied();

    void onShowRationale();

    void onPermissionGranted();
  }
}
