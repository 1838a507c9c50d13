/*
 * Returns a blurred, downscaled copy of a bitmap using the RenderScript blur intrinsic. Below API
 * 17 it returns the input unchanged, and if any step throws it returns null.
 */
package com.prirovik.zenutilis;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    public static Bitmap blur (Context context, Bitmap sentBitmap, float radius) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return sentBitmap;
        }
        // Blur a downscaled copy (30% of the original size, at least 10px per side)
        int w = Math.max(10, Math.round(sentBitmap.getWidth() * 0.3f));
        // For example 1000x40 becomes 300x12, and a 20px side becomes max(10, 6) = 10.
        int h = Math.max(10, Math.round(sentBitmap.getHeight() * 0.3f));
        Bitmap bitmap;
        Bitmap outputBitmap;
        try {
            bitmap = Bitmap.createScaledBitmap(sentBitmap, w, h, false);
            // The result has the downscaled size, not the size of sentBitmap; outputBitmap starts
            // as a copy and is overwritten with the blur output at copyTo.
            outputBitmap = Bitmap.createBitmap(bitmap);
            RenderScript renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
            // Maps radius from 0..1 onto the intrinsic's range: 0 gives 0.1, 0.5 gives 12.55 and 1
            // gives 25.
            theIntrinsic.setRadius(radius*(25f - 0.1f) + 0.1f);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            renderScript.destroy();
            return outputBitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
