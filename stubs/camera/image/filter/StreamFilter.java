/*
 * Stand-in for the camera image filter library (camera.image.filter): a colour lookup filter read
 * from a stream in the .cube 3D LUT text format (LUT_3D_SIZE n, then n^3 lines "r g b" of 0..1
 * values, red changing fastest), applied with trilinear interpolation.
 */
package camera.image.filter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class StreamFilter implements ImageFilter {
    /** Output colour for each input colour cut to 5 bits a channel. */
    private final int[] table = new int[32 * 32 * 32];

    public StreamFilter(Context context, InputStream lut) {
        float[] cube;
        int size;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(lut, StandardCharsets.US_ASCII))) {
            size = 0;
            cube = null;
            int count = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("LUT_3D_SIZE")) {
                    size = Integer.parseInt(line.substring("LUT_3D_SIZE".length()).trim());
                    cube = new float[size * size * size * 3];
                    continue;
                }
                if (cube == null || !Character.isDigit(line.charAt(0)) && line.charAt(0) != '.' && line.charAt(0) != '-') {
                    continue;
                }
                String[] parts = line.split("\\s+");
                for (int i = 0; i < 3; i++) {
                    cube[count++] = Float.parseFloat(parts[i]);
                }
            }
            if (cube == null || count != cube.length) {
                throw new IllegalArgumentException("Incomplete LUT");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable LUT", e);
        }
        for (int r = 0; r < 32; r++) {
            for (int g = 0; g < 32; g++) {
                for (int b = 0; b < 32; b++) {
                    table[(r << 10) | (g << 5) | b] = lookup(cube, size, r / 31f, g / 31f, b / 31f);
                }
            }
        }
    }

    @Override
    public void apply(int[] argbPixels) {
        for (int i = 0; i < argbPixels.length; i++) {
            int c = argbPixels[i];
            int key = ((c >> 9) & 0x7c00) | ((c >> 6) & 0x3e0) | ((c >> 3) & 0x1f);
            argbPixels[i] = (c & 0xff000000) | table[key];
        }
    }

    private static int lookup(float[] cube, int size, float r, float g, float b) {
        float fr = r * (size - 1), fg = g * (size - 1), fb = b * (size - 1);
        int r0 = Math.min((int) fr, size - 2), g0 = Math.min((int) fg, size - 2), b0 = Math.min((int) fb, size - 2);
        float dr = fr - r0, dg = fg - g0, db = fb - b0;
        int rgb = 0;
        for (int channel = 0; channel < 3; channel++) {
            float value = 0;
            for (int corner = 0; corner < 8; corner++) {
                int ri = r0 + (corner & 1), gi = g0 + ((corner >> 1) & 1), bi = b0 + ((corner >> 2) & 1);
                float weight = ((corner & 1) != 0 ? dr : 1 - dr)
                        * (((corner >> 1) & 1) != 0 ? dg : 1 - dg)
                        * (((corner >> 2) & 1) != 0 ? db : 1 - db);
                value += weight * cube[((bi * size + gi) * size + ri) * 3 + channel];
            }
            int v = Math.max(0, Math.min(255, Math.round(value * 255)));
            rgb = (rgb << 8) | v;
        }
        return rgb;
    }
}
