/*
 * Decides whether to show a privacy-consent dialog, shows it, and persists the user's acceptance.
 * initUserConsent must run first: it loads saved consent state from shared preferences and starts
 * a background server query that fills in country, region and the current policy URL on the shared
 * location provider. promptUserConsent then shows a GDPR dialog when the provider reports EU, or
 * for the US polls the provider's check status every 50 ms and shows a CCPA dialog only for the
 * California region code. Accepting stores the consented URL and type, and state changes are
 * broadcast as EventBus events; getProperties exposes the same state and actions as a QA panel.
 */
package com.velsavan.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velsavan.core.network.SimpleHTTP;
import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.ui.ZenListProperty;
import com.velsavan.core.ui.ZenWebViewActivity;
import com.velsavan.core.util.DeviceTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * GDPR compliance
 * <p>
 * CCPA
 */
public class ZenUserConsent {
    private static final String TAG = "ZEN:";
    private static final String ZENPREF = "zencore_pref";
    /**
     * Compared by exact string equality with getCountryRegion, which joins country and region with
     * a hyphen, so a server reply of country US and region CA matches.
     */
    private static final String CALIFORNIA_REGION_CODE = "US-CA";
    public static final String CONSENT_TYPE_CCPA = "ccpa";
    public static final String CONSENT_TYPE_GDPR = "gdpr";
    /**
     * Server check lifecycle: Init before any check starts, Checking while the background request
     * runs, then Done or Failed; checkStatusResultDelay polls this value.
     */
    enum CHECK_PRIVACY_STATUS {
        Init,
        Checking,
        Failed,
        Done
    }

    /**
     * Keys in the zencore_pref preferences file; the first three describe the accepted consent and
     * are removed by clearUserConsent, while the current policy URL key is kept.
     */
    private static final String ZEN_GOT_USER_CONSENT_KEY = "com.velsavan.core.got.user.consent";
    private static final String ZEN_GOT_USER_CONSENT_TYPE_KEY = "com.velsavan.core.got.user.consent.type";
    private static final String ZEN_GOT_USER_CONSENT_PRIVACY_POLICY_URL = "com.velsavan.core.got.user.consent.privacy.policy.url";
    private static final String ZEN_CURRENT_PRIVACY_POLICY_URL = "com.velsavan.core.current.privacy.policy.url";

    /**
     * Chosen between these two by getPrivacyApiUrl from the isProduction flag.
     */
    private final String ZEN_GET_PRIVACY_API_BETA = "https://api-beta.example/get_privacy";
    private final String ZEN_GET_PRIVACY_API_PROD = "https://api.example/get_privacy";
    /**
     * Fallback current URL used by initUserConsent when none is stored yet, so
     * shouldPromptUserConsent has a non-empty URL before the server answers.
     */
    private final String ZEN_PRIVACY_POLICY_URL_DEFAULT = "https://www.company.example/privacy-policy";

    /**
     * Current policy URL: read from preferences at init, replaced by server replies through
     * setPrivacyUrl and by setGotUserConsentWithUrl; a prompt is needed when it differs from
     * consentedPrivacyPolicyUrl.
     */
    private String privacyPolicyUrl;
    private boolean hasGotUserConsent;

    /**
     * URL the user accepted; loaded at init only when hasGotUserConsent is true, otherwise null
     * until acceptance.
     */
    private String consentedPrivacyPolicyUrl;

    /**
     * Type of the last accepted dialog, CONSENT_TYPE_CCPA or CONSENT_TYPE_GDPR, or an empty string
     * when none is stored.
     */
    private String consentType;

    /**
     * Set in initUserConsent and null before that, which the persistence methods check for.
     */
    SharedPreferences preferences;

    //location provider backed by the device and the privacy server; the subclasses below are fixed providers for testing.
    static class LocationReader {
        Context context;
        String country;
        String region;
        /**
         * Written by the background job and read on the main thread, which is why its accessors
         * are synchronized.
         */
        CHECK_PRIVACY_STATUS status = CHECK_PRIVACY_STATUS.Init;

