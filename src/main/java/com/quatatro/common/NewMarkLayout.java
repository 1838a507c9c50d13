/*
 * Frame layout that paints a small red dot beside the top-right corner of its first child, its
 * visibility kept in Prefs under "nm_" plus a key. The key comes from an XML attribute or
 * setSpKey. onLayout records the child's corner, and dispatchDraw paints after the children so the
 * dot lies over them. The static helpers use the same key scheme, so other code can set the flag
 * and updateShowState re-reads it.
 */
package com.quatatro.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.prirovik.zenutilis.Prefs;
import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.DensityUtil;

public class NewMarkLayout extends FrameLayout {
  private Paint paint;
  /**
   * Starts true, which matters only for the one-argument constructor: it reads no key, so the dot
   * shows until setSpKey or updateShowState runs.
   */
  private volatile boolean showNewMark = true;
  /**
   * The bare prefix means no key; every check below treats it as hidden and unsaved.
   */
  private String spKey = "nm_";

  public NewMarkLayout(Context context) {
    super(context);
  }

  public NewMarkLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(attrs);
  }

  public NewMarkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initFromAttributes(attrs);
  }

  private void initFromAttributes(AttributeSet attrs) {
    TypedArray array =
        BaseApplication.appContext.obtainStyledAttributes(attrs, StyleableRes.NewMarkLayout);
    String key = array.getString(StyleableRes.NewMarkLayout_newmark_spkey);
    spKey = "nm_" + (key == null ? "" : key);
    array.recycle();
    // A named key that was never saved defaults to true, so a new mark shows until it is cleared.
    if (!spKey.equals("nm_") && Prefs.getBoolean(spKey, true)) {
      showNewMark = true;
    } else {
      showNewMark = false;
    }
  }

  public boolean isShowNewMark() {
    return showNewMark;
  }

  /**
   * Right and top of the first child in this layout's coordinates; both stay 0 before the first
   * layout or with no child.
   */
  private int markY = 0;
  private int markX = 0;

  public static boolean isNewMarkSet(String tab) {
    // Same prefix as spKey, so a tab "edit" maps to "nm_edit" and matches a view whose key
    // attribute is "edit".
    return Prefs.getBoolean("nm_" + tab, true);
  }

  public static void saveNewMark(String tab, boolean show) {
    Prefs.putBoolean("nm_" + tab, show);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The Paint is created lazily, the first time a dot is drawn.
    if (showNewMark && paint == null) {
      paint = new Paint();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
      paint.setColor(Color.parseColor("#FFFF2B3A"));
    }

    super.dispatchDraw(canvas);
    // Red dot just beyond the top-right corner of the first child
    if (showNewMark) {
      // Centre is 5dp right of and 1.5dp above the child's top-right corner, with a 3.5dp radius.
      canvas.drawCircle(
          markX + DensityUtil.dpToPx(5.0f), markY - DensityUtil.dpToPx(1.5f), DensityUtil.dpToPx(3.5f), paint);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    View view = getChildAt(0);
    if (view != null) {
      markX = view.getRight();
      markY = view.getTop();
    }
  }

  public void setShowNewMark(boolean showNewMark) {
    // Without a key the flag lives only in memory.
    if (!spKey.equals("nm_")) {
      Prefs.putBoolean(spKey, showNewMark);
    }
    this.showNewMark = showNewMark;
    postInvalidate();
  }

  public void setSpKey(String spKey) {
    // An empty string leaves the bare prefix and hides the dot, while a null argument becomes the
    // real key "nm_null".
    this.spKey = "nm_" + spKey;
    if (!this.spKey.equals("nm_") && Prefs.getBoolean(this.spKey, true)) {
      showNewMark = true;
    } else {
      showNewMark = false;
    }
    postInvalidate();
  }

  public void updateShowState() {
    if (!spKey.equals("nm_") && Prefs.getBoolean(this.spKey, true)) {
      showNewMark = true;
    } else {
      showNewMark = false;
    }
    postInvalidate();
  }
}
