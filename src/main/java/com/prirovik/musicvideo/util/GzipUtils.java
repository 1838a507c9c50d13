/*
 * Decompresses a complete gzip byte array in memory and returns the raw bytes.
 */
package com.prirovik.musicvideo.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtils {

    public static byte[] gunzip(byte[] data) {
        try (GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len = 0;
            // Reads 1024-byte chunks until read returns -1 at end of stream. Only the returned
            // count is copied, so a short final chunk adds no stale bytes.
            while (len != -1) {
                len = gis.read(buffer);
                if (len != -1)
                    os.write(buffer, 0, len);
            }
            gis.close();
            os.close();

            return os.toByteArray();
        }
        catch (IOException e) {
            // Corrupt or truncated input, including an empty array, surfaces as an unchecked
            // RuntimeException wrapping the IOException.
            throw new RuntimeException(e);
        }
    }
}
