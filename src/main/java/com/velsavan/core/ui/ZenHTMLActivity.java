/*
 * Shows an HTML page in a WebView activity used as a dialog and relays messages from the page's
 * JavaScript to a caller's listener. showHTMLDialog checks the file and the once-only record. It
 * then stores the listener in a static map under a counter key and starts the activity with the
 * url and key as extras. The activity loads the url and exposes itself to JavaScript as "app".
 * callAndroid parses JSON, forwards "key" to the listener and can record the url in preferences so
 * later calls refuse it. EventBus receives show, link, action and close events, and onDestroy
 * drops the listener.
 */
package com.velsavan.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velsavan.core.LogTool;
import com.velsavan.core.R;
import com.velsavan.core.ZenEvents;
import com.velsavan.core.ZenHTMLListener;
import com.velsavan.core.util.FileUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ZenHTMLActivity extends Activity {
    /**
     * Preference key, in the "zencore_pref" file, whose value is the set of urls recorded as shown
     * once.
     */
    public static final String ZEN_CORE_HTML_SHOWN = "com.velsavan.core.html.shown";
    public static final String JS_PARAM_KEY = "key";
    public static final String JS_PARAM_RECORD_ONCE = "isRecordOnlyOnce";

    WebView webview;
    private String url;
    private String listenerMapKey;
    private String htmlPath;
    /**
     * A listener object cannot travel inside an Intent, so only its string key is passed and the
     * object stays here. The map is synchronized because callAndroid is invoked on a WebView
     * JavaScript thread rather than the UI thread.
     */
    private static Map< String, ZenHTMLListener> listenerMap = Collections.synchronizedMap(new HashMap<String, ZenHTMLListener>());
    /**
     * Incremented for each dialog shown, so the first dialog in a process gets key "1".
     */
    private static int listenerKey = 0;

    public static void clearHTMLDialogStorage(Activity activity){
        final SharedPreferences sharedPref = activity.getSharedPreferences("zencore_pref", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(ZEN_CORE_HTML_SHOWN);
        editor.commit();
    }

    private String getHtmlPath(){
        try {
            if (url != null)
                return Uri.parse(url).getLastPathSegment();
        } catch (Exception ex) {
            LogTool.e("ZEN:", "getHtmlPath failed : " + url);
        }

        return null;
    }

    /**
     * Compares the full url string, so an asset file and the same name passed as a plain url are
     * recorded separately.
     */
    public static boolean isHTMLDialogShownInOnlyOnceMode(Activity activity, String url) {
        final SharedPreferences sharedPref = activity.getSharedPreferences("zencore_pref", Context.MODE_PRIVATE);
        Set<String> htmlSet = sharedPref.getStringSet(ZEN_CORE_HTML_SHOWN, null);
        return  (htmlSet != null && htmlSet.contains(url));
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link navigation is intercepted: an event names the page and the target, and
            // the target opens in a separate web view activity. Returning true keeps this WebView
            // on its page.
            EventBus.getDefault().post(new ZenEvents.OnHTMLDialogLinkViewed(htmlPath, url));

            ZenWebViewActivity.showWebViewActivity(ZenHTMLActivity.this, url);

            return true;
        }
    }

    public static boolean showHTMLDialog(final Activity activity, final boolean isFileInAssets, String fileName, ZenHTMLListener listener) {

        final String url = isFileInAssets ? "file:///android_asset/" + fileName : fileName;

        if( url == null || url.isEmpty()){
            LogTool.i("HTMLDialog fileName is empty.");
            return false;
        }

        // Existence is checked only for asset files; plain urls go straight on.
        if( isFileInAssets && !FileUtil.isFileExist(fileName, activity.getResources())){
            LogTool.i("HTMLDialog local html file not exists : " + url);
            return false;
        }

        // exists?
        if( isHTMLDialogShownInOnlyOnceMode(activity, url) ){
            LogTool.i("HTMLDialog is already shown : " + url);
            return false;
        }

        // The listener is registered before the activity starts, so it is already present when the
        // page first calls callAndroid.
        listenerKey++;
        final String key = String.valueOf(listenerKey);
        listenerMap.put(key, listener);
        // Starting on the UI thread lets showHTMLDialog be called from any thread. Returning true
        // means the start was requested, not that the page has appeared.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ZenHTMLActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("listener", key);
                activity.startActivity(intent);
            }
        });

        return true;
    }

    private void initWebView(){
        // JavaScript must be enabled for the page to call app.callAndroid.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setOverScrollMode(WebView.OVER_SCROLL_ALWAYS);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setBackgroundColor(Color.TRANSPARENT);

        // Missing extras or url closes the activity at once. listenerMapKey and htmlPath then stay null,
        // and onDestroy posts its close event with a null path.
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            finish();
            return;
        }

        url = extras.getString("url");
        if(url == null) {
            finish();
            return;
        }

        listenerMapKey = extras.getString("listener");
        htmlPath = getHtmlPath();
        // Exposes this activity's @JavascriptInterface methods to the page under the name "app".
        webview.addJavascriptInterface(this, "app");
        webview.loadUrl(url);

        EventBus.getDefault().post(new ZenEvents.OnHTMLDialogShow(htmlPath));
    }

    @Override
    public void onBackPressed() {

        // Back only moves through the WebView's history. On the first page it does nothing, so
        // closing depends on a listener finishing the activity, as the "accept" and "exit"
        // handlers in ZenCoreModulesFragment do.
        if(webview.canGoBack()) {
            webview.goBack();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_html);

        webview = findViewById(R.id.webview);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, including the early finishes in initWebView.
        EventBus.getDefault().post(new ZenEvents.OnHTMLDialogClose(htmlPath));

        // Dropping the entry stops the static map from holding the listener, and whatever it
        // references, after the dialog is gone.
        if( listenerMapKey != null)
            listenerMap.remove(listenerMapKey);

        super.onDestroy();
    }

    @JavascriptInterface
    public void callAndroid(String jsonString) {
        // Looked up on each call; it is null once onDestroy has removed it or when no key was
        // passed, and then the message is ignored.
        final ZenHTMLListener htmlListener = listenerMap.get(listenerMapKey);
        if(  jsonString.isEmpty()
                || htmlListener == null)
            return;

        JsonParser parser = new JsonParser();
        // Expects a JSON object such as {"key":"accept","isRecordOnlyOnce":true}. That example
        // calls the listener with "accept", posts an action event and then records the url.
        JsonObject json = parser.parse(jsonString).getAsJsonObject();
        if( json.has(JS_PARAM_KEY) ){
            String key = json.get(JS_PARAM_KEY).getAsString();
            htmlListener.onHTMLResult(key, this);
            EventBus.getDefault().post(new ZenEvents.OnHTMLDialogAction(htmlPath, key));
        }

        // The url is recorded only when the flag is present, non-null and true. The flag is
        // independent of "key", so a message may carry either or both.
        if( json.has(JS_PARAM_RECORD_ONCE) &&
                json.get(JS_PARAM_RECORD_ONCE) != null && ! json.get(JS_PARAM_RECORD_ONCE).isJsonNull() && json.get(JS_PARAM_RECORD_ONCE).getAsBoolean()){
            final SharedPreferences sharedPref = getSharedPreferences("zencore_pref", Context.MODE_PRIVATE);
            // copy, since the set returned by SharedPreferences must not be modified
            Set<String> htmlSet = new HashSet<String>(sharedPref.getStringSet(ZEN_CORE_HTML_SHOWN, new HashSet<String>()));
            // Stores the full url, which is the same form isHTMLDialogShownInOnlyOnceMode looks
            // up.
            htmlSet.add(url);

            final SharedPreferences.Editor editor = sharedPref.edit();
            editor.putStringSet(ZEN_CORE_HTML_SHOWN, htmlSet);
            // apply writes in the background, whereas clearHTMLDialogStorage uses a blocking
            // commit.
            editor.apply();
        }
    }

}
