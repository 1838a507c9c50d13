/*
 * Builds the JSON request for ad configuration and posts it to the URL given to the constructor.
 * AdConfigRequestBuilder gathers app, device and identity fields into a JsonObject. That object is
 * passed to load(), which this class inherits from AdConfigLoaderBase. load() runs requestConfig
 * here on the ad manager's executor and validates the reply. getDeviceMemory reads total memory
 * from /proc/meminfo for one of the request fields.
 */
package com.velsavan.ad.manager.loader;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.velsavan.net.ConfigDecryptor;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.core.util.DeviceTool;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdConfigLoader extends AdConfigLoaderBase {

    public AdConfigLoader(String url) {
        this.url = url;
    }

    /**
     * The endpoint set once by the constructor; requestConfig posts every message to it unchanged.
     */
    String url;

    /**
     * Any exception is printed and turned into null, including a reply that getAsJsonObject cannot
     * treat as an object. The base class then reports that null to the callback as "invalid
     * response".
     */
    @Override
    protected JsonObject requestConfig(JsonObject msg) {
        try {
            JsonElement resp;
            resp = ConfigDecryptor.getInstance().request(url, msg);
            return resp.getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Takes the last run of digits on the first line of /proc/meminfo, which holds total memory in
     * kilobytes, and divides it by 1024. The int cast then drops the fraction. For "MemTotal:
     * 3906544 kB" that is 3906544 / 1024 = 3814.98, so 3814 is returned. An IOException gives 0.
     */
    public static int getDeviceMemory() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String firstLine = reader.readLine();
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(firstLine);
            String value = "";
            while (matcher.find()) {
                value = matcher.group(1);
            }
            reader.close();
            double megabytes = Double.parseDouble(value) / 1024.0;
            return (int) megabytes;
        } catch (IOException ex) {
            LogTool.e("ZAD: AdConfigLoader->", "Read device memory exception : " + ex.getLocalizedMessage());
        }

        return 0;
    }

    // 向服务器请求信息时,需要构造一个JsonObject形式的包.
    public static class AdConfigRequestBuilder {

        private String advertisingId;
        String channel;
        Context context;
        String adjustId;

        /**
         * The context is required, because build() reads the package name, the country code and
         * android_id through it.
         */
        public AdConfigRequestBuilder(Context context) {
            this.context = context;
        }

        public AdConfigRequestBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AdConfigRequestBuilder setAdvertisingId(String id) {
            this.advertisingId = id;
            return this;
        }

        public AdConfigRequestBuilder setAdjustId(String adjustId) {
            this.adjustId = adjustId;
            return this;
        }

        /**
         * App id, country code, config version 1 and the channel go under "data", while device and
         * identity fields sit at the top level. Channel and adjustId are left out when null.
         * advertisingId is always written, and Gson stores it as JSON null if setAdvertisingId was
         * never called.
         */
        public JsonObject build() {
            JsonObject req = new JsonObject();

            JsonObject data = new JsonObject();
            data.addProperty("appId", context.getPackageName());
            data.addProperty("countryCode", DeviceTool.getCountryCode(context));
            data.addProperty("configVersion", 1L);

            if (this.channel != null) {
                data.addProperty("channel", this.channel);
            }
            req.add("data", data);

            req.addProperty("gameVersion", getGameVersion());
            req.addProperty("platform", "android");
            req.addProperty("platformVersion", String.valueOf(Build.VERSION.SDK_INT));
            req.addProperty("deviceModel", Build.DEVICE);
            req.addProperty("deviceMemory", getDeviceMemory());
            req.addProperty("advertisingId", advertisingId);
            req.addProperty("clientId", Settings.Secure.getString(context.getContentResolver(), "android_id"));

            if (this.adjustId != null) {
                req.addProperty("adjustId", adjustId);
            }

            req.add("partnerVersions", getPartnerVersions());

            return req;
        }

        /**
         * Copies every entry of the partner manager's info map. An empty map gives an empty JsonObject.
         */
        private JsonObject getPartnerVersions() {
            JsonObject versions = new JsonObject();
            Map<String, String> partnerInfo = AdManager.getInstance().getPartnerManager().getPartnerInfo();
            for (Map.Entry<String, String> entry : partnerInfo.entrySet()) {
                versions.addProperty(entry.getKey(), entry.getValue());
            }
            return versions;
        }
    }
}
