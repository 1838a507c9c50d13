package com.velsavan.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velsavan.core.LogTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the ad config and floors servers: a JSON body is posted and the JSON reply is returned.
 * Encrypted configs are not read: only plain JSON configs are shipped.
 */
public class ConfigDecryptor {
    private static final String TAG = "ZAD:ConfigDecryptor ->";
    private static final int TIMEOUT_MS = 5000;
    private static final ConfigDecryptor instance = new ConfigDecryptor();

    private ConfigDecryptor() {
    }

    public static ConfigDecryptor getInstance() {
        return instance;
    }

    /**
     * An encrypted config ({content, key, crc}) cannot be read here; the caller then falls back
     * to no bundled config.
     */
    public String decrypt(JsonObject encrypted) {
        throw new UnsupportedOperationException("encrypted ad config is not supported, ship plain JSON");
    }

    /**
     * Returns null when the server does not answer, answers with an error status or with no JSON.
     */
    public JsonElement request(String url, JsonObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }

            if (connection.getResponseCode() / 100 != 2) {
                LogTool.e(TAG, "request " + url + " failed with status " + connection.getResponseCode());
                return null;
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
            }
            JsonElement parsed = JsonParser.parseString(buffer.toString("UTF-8"));
            return parsed.isJsonNull() ? null : parsed;
        } catch (Exception e) {
            LogTool.e(TAG, "request " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