        /**
         * Shared provider from getInstance; created on the first call with that call's context and
         * reused afterwards, so later contexts are not used.
         */
        static LocationReader instance;

        static LocationReader getInstance(Context context) {
            if (instance == null) {
                instance = new LocationReader(context);
            }
            return instance;
        }

        synchronized CHECK_PRIVACY_STATUS getCheckStatus() {
            return status;
        }

        /**
         * Null parts are left empty: before any reply it returns "-", and country US with region
         * CA gives "US-CA".
         */
        synchronized String getCountryRegion() {
            String result = "";
            if (country != null) {
                result += country;
            }
            result += "-";
            if (region != null) {
                result += region;
            }
            return result;
        }

        /**
         * EU and US membership come from DeviceTool and the context, not from the server reply, so
         * they are available before the server check finishes.
         */
        boolean isInEU() {
            return DeviceTool.isInEU(context);
        }

        boolean isInUS() {
                return DeviceTool.isInUS(context);
        }

        /**
         * Stores a server reply and marks the check Done in one synchronized step, so a reader
         * never sees Done without the region.
         */
        synchronized void setCountryRegion(String country, String region) {
            this.country = country;
            this.region = region;
            this.status = CHECK_PRIVACY_STATUS.Done;
        }

        synchronized void setStatus(CHECK_PRIVACY_STATUS status) {
            this.status = status;
        }

        private LocationReader(Context context) {
            this.context = context;
        }

    };

    /**
     * Fixed provider answering EU, which sends promptUserConsent down the GDPR path; status and
     * region are inherited and start at Init and "-".
     */
    static class LocationReaderEU extends LocationReader {
        LocationReaderEU(Context context) {
            super(context);
        }

        @Override
        boolean isInEU() {
            return true;
        }

        @Override
        boolean isInUS() {
            return false;
        }
    };
    /**
     * Fixed provider reporting a finished check in California, which drives the CCPA dialog
     * without any server reply.
     */
    static class LocationReaderUSCA extends LocationReader {
        LocationReaderUSCA(Context context) {
            super(context);
        }

        @Override
        synchronized CHECK_PRIVACY_STATUS getCheckStatus() {
            return CHECK_PRIVACY_STATUS.Done;
        }

        @Override
        synchronized String getCountryRegion() {
            return CALIFORNIA_REGION_CODE;
        }

        @Override
        boolean isInEU() {
            return false;
        }

        @Override
        boolean isInUS() {
            return true;
        }
    };

    /**
     * Fixed provider that reports US with the check stuck at Checking, so polling in
     * checkStatusResultDelay runs until its timeout; its region US-NY would not match the
     * California code either.
     */
    static class LocationReaderChecking extends LocationReader {
        LocationReaderChecking(Context context) {
            super(context);
        }

        @Override
        synchronized CHECK_PRIVACY_STATUS getCheckStatus() {
            return CHECK_PRIVACY_STATUS.Checking;
        }

        @Override
        synchronized String getCountryRegion() {
            return "US-NY";
        }

        @Override
        boolean isInEU() {
            return false;
        }

        @Override
        boolean isInUS() {
            return true;
        }
    };

    //current location provider, assigned in initUserConsent
    LocationReader locationReader = null;

    /**
     * Context from initUserConsent, used for strings, preferences and starting the web view;
     * getProperties returns an empty list while it is null.
     */
    Context context;
    //isProduction is assigned in initUserConsent
    boolean isProduction;

    /**
     * Listener of the current prompt, set by promptUserConsent and cleared after acceptance in
     * setGotUserConsent.
     */
    private ZenUserConsentListener listener;

    /**
     * Copies the Spanned into a builder so its URL spans can be swapped in place by
     * setLinkClickable before the text goes into the dialog.
     */
    private CharSequence getClickableHtml(Context context, Spanned prompt, final String consentType) {
        SpannableStringBuilder html = new SpannableStringBuilder(prompt);

        // Each URLSpan is replaced by a ClickableSpan over the same range with the same flags. A
        // tap opens ZenWebViewActivity and posts a link-viewed event.
        URLSpan[] urlSpans = html.getSpans(0, prompt.length(), URLSpan.class);
        for (final URLSpan span : urlSpans) {
            setLinkClickable(context, html, span, consentType);
        }
        return html;
    }

