/*
 * Builds a cancelable dialog that offers three export qualities, shows an estimated megabyte size
 * for each, and reports 1080, 720 or 640 to a QualityListener. The three rows share one click
 * timestamp, so only one choice is accepted within 1.5 s. An accepted choice is marked at once,
 * and after 200 ms the dialog closes and the listener is called. The dialog is returned unshown,
 * so the caller must show it.
 */
package com.quatatro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatro.common.DrawableIds;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.StyleIds;
import com.prirovik.zenutilis.DensityUtil;
import com.quatatro.common.ScreenUtils;

import java.util.concurrent.atomic.AtomicLong;

public class QualityDialog {
    /**
     * photoSize and photoSizeRecyclerViewSize only scale the size estimates; listener may be null.
     */
    public static Dialog createQualityDialog(Context context, float photoSize, QualityListener listener, int photoSizeRecyclerViewSize) {
        final Dialog dialog = new Dialog(context, StyleIds.custom_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_show_quality);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        final ImageView highIv = dialog.findViewById(IdRes.high_iv);
        final ImageView mediumIv = dialog.findViewById(IdRes.medium_iv);
        final ImageView lowIv = dialog.findViewById(IdRes.low_iv);
        final TextView highTv = dialog.findViewById(IdRes.high_tv);
        final TextView mediumTv = dialog.findViewById(IdRes.medium_tv);
        final TextView lowTv = dialog.findViewById(IdRes.low_tv);

        // Estimated output size in megabytes for each quality
        float low = 409600 * photoSizeRecyclerViewSize * photoSize / 1.006633E07F;
        // The first product is int arithmetic. For example, photoSizeRecyclerViewSize 10 and
        // photoSize 3 give 409600 × 10 × 3 / 10066330 ≈ 1.22, shown as 1.2M. The int part stays
        // exact while photoSizeRecyclerViewSize is at most 5242.
        lowTv.setText(formatMegabytes(low));

        // With the same inputs, 15552000 / 10905190 ≈ 1.43, shown as 1.4M; here the int product
        // holds up to photoSizeRecyclerViewSize 4142.
        float medium = 518400 * photoSizeRecyclerViewSize * photoSize / 1.090519E07F;
        mediumTv.setText(formatMegabytes(medium));

        // With the same inputs, 34992000 / 16777216 ≈ 2.09, shown as 2.0M because formatting
        // truncates; here the int product holds up to photoSizeRecyclerViewSize 1841.
        float high = photoSizeRecyclerViewSize * 1166400 * photoSize / 1.6777216E07F;
        highTv.setText(formatMegabytes(high));

        // A tap on the view with id root dismisses the dialog without calling the listener.
        dialog.findViewById(IdRes.root).setOnClickListener(v -> dialog.dismiss());

        // The timestamp starts at 0, so the first tap on any row is accepted. Each accepted tap
        // blocks all three rows for 1500 ms, which keeps the 200 ms delayed callback from being
        // queued twice.
        AtomicLong lastClickTime = new AtomicLong();
        dialog.findViewById(IdRes.high_layout).setOnClickListener(v -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime.get() >= 1500L) {
                lastClickTime.set(currentTime);
                highIv.setImageResource(DrawableIds.quality_selected);
                mediumIv.setImageResource(DrawableIds.quality_unselected);
                lowIv.setImageResource(DrawableIds.quality_unselected);
                // Posting through lowIv delays dismissal by 200 ms, so the new selection icon is
                // drawn before the dialog closes; the listener then gets 1080.
                lowIv.postDelayed(() -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onQualitySelected(1080);
                    }
                }, 200L);
            }
        });

        dialog.findViewById(IdRes.medium_layout).setOnClickListener(v -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime.get() >= 1500L) {
                lastClickTime.set(currentTime);
                highIv.setImageResource(DrawableIds.quality_unselected);
                mediumIv.setImageResource(DrawableIds.quality_selected);
                lowIv.setImageResource(DrawableIds.quality_unselected);
                lowIv.postDelayed(() -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onQualitySelected(720);
                    }
                }, 200L);
            }
        });

        dialog.findViewById(IdRes.low_layout).setOnClickListener(v -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime.get() >= 1500L) {
                lastClickTime.set(currentTime);
                highIv.setImageResource(DrawableIds.quality_unselected);
                mediumIv.setImageResource(DrawableIds.quality_unselected);
                lowIv.setImageResource(DrawableIds.quality_selected);
                lowIv.postDelayed(() -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onQualitySelected(640);
                    }
                }, 200L);
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() - DensityUtil.dpToPx(36.0F));
        window.setAttributes(lp);

        return dialog;
    }

    /**
     * Truncates rather than rounds, so 1.99 becomes 1.9M. Float.toString writes a dot for every
     * finite value, so the else branch only covers NaN and Infinity, e.g. InfinityM.
     */
    public static String formatMegabytes(float megabyteSize) {
        String stringFloat = Float.toString(megabyteSize);
        String[] floatArray = stringFloat.split("\\.");

        if (floatArray.length == 2) {
            return floatArray[0] + "." + floatArray[1].charAt(0) + "M";
        } else {
            return stringFloat + "M";
        }
    }

    public interface QualityListener {
        void onQualitySelected(int size);
    }
}
