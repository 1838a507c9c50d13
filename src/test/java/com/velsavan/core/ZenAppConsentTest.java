/*
 * Checks ZenApp's user-consent flow against a loopback HTTP server that answers the privacy
 * request. Each test sets the reply status and body, inits ZenApp with a new activity, waits until
 * the location reader leaves Checking, then asks for a prompt. startServer points the client at
 * the server through a system property and subscribes the test to the default EventBus; stopServer
 * undoes both, so accept events collected in accepted belong to one test.
 */
package com.velsavan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.velsavan.core.ui.ZenWebViewActivity;
import com.velsavan.core.util.CoreSetting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ZenAppConsentTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * status and answer are volatile, and the lists are copy-on-write, because the server thread
     * reads and writes them while the test thread sets and checks them.
     */
    private volatile int status = 200;
    private volatile String answer;
    private final List<ZenEvents.UserConsentAccepted> accepted = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/get_privacy", exchange -> {
            // Each request body is stored before the reply is written, so a test can parse the
            // latest one. Each test sets answer before init sends the request.
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                requests.add(body.toString("UTF-8"));
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The property is set before any test inits ZenApp, so the privacy request goes to this
        // server.
        System.setProperty(CoreSetting.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(CoreSetting.SERVER_URL_PROPERTY);
        server.stop(0);
    }

    @Subscribe
    public void onAccepted(ZenEvents.UserConsentAccepted event) {
        accepted.add(event);
    }

    /**
     * ZenApp is process-wide: when an earlier test already started it, the consent check is run
     * again for this activity, as init would do on a fresh start.
     */
    private ZenUserConsent initZenApp(Activity activity) {
        ZenApp.getInstance().init(activity, false);
        ZenUserConsent consent = ZenApp.getInstance().getUserConsent();
        if (ZenApp.getInstance().getMainActivity() != activity) {
            consent.initUserConsent(activity, false);
        }
        // Stored consent is cleared after init, so a prompt can be offered even if an earlier test
        // accepted.
        consent.clearUserConsent();
        return consent;
    }

    private void awaitCheckDone(ZenUserConsent consent) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, and returns quietly; a timeout then shows up
        // in the caller's status assert.
        for (int i = 0; i < 100 && consent.locationReader.getCheckStatus() == ZenUserConsent.CHECK_PRIVACY_STATUS.Checking; i++) {
            Thread.sleep(50);
        }
    }

    private static class PromptResult implements ZenUserConsentListener {
        /**
         * A Boolean, not a boolean, so a callback that never came stays null and fails the compare
         * against TRUE or FALSE.
         */
        Boolean prompted;
        boolean accepted;

        @Override
        public void onUserConsentAccepted() {
            accepted = true;
        }

        @Override
        public void onUserConsentPromptedResult(boolean prompted) {
            this.prompted = prompted;
        }
    }

    @Test
    public void initTakesConsentStatusFromPrivacyServerAndCaliforniaGetsCcpaDialog() throws Exception {
        // The reply's country and region combine into "US-CA", and the assertions below expect the
        // CCPA dialog and consent type for it.
        answer = "{\"enable\":true,\"privacy_url\":\"https://policy.example/v2\",\"country\":\"US\",\"region\":\"CA\"}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ZenUserConsent consent = initZenApp(activity);
        awaitCheckDone(consent);

        assertEquals(ZenUserConsent.CHECK_PRIVACY_STATUS.Done, consent.locationReader.getCheckStatus());
        assertEquals("US-CA", consent.locationReader.getCountryRegion());
        // The last captured body is the request made by this init; it must carry the app's package
        // name and the platform "android".
        JsonObject request = JsonParser.parseString(requests.get(requests.size() - 1)).getAsJsonObject();
        assertEquals(activity.getPackageName(), request.get("packageName").getAsString());
        assertEquals("android", request.get("platform").getAsString());

        PromptResult result = new PromptResult();
        ZenApp.getInstance().promptUserConsent(activity, result);
        // The prompt is posted to the main looper; idle runs it so the dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, result.prompted);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // the policy link of the message opens the policy page
        TextView message = dialog.findViewById(android.R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
        ClickableSpan link = null;
        // The message can hold several spans, and the last one that is not a URLSpan is taken as
        // the policy link.
        for (ClickableSpan span : links) {
            if (!(span instanceof URLSpan)) {
                link = span;
            }
        }
        assertNotNull(link);
        // The click must start ZenWebViewActivity with the server's privacy_url as its "url"
        // extra.
        link.onClick(message);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZenWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://policy.example/v2", page.getStringExtra("url"));

        // Accepting stores consent with the CCPA type and posts exactly one UserConsentAccepted
        // that carries the policy URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.accepted);
        assertTrue(consent.getHasGotUserConsent());
        assertEquals(ZenUserConsent.CONSENT_TYPE_CCPA, consent.getConsentType());
        assertEquals(1, accepted.size());
        assertEquals("https://policy.example/v2", accepted.get(0).privacyPolicyUrl);
    }

    @Test
    public void failedPrivacyRequestLeavesNoPrompt() throws Exception {
        // A 500 reply ends the check as Failed, after which the prompt reports false and no
        // consent is stored.
        status = 500;
        answer = "{}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ZenUserConsent consent = initZenApp(activity);
        awaitCheckDone(consent);
        assertEquals(ZenUserConsent.CHECK_PRIVACY_STATUS.Failed, consent.locationReader.getCheckStatus());

        PromptResult result = new PromptResult();
        ZenApp.getInstance().promptUserConsent(activity, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, result.prompted);
        assertFalse(consent.getHasGotUserConsent());
    }
}