    private String getPrivacyApiUrl() {
        if (isProduction) {
            return ZEN_GET_PRIVACY_API_PROD;
        } else {
            return ZEN_GET_PRIVACY_API_BETA;
        }
    }

    /**
     * The positive click is the only way this dialog records consent, through setGotUserConsent
     * with privacyPolicyUrl as it is at click time rather than when shown.
     */
    private void promptAlertDialog(String title, String promptMessage, String okText, Activity activity, final String consentType) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.AppTheme2);

        AlertDialog dialog = new MaterialAlertDialogBuilder(ctw, R.style.MaterialAlertDialog_Policy)
                .setTitle(title)
                .setMessage(getClickableHtml(activity, Html.fromHtml(promptMessage), consentType))
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setGotUserConsent(privacyPolicyUrl, consentType);
                    }
                })
                .show();

        // Neither back press nor an outside touch closes it, so the accept button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Posted after show() with the pre-acceptance hasGotUserConsent, which tells an update
        // prompt (true) from a first prompt (false).
        EventBus.getDefault().post(
                new ZenEvents.UserConsentPrompted(privacyPolicyUrl, consentType, hasGotUserConsent));

        ((TextView)dialog.findViewById(android.R.id.message)).setAutoLinkMask(Linkify.WEB_URLS);
        ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

        //only the positive button stays visible.
        ViewGroup dialogButtonGroup = (ViewGroup)dialog.getButton(DialogInterface.BUTTON_POSITIVE).getParent();
        // Hides every sibling of the positive button in the button bar, such as negative or
        // neutral buttons and spacers.
        for (int i = 0; i < dialogButtonGroup.getChildCount(); i++) {
            View child = dialogButtonGroup.getChildAt(i);
            if (child != dialog.getButton(DialogInterface.BUTTON_POSITIVE)) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the UI thread because it is reached from the caller's thread as well as from the
     * delayed handler; the update text is used when an older consent exists, otherwise the CCPA
     * first-time text, both formatted with the current URL.
     */
    private void promptCCPAConsent(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String dialogTitle;
                String dialogMessage;
                String okText;
                if (hasGotUserConsent) {
                    dialogTitle = context.getString(R.string.TID_UI_PRIVACYUPDATE_TITLE);
                    dialogMessage = context.getText(R.string.TID_UI_PRIVACYUPDATE_DESC).toString();
                    dialogMessage = String.format(dialogMessage, privacyPolicyUrl);
                } else {
                    dialogTitle = context.getString(R.string.TID_UI_IMPORTANT_NEWS);
                    dialogMessage  = context.getText(R.string.TID_UI_PRIVACY_CCPA).toString();
                    dialogMessage = String.format(dialogMessage, privacyPolicyUrl);
                }
                okText = context.getString(R.string.TID_UI_ACCEPT);

                promptAlertDialog(dialogTitle, dialogMessage, okText, activity, CONSENT_TYPE_CCPA);

                LogTool.i(TAG, "user consent for CCPA prompted.");

                // Reports only that a dialog was shown; acceptance arrives later and separately
                // through onUserConsentAccepted.
                if (listener != null) {
                    listener.onUserConsentPromptedResult(true);
                }
            }
        });
    }

    /**
     * Same flow as promptCCPAConsent with the GDPR first-time text; the listener comes in as a
     * parameter instead of being read from the field.
     */
    private void promptGDPRConsent(final Activity activity, final ZenUserConsentListener listener)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String dialogTitle;
                String dialogMessage;
                String okText;
                if (hasGotUserConsent) {
                    dialogTitle = context.getString(R.string.TID_UI_PRIVACYUPDATE_TITLE);
                    dialogMessage = context.getText(R.string.TID_UI_PRIVACYUPDATE_DESC).toString();
                    dialogMessage = String.format(dialogMessage, privacyPolicyUrl);
                } else {
                    dialogTitle = context.getString(R.string.TID_UI_IMPORTANT_NEWS);
                    dialogMessage  = context.getText(R.string.TID_UI_PRIVACY_UPDATA).toString();
                    dialogMessage = String.format(dialogMessage, privacyPolicyUrl);
                }
                okText = context.getString(R.string.TID_UI_ACCEPT);

                promptAlertDialog(dialogTitle, dialogMessage, okText, activity, CONSENT_TYPE_GDPR);

                LogTool.i(TAG, "user consent for GDPR prompted.");

                if (listener != null) {
                    listener.onUserConsentPromptedResult(true);
                }
            }
        });
    }

    /**
     * Reads the URLSpan's range and flags before removing it, so the ClickableSpan covers exactly
     * the same text; the removed span is still held by the click handler to read its URL.
     */
    private void setLinkClickable(final Context context, SpannableStringBuilder html, final URLSpan span, final String consentType)
    {
        int start = html.getSpanStart(span);
        int end = html.getSpanEnd(span);
        int flags = html.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogTool.i(TAG, "onClick url: %s", span.getURL());
                Intent intent = new Intent(context, ZenWebViewActivity.class);
                intent.putExtra("url", span.getURL());
                context.startActivity(intent);

                EventBus.getDefault().post(
                    new ZenEvents.UserConsentLinkViewed(span.getURL(),  consentType, hasGotUserConsent));
            }
        };
        html.setSpan(clickable, start, end, flags);
        html.removeSpan(span);
    }

    public String getConsentType() {
        return consentType;
    }

    public boolean getHasGotUserConsent() {
        return hasGotUserConsent;
    }

    /**
     * Example: consented URL A with current URL B gives true; consented A with current A gives
     * false; no consent with a non-empty current URL gives true; an empty current URL always gives
     * false.
     */
    private boolean shouldPromptUserConsent() {
        if (privacyPolicyUrl != null && !privacyPolicyUrl.isEmpty()) {
            if (!hasGotUserConsent ||
                (consentedPrivacyPolicyUrl != null && !consentedPrivacyPolicyUrl.equals(privacyPolicyUrl))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called once the check is Done; only the exact string US-CA shows the CCPA dialog, any other
     * country-region reports not prompted.
     */
    void checkAndPromptCCPAConsent(Activity activity) {

        String region = locationReader.getCountryRegion();
        //prompt CCPA consent info.
        if (region.equals(CALIFORNIA_REGION_CODE)) {
            promptCCPAConsent(activity);
        } else {
            LogTool.i(TAG, "CCPA user consent is not prompted because user is not in USCA.");
            if (listener != null) {
                listener.onUserConsentPromptedResult(false);
            }
        }
    }

    /**
     * Outside EU and US no request is sent and the status is left unchanged. Otherwise it marks
     * Checking synchronously before submitting the job, so a promptUserConsent right after init
     * sees Checking rather than Init and waits.
     */
    void checkPrivacyStatus() {
        if (locationReader.isInEU() || locationReader.isInUS()) {
        } else {
            LogTool.i(TAG, "Not in EU or US, skip checking privacy status.");
            return;
        }
        //check status
        locationReader.setStatus(CHECK_PRIVACY_STATUS.Checking);

        Runnable job = new Runnable() {
            @Override
            public void run() {
                //get privacy info.
                String postUrl = getPrivacyApiUrl();
                JsonObject postData = new JsonObject();
                postData.addProperty("sdk_version", "3.8.10");
                postData.addProperty("platform", "android");
                postData.addProperty("gameVersion", ZenApp.getInstance().getAppVersion());
                postData.addProperty("packageName", context.getPackageName());

                // Blocking post made inside the executor job; a null or empty reply counts as a
                // failure.
                String result = SimpleHTTP.postJsonToUrl(postData.toString(), postUrl);
                if (result!= null && !result.isEmpty()) {
                    try {
                        JsonParser parser = new JsonParser();
                        JsonObject data = parser.parse(result).getAsJsonObject();
                        // enable=false marks the check Failed, so a US user waiting on it gets
                        // onUserConsentPromptedResult(false); a missing field throws and is caught
                        // below as a failure too.
                        if (!data.get("enable").getAsBoolean()) {
                            setCheckPrivacyStatusFailed("check privacy status function is closed by server.");
                            return;
                        }

                        String privacyPolicyUrl = data.get("privacy_url").getAsString();
                        if (privacyPolicyUrl == null || privacyPolicyUrl.isEmpty()) {
                            setCheckPrivacyStatusFailed("invalid server response");
                            return;
                        }
                        // The URL is stored and persisted before the location fields are
                        // validated, so a reply with a bad country or region still updates the
                        // current URL while the check ends Failed.
                        setPrivacyUrl(privacyPolicyUrl);

                        String countryCode = data.get("country").getAsString();
                        String regionCode = data.get("region").getAsString();
                        if (countryCode == null || countryCode.isEmpty() ||
                                regionCode == null || regionCode.isEmpty()) {
                            setCheckPrivacyStatusFailed("invalid country or region code");
                            return;
                        }
                        // Assigns the URL again together with the region, and the provider marks
                        // the check Done.
                        setCheckPrivacyStatusSucceed(countryCode, regionCode, privacyPolicyUrl);
                    } catch (Exception e) {
                        setCheckPrivacyStatusFailed(e.getMessage());
                    }

                } else {
                    setCheckPrivacyStatusFailed("failed to get server response");

                }
            }
        };

        // Completion is observed only through the status that checkStatusResultDelay polls and the
        // UserConsentDataChanged events.
        ZenApp.getInstance().getExecutorService().submit(job);
    }

    /**
     * Polls every delayMillisec on the main looper, lowering maxTimeOutMS by that step each round
     * and giving up once it is negative. With step 50 and budget 500 the budget runs 500, 450,
     * ..., 0, -50, so at most eleven delayed checks run, about 550 ms, before the timeout report.
     */
    void checkStatusResultDelay(final Activity activity, final long delayMillisec, final long maxTimeOutMS) {
        // Init means no server check was started, so nothing would ever move the status; report
        // not prompted at once instead of waiting.
        if (locationReader.getCheckStatus() == CHECK_PRIVACY_STATUS.Init) {
            LogTool.e(TAG, "checkStatusResultDelay, check user consent is properly initialized.");
            if (listener != null) {
                listener.onUserConsentPromptedResult(false);
            }
            return;
        }

        if (maxTimeOutMS < 0) {
            LogTool.e(TAG, "checkStatusResultDelay timeout");
            if (listener != null) {
                listener.onUserConsentPromptedResult(false);
            }
            return;
        }

        // Bound to the activity's main looper, so each status check and any CCPA dialog call runs
        // on the UI thread.
        Handler mainHandler = new Handler(activity.getMainLooper());

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (locationReader.getCheckStatus() == CHECK_PRIVACY_STATUS.Failed) {
                    LogTool.e(TAG, "checkStatusResultDelay, locationReader.getCheckStatus failed.");
                    if (listener != null) {
                        listener.onUserConsentPromptedResult(false);
                    }
                } else if (locationReader.getCheckStatus() == CHECK_PRIVACY_STATUS.Checking) {
                    // Still running: schedule another round with the budget reduced by one step.
                    checkStatusResultDelay(activity, delayMillisec, maxTimeOutMS - delayMillisec);
                } else if (locationReader.getCheckStatus() == CHECK_PRIVACY_STATUS.Done) {
                    checkAndPromptCCPAConsent(activity);
                } else {
                    LogTool.e(TAG, "checkStatusResultDelay, locationReader.getCheckStatus unknown.");
                    if (listener != null) {
                        listener.onUserConsentPromptedResult(false);
                    }
                }
            }
        }, delayMillisec);
    }

    /**
     * Resets in-memory and stored acceptance but leaves privacyPolicyUrl and the in-memory
     * consentType, so the next promptUserConsent shows the first-time text for the same URL.
     */
    void clearUserConsent() {
        hasGotUserConsent = false;
        consentedPrivacyPolicyUrl = null;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(ZEN_GOT_USER_CONSENT_KEY);
            editor.remove(ZEN_GOT_USER_CONSENT_TYPE_KEY);
            editor.remove(ZEN_GOT_USER_CONSENT_PRIVACY_POLICY_URL);
            editor.commit();
        }
        EventBus.getDefault().post(new ZenEvents.UserConsentDataChanged(this));
    }

    /**
     * Values are read at call time, so each entry is a snapshot; actions that change state post
     * UserConsentDataChanged.
     */
    public List<ZenListProperty> getProperties() {
        List<ZenListProperty> properties = new ArrayList<>();

        if (context == null) return properties;

        properties.add(new ZenListProperty("isInEU", locationReader.isInEU() ?  "Yes" : "No"));

        properties.add(new ZenListProperty("isInUS", !locationReader.isInUS() ?  "No" : "Yes"));

        properties.add(new ZenListProperty("ChangeLocationReader", "Can change to EU | USCA for testing. (QA only)", "Change",
                (ZenCallable<View, Activity>) (view, activity) -> {
                    final String items[] = {"Location by Device & Server", "Location always USCA", "Location always EU", "Location in checking..."};
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog);
                    builder.setTitle("Pick a location provider:");
                    builder.setItems(items, (dialog, which) -> {
                        // Option 0 restores the shared server-backed provider and the others
                        // create fresh fixed providers; switching starts no new server check.
                        switch (which) {
                            case 0:
                                locationReader = LocationReader.getInstance(context);
                                break;

                            case 1:
                                locationReader = new LocationReaderUSCA(context);
                                break;
                            case 2:
                                locationReader = new LocationReaderEU(context);
                                break;
                            case 3:
                                locationReader = new LocationReaderChecking(context);
                        }
                        EventBus.getDefault().post(new ZenEvents.UserConsentDataChanged(ZenUserConsent.this));
                    });
                    builder.show();
                    return null;
                }));

        properties.add(new ZenListProperty("checkPrivacyStatus", "manually check privacy policy status from server.", "Check",
                (ZenCallable<View, Activity>) (view, activity) -> {
                    checkPrivacyStatus();
                    return null;
                }));

        properties.add(new ZenListProperty("hasGotUserConsent", String.valueOf(hasGotUserConsent), "Clear",
                (ZenCallable<View, Activity>) (view, activity) -> {
                    clearUserConsent();
                    return null;
                }));

        properties.add(new ZenListProperty("setHasGotUserConsentWithUrl", "directly set consented url", "Set",
                (ZenCallable<View, Activity>) (view, activity) -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog);
                    builder.setTitle("User has consented with url: ");
                    final EditText input = new EditText(activity);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    builder.setView(input);
                    // Marks consent directly with the typed URL, which also becomes the current
                    // URL, so shouldPromptUserConsent then returns false.
                    builder.setPositiveButton("OK",  (dialog, which) -> setGotUserConsentWithUrl(input.getText().toString()));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
            return null;
        }));

        properties.add(new ZenListProperty("consentedPrivacyPolicyUrl", consentedPrivacyPolicyUrl));

        properties.add(new ZenListProperty("privacyPolicyUrl", privacyPolicyUrl));

        properties.add(new ZenListProperty("promptUserConsent", "ask for user consent on GDPR or CCPA.", "Prompt",
                (ZenCallable<View, Activity>) (view, activity) -> {
                    // Runs the normal prompt with the default timeout and a listener that only
                    // logs.
                    promptUserConsent(activity, new ZenUserConsentListener() {
                        @Override
                        public void onUserConsentAccepted() {
                            LogTool.i(TAG, "user consent accepted.");
                        }

                        @Override
                        public void onUserConsentPromptedResult(boolean prompted) {
                            LogTool.i(TAG, "user consent prompt is shown: %s", String.valueOf(prompted));
                        }
                    });
                    return null;
                }));

        return properties;
    }

    /**
     * Must run before promptUserConsent, which otherwise finds locationReader null; the shared
     * provider keeps the context from its first creation.
     */
    public void initUserConsent(Context context, boolean isProduction) {
        //initialize location reader singleton.
        locationReader = LocationReader.getInstance(context);
        this.context = context;
        this.isProduction = isProduction;

        preferences = context.getSharedPreferences(ZENPREF, Context.MODE_PRIVATE);
        hasGotUserConsent = preferences.getBoolean(ZEN_GOT_USER_CONSENT_KEY, false);
        consentType = preferences.getString(ZEN_GOT_USER_CONSENT_TYPE_KEY, "");

        // The consented URL is read only when the flag is set; with no consent it stays null.
        if (hasGotUserConsent) {
            consentedPrivacyPolicyUrl = preferences.getString(ZEN_GOT_USER_CONSENT_PRIVACY_POLICY_URL, "");
        }

        // The last known current URL survives restarts; on first run the default is used until the
        // server replies.
        privacyPolicyUrl = preferences.getString(ZEN_CURRENT_PRIVACY_POLICY_URL, ZEN_PRIVACY_POLICY_URL_DEFAULT);

        //check privacy status with the server.
        checkPrivacyStatus();
    }

    public void promptUserConsent(Activity activity, ZenUserConsentListener listener) {
        // Default wait of 500 ms for the US region check.
        promptUserConsent(activity, 500, listener);
    }

    /**
     * Failed ends any polling in checkStatusResultDelay with a not-prompted result.
     */
    void setCheckPrivacyStatusFailed(String errorMessage) {
        synchronized (this) {
            locationReader.setStatus(CHECK_PRIVACY_STATUS.Failed);
        }
        LogTool.e(TAG, "check privacy policy status failed: %s", errorMessage);
        EventBus.getDefault().post(new ZenEvents.UserConsentDataChanged(this));
    }

    /**
     * Updates the URL field and the provider's region under this object's lock; setCountryRegion
     * also marks the check Done.
     */
    void setCheckPrivacyStatusSucceed(String countryCode, String regionCode, String privacyPolicyUrl) {
        synchronized (this) {
            this.privacyPolicyUrl= privacyPolicyUrl;
            locationReader.setCountryRegion(countryCode, regionCode);
        }
        EventBus.getDefault().post(new ZenEvents.UserConsentDataChanged(this));
    }

    /**
     * Called from the dialog's accept button: persists consent and URL, then the type, then
     * notifies the listener once and drops it so a later acceptance does not reach it again.
     * Exceptions are logged rather than thrown into the click handler.
     */
    void setGotUserConsent(String privacyPolicyUrl, String consentType) {
        try {
            setGotUserConsentWithUrl(privacyPolicyUrl);
            this.consentType = consentType;
            if (preferences != null) {
                preferences.edit().putString(ZEN_GOT_USER_CONSENT_TYPE_KEY, consentType).commit();
            }

            try {
                if (listener != null) {
                    listener.onUserConsentAccepted();
                }
                listener = null;
            } catch (Exception e) {
                LogTool.e(TAG, e.getLocalizedMessage());
            }

            EventBus.getDefault().post(new ZenEvents.UserConsentAccepted(privacyPolicyUrl, consentType));

        } catch (Exception e) {
            LogTool.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Updates memory and posts the change event first, then persists flag, consented URL and
     * current URL in one commit; without preferences (before init) only the flag and consented URL
     * change and privacyPolicyUrl stays as it was.
     */
    public void setGotUserConsentWithUrl(String privacyPolicyUrl) {
        hasGotUserConsent = true;
        consentedPrivacyPolicyUrl = privacyPolicyUrl;

        EventBus.getDefault().post(new ZenEvents.UserConsentDataChanged(this));

        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean(ZEN_GOT_USER_CONSENT_KEY, hasGotUserConsent);
        editor.putString(ZEN_GOT_USER_CONSENT_PRIVACY_POLICY_URL, privacyPolicyUrl);

        //update current privacy policy url.
        this.privacyPolicyUrl = privacyPolicyUrl;
        editor.putString(ZEN_CURRENT_PRIVACY_POLICY_URL, privacyPolicyUrl);
        editor.commit();
    }

    /**
     * Called from the background job with the server URL; persisting it lets the next
     * initUserConsent start from it instead of the default.
     */
    synchronized void setPrivacyUrl(String url) {
        privacyPolicyUrl = url;
        try {
            // Looks the preferences up again from context instead of using the field.
            SharedPreferences preferences = context.getSharedPreferences(ZENPREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(ZEN_CURRENT_PRIVACY_POLICY_URL, privacyPolicyUrl);
            editor.commit();
        } catch (Exception e) {
            LogTool.e(TAG, e.getLocalizedMessage());
        }

        EventBus.getDefault().post(new ZenEvents.UserConsentDataChanged(this));
    }

    /**
     * Opens the current policy URL in the in-app web view; logs and returns when none is known.
     */
    public void showPrivacyPolicy() {
        if (privacyPolicyUrl == null || privacyPolicyUrl.isEmpty()) {
            LogTool.e(TAG, "showPrivacyPolicy failed, no valid privacyPolicyUrl exists.");
            return;
        }
        showPrivacyPolicy(privacyPolicyUrl);
    }

    /**
     * Checks run in order: initialized, needs prompting, then location. Each path that shows no
     * dialog ends in onUserConsentPromptedResult(false) for a non-null listener; EU shows GDPR at
     * once without the server, while US needs the region and waits up to timeOutMilliSec in 50 ms
     * steps.
     */
    public void promptUserConsent(Activity activity, long timeOutMilliSec, ZenUserConsentListener listener) {
        if (locationReader == null) {
            LogTool.e(TAG, "ZenUserConsent is not initialized properly, did you call ZenApp.getInstance().onActivityCreated first?");
            if (listener != null) {
                listener.onUserConsentPromptedResult(false);
            }
            return;
        }

        if (!shouldPromptUserConsent()) {
            LogTool.d(TAG, "No need to prompt user consent: %s, consentedPrivacyPolicyUrl: %s, privacyPolicyUrl: %s",
                    hasGotUserConsent ? "already got user consent" : "not get user consent.",
                    consentedPrivacyPolicyUrl, privacyPolicyUrl);
            if (listener != null) {
                listener.onUserConsentPromptedResult(false);
            }
            return;
        }
        // Stored before branching so the CCPA flow and setGotUserConsent can reach it later.
        this.listener = listener;

        if (locationReader.isInEU()) {
            LogTool.i(TAG, "get user consent at EU, prompt GDPR consent.");
            promptGDPRConsent(activity, listener);
            return;
        } else if (locationReader.isInUS()) {
            //user is in US

            if (locationReader.getCheckStatus() == CHECK_PRIVACY_STATUS.Done) {
                checkAndPromptCCPAConsent(activity);
            } else if (locationReader.getCheckStatus() == CHECK_PRIVACY_STATUS.Checking) {
                //wait until check status done, but until timeout 500ms by default.
                checkStatusResultDelay(activity, 50, timeOutMilliSec);
            } else {
                // Reached for both Failed and Init, so no region can be known.
                LogTool.e(TAG, "location is in US but can not check region info with server.");
                if (listener != null) {
                    listener.onUserConsentPromptedResult(false);
                }
            }
        } else {
            LogTool.i(TAG, "location is not in EU or US, no user consent prompt happens.");
            if (listener != null) {
                listener.onUserConsentPromptedResult(false);
            }
        }
    }

    /**
     * Same intent shape as the link handler in setLinkClickable, passing the address under the
     * "url" extra.
     */
    private void showPrivacyPolicy(String url) {
        Intent intent = new Intent(context, ZenWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
