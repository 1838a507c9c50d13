/*
 * Sends a JSON string as a POST and returns the answer as text. Both public methods go through the
 * private post, which turns any exception into a Response holding what it had reached, with code
 * -1 if no status was read. post resolves the target through CoreSetting, optionally gzips the
 * UTF-8 bytes, writes them, then reads the input or error stream. The public methods differ only
 * in what they keep.
 */
package com.velsavan.core.network;

import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.util.CoreSetting;
import com.velsavan.core.util.DebuggingUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Blocking JSON POSTs to the SDK's servers. The server address comes from CoreSetting; the body is
 * gzipped when CoreSetting says so.
 */
public class SimpleHTTP {
    private static final String TAG = "ZEN:";
    private static final int TIMEOUT_MS = 15000;

    private static class Response {
        /**
         * -1 stays when connecting or writing fails before a status arrives; a failure while
         * reading the body leaves the code set and the body null.
         */
        int code = -1;
        String body;
    }

    private static Response post(String json, String url) {
        Response response = new Response();
        HttpURLConnection connection = null;
        try {
            CoreSetting setting = ZenApp.getInstance().getCoreSetting();
            String target = CoreSetting.resolveServerUrl(url);
            // A missing CoreSetting means no gzip; the Content-Encoding header below follows the
            // same flag so the server knows to inflate the body.
            boolean gzip = setting != null && setting.isGZipEnabled();
            if (DebuggingUtil.getHttpDebuggingEnabled()) {
                LogTool.d(TAG, "POST %s: %s", target, json);
            }

            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                // Try-with-resources closes the gzip stream before toByteArray; closing writes its
                // trailer, and reading earlier would send a truncated stream.
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                    out.write(body);
                }
                body = zipped.toByteArray();
            }

            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (gzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }

            response.code = connection.getResponseCode();
            // Codes 400 and up have their body on the error stream; getErrorStream can return
            // null, which leaves the body null.
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
                in.close();
                response.body = text.toString("UTF-8");
            }
            if (DebuggingUtil.getHttpDebuggingEnabled()) {
                LogTool.d(TAG, "POST %s answered %d: %s", target, response.code, response.body);
            }
        } catch (Exception e) {
            // Only the message is logged; the method still returns the partial Response rather
            // than throwing.
            LogTool.e(TAG, "POST %s failed: %s", CoreSetting.resolveServerUrl(url), e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * The answer's body, or null when the request failed or the server did not answer 2xx.
     */
    public static String postJsonToUrl(String json, String url) {
        Response response = post(json, url);
        // For example 404, 304 or the failure code -1 all give null, so callers cannot tell them
        // apart here.
        if (response.code < 200 || response.code >= 300) {
            return null;
        }
        return response.body;
    }

    /**
     * The HTTP status code, or -1 when no answer came.
     */
    public static int postJsonToUrlWithResponseCode(String json, String url) {
        return post(json, url).code;
    }
}
