/*
 * Shows toasts from anywhere in the app: public methods turn text or string resources into
 * ToastRequests posted to ToastQueue, and ToastFactory wraps system toasts in ToastDelegate
 * objects. currentToast is read by cancelToast and applyBackground. On API 25 each system toast's
 * internal handler is wrapped so that exceptions while showing are logged rather than thrown.
 * Background styling comes from static fields, where -1 and 0xFEFFFFFF mark no resource and no
 * tint.
 */
package com.prirovik.zenutilis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastUtils {
    /**
     * May be null; cancelToast checks for that, while applyBackground dereferences it and needs it
     * set.
     */
    static ToastDelegate currentToast;
    static int gravity = -1;
    static int xOffset = -1;
    static int yOffset = -1;
    /**
     * 0xFEFFFFFF is the no-tint marker that applyBackground compares against; -1 for the resource
     * means no background resource.
     */
    private static int backgroundTint = 0xFEFFFFFF;
    private static int backgroundResource = -1;
    static int defaultTint = 0xFEFFFFFF;
    static int defaultResource = -1;

    /**
     * Base {@link ToastDelegate} that forwards gravity and view access to a {@link Toast}.
     */
    abstract static class BaseToast implements ToastDelegate {
        Toast toast;

        BaseToast(Toast toast) {
            this.toast = toast;
        }

        @Override
        public void setGravity(int gravity, int xOffset, int yOffset) {
            toast.setGravity(gravity, xOffset, yOffset);
        }

        @Override
        public View getView() {
            return toast.getView();
        }
    }

    /**
     * {@link ToastDelegate} backed by a system {@link Toast}.
     */
    static class SdkToast extends BaseToast {
        SdkToast(Toast toast) {
            super(toast);
            // On API 25, wrap the toast's internal handler so its exceptions are logged instead of thrown
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                try {
                    // Reads Toast's private mTN object and its mHandler field by reflection and
                    // replaces the handler with a SafeHandler around it. If any lookup fails, the
                    // toast is used unwrapped.
                    Field tnField = Toast.class.getDeclaredField("mTN");
                    tnField.setAccessible(true);
                    Object tn = tnField.get(toast);
                    Field handlerField = tnField.getType().getDeclaredField("mHandler");
                    handlerField.setAccessible(true);
                    Handler handler = (Handler) handlerField.get(tn);
                    handlerField.set(tn, new SafeHandler(handler));
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void cancel() {
            toast.cancel();
        }

        @Override
        public void show() {
            toast.show();
        }

        /**
         * Handler that wraps around Toast handler to
         * catch any exceptions on API 25
         */
        static class SafeHandler extends Handler {
            private Handler target;

            SafeHandler(Handler target) {
                this.target = target;
            }

            @Override
            public void dispatchMessage(Message msg) {
                // Exceptions from the wrapped handler are logged under the tag ToastUtils and the
                // message is dropped.
                try {
                    target.dispatchMessage(msg);
                } catch (Exception e) {
                    Log.e("ToastUtils", e.toString());
                }
            }

            @Override
            public void handleMessage(Message msg) {
                // Direct calls to this method bypass dispatchMessage, so they are not guarded.
                target.handleMessage(msg);
            }
        }
    }

    /**
     * Utility class that creates new {@link Toast} instances wrapped in a {@link ToastDelegate}.
     */
    static class ToastFactory {
        static ToastDelegate create(final Context context, CharSequence text, int duration) {
            return new SdkToast(makeToast(context, text, duration));
        }

        private static Toast makeToast(final Context context, CharSequence text, int duration) {
            // The toast is created with empty text, and the real text is set afterwards through
            // setText.
            Toast toast = Toast.makeText(context, "", duration);
            toast.setText(text);
            return toast;
        }
    }

    interface ToastDelegate {
        View getView();

        void cancel();

        void setGravity(int gravity, int xOffset, int yOffset);

        void show();

    }

    public static void showText(String text) {
        ToastUtils.show(text);
    }

    /**
     * Show {@link Toast} with the show string identified with the given string id.
     */
    public static void showResource(int resId) {
        ToastUtils.showResourceWithDuration(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the resource text when resId resolves and otherwise the number itself; for example an
     * id 5 with no resource shows "5".
     */
    public static void showResourceOrNumber(int resId) {
        try {
            // Throws if the resource does not exist
            AppContextProvider.getContext().getResources().getText(resId);
            showResource(resId);
        } catch (Exception e) {
            ToastUtils.show(String.valueOf(resId));
        }
    }

    public static void cancelToast() {
        // Does nothing when no toast has been set.
        if (ToastUtils.currentToast != null) {
            ToastUtils.currentToast.cancel();
        }
    }

    /**
     * A background resource takes priority over a tint. The tint is applied with SRC_IN, which
     * keeps each drawable's alpha shape and replaces its colour. When both the toast view and the
     * text view have backgrounds, the toast view is tinted and the text view is cleared, so only
     * one coloured layer shows.
     */
    static void applyBackground(TextView textView) {
        if (backgroundResource != -1) {
            ToastUtils.currentToast.getView().setBackgroundResource(backgroundResource);
            textView.setBackgroundColor(Color.TRANSPARENT);
        } else if (backgroundTint != 0xFEFFFFFF) {
            View view = ToastUtils.currentToast.getView();
            Drawable bgToast = view.getBackground();
            Drawable bgTextview = textView.getBackground();
            if (bgToast != null && bgTextview != null) {
                bgToast.setColorFilter(new PorterDuffColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN));
                textView.setBackgroundColor(Color.TRANSPARENT);
            } else if (bgToast != null) {
                bgToast.setColorFilter(new PorterDuffColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN));
            } else if (bgTextview != null) {
                bgTextview.setColorFilter(new PorterDuffColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN));
            } else {
                // With no background drawable at all, the tint becomes a plain colour background.
                view.setBackgroundColor(backgroundTint);
            }
        }
    }

    /**
     * Show {@link Toast} with the show string
     */
    public static void show(CharSequence text) {
        if (text == null) {
            // A null text is shown as the word "null" instead of failing.
            text = "null";
        }
        ToastUtils.enqueueToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Resource text is resolved now, before queuing, so the request carries the final string.
     */
    private static void showResourceWithDuration(final int resId, int duration) {
        try {
            ToastUtils.enqueueToast(AppContextProvider.getContext().getResources().getText(resId), duration);
        } catch (Exception e) {
            //if resource is not found we just show its ID as number, the text might be number
            ToastUtils.enqueueToast(String.valueOf(resId), duration);
        }
    }

    private static void enqueueToast(CharSequence text, int duration) {
        // Display happens later through ToastQueue; this method only posts the request.
        ToastQueue.post(new ToastRequest(text, duration));
    }

}
