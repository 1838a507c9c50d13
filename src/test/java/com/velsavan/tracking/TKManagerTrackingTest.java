/*
 * Drives TKManager end to end under Robolectric: before each test it starts a loopback HttpServer,
 * points CoreSetting.SERVER_URL_PROPERTY at it and checks the JSON bodies that arrive there. The
 * handler reads each request body and answers 503 while failuresLeft is above zero, otherwise 200.
 * Only on a 200 does it parse the body, tag it with its request path and append it to received.
 * Tests call trackEvent or post on EventBus, then poll received through awaitEvent, since delivery
 * happens on other threads. start must run before every test so that the server URL, the EventBus
 * registration and the sender thread all lead to this test's server.
 */
package com.velsavan.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.velsavan.core.ZenEvents;
import com.velsavan.core.util.CoreSetting;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKProviderManager;
import com.velsavan.tracking.model.po.TKEventModel;
import com.velsavan.tracking.model.po.TKEventRecorderModel;
import com.velsavan.tracking.provider.http.TKHTTPPackage;
import com.velsavan.tracking.provider.http.TKHTTPPackageHandler;
import com.velsavan.tracking.provider.http.TKProviderHTTPClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric supplies the Activity that TKManager.init needs.
 */
@RunWith(RobolectricTestRunner.class)
public class TKManagerTrackingTest {
    /**
     * Created afresh in start and stopped in stop, so each test gets its own port.
     */
    private HttpServer server;
    /**
     * The server's handler thread appends while awaitEvent iterates on the test thread; a
     * copy-on-write list lets both happen without ConcurrentModificationException.
     */
    private final List<JsonObject> received = new CopyOnWriteArrayList<>();
    /**
     * Counts how many of the next requests are refused. Each request decrements it, so after the
     * refusals are used up it goes negative and every later request is accepted.
     */
    private final AtomicInteger failuresLeft = new AtomicInteger();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port and a backlog of 0 takes the default; the real
        // port is read back from getAddress when the URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // the clientHTTP entry of tracking_config.json posts to <server>/client/events; packages
        // that other tests left in the process-wide queue (other providers) are taken too
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString("UTF-8");
            }
            // getAndDecrement tests the old value: with failuresLeft at 1, the first request sees
            // 1 and is refused, and the next sees 0 and is accepted.
            boolean refuse = failuresLeft.getAndDecrement() > 0;
            // A length of -1 means the response has no body; closing here answers the client
            // before its body is parsed.
            exchange.sendResponseHeaders(refuse ? 503 : 200, -1);
            exchange.close();
            // Refused bodies are never recorded, so a package shows up in received only once a
            // later attempt succeeds.
            if (!refuse) {
                // A body that is not a JSON object throws here and is not recorded.
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                // Stored in the body so that tests can assert which endpoint a package was posted
                // to.
                json.addProperty("requestPath", exchange.getRequestURI().getPath());
                received.add(json);
            }
        });
        server.start();
        // Set after server.start so that the chosen port is known, and before TKManager is
        // initialised; stop clears it again.
        System.setProperty(CoreSetting.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        // setup moves the activity through create, start and resume before init receives it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TKManager.getInstance().init(activity, false);

        // Another test may have replaced EventBus's default instance since TKManager registered its
        // core-event sender, once for the process: put the sender on the current one.
        Field sender = TKManager.class.getDeclaredField("eventSender");
        sender.setAccessible(true);
        Object eventSender = sender.get(TKManager.getInstance());
        // A null sender leaves nothing to register, and the isRegistered check is needed because
        // EventBus throws on a second registration of the same subscriber.
        if (eventSender != null && !EventBus.getDefault().isRegistered(eventSender)) {
            EventBus.getDefault().register(eventSender);
        }

        // The sender may be waiting out its back-off for a package an earlier test could not
        // send: wake it so that the queue drains to this server.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by name only; when no such thread is alive the loop does
            // nothing.
            if ("zentk-http-sender".equals(thread.getName())) {
                thread.interrupt();
            }
        }
    }

    @After
    public void stop() {
        // Packages still queued after this are left for the next test's server, and that test's
        // start wakes the sender for them.
        System.clearProperty(CoreSetting.SERVER_URL_PROPERTY);
        server.stop(0);
    }

    /**
     * Checks received every 50 ms until timeoutMs has passed and returns the first body whose
     * eventName equals name, or null on timeout. Bodies without an eventName are skipped, so with
     * 5000 ms there are about 100 passes.
     */
    private JsonObject awaitEvent(String name, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            for (JsonObject event : received) {
                if (event.has("eventName") && name.equals(event.get("eventName").getAsString())) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void trackedEventReachesTheProviderNamedInTrackingConfig() throws Exception {
        // Fails before any event is sent if the provider under clientHTTP is not the HTTP client.
        assertTrue(TKProviderManager.getInstance().getProvider("clientHTTP") instanceof TKProviderHTTPClient);

        JsonObject params = new JsonObject();
        params.addProperty("photos", 7);
        TKManager.getInstance().trackEvent("video_exported", params);

        JsonObject event = awaitEvent("video_exported", 5000);
        assertNotNull(event);
        assertEquals("/client/events", event.get("requestPath").getAsString());
        // The test expects the tracked params nested under parameters, with platform set beside
        // them at the top level.
        assertEquals(7, event.getAsJsonObject("parameters").get("photos").getAsInt());
        assertEquals("android", event.get("platform").getAsString());
    }

    @Test
    public void registeredEventStillReachesItsProviderWhenAnEarlierRecorderIsMissing() throws Exception {
        // facebook is listed before clientHTTP, and the test expects the clientHTTP package to
        // arrive even though the earlier recorder's provider is missing.
        TKEventModel model = new TKEventModel("share_done");
        model.addRecorder(new TKEventRecorderModel("facebook"));
        model.addRecorder(new TKEventRecorderModel("clientHTTP"));
        TKManager.getInstance().getEventDispatcher().registerEventModel(model);

        TKManager.getInstance().trackEvent("share_done", new JsonObject());

        assertNotNull(awaitEvent("share_done", 5000));
    }

    @Test
    public void consentEventOfTheCoreIsTrackedToo() throws Exception {
        // Posted on the default EventBus, on which start made sure the event sender is registered.
        // The test expects consentType to come through as a parameter.
        EventBus.getDefault().post(new ZenEvents.UserConsentAccepted("https://policy.example/v3", "gdpr"));

        JsonObject event = awaitEvent("user_consent_accepted", 5000);
        assertNotNull(event);
        assertEquals("gdpr", event.getAsJsonObject("parameters").get("consentType").getAsString());
    }

    @Test
    public void packageThatTheServerRefusesStaysQueuedAndIsSentAgain() throws Exception {
        // Only the first request after this point is refused.
        failuresLeft.set(1);
        TKManager.getInstance().trackEvent("song_picked", new JsonObject());

        // Gives the first attempt time to be refused before the queue is inspected.
        Thread.sleep(1000);
        boolean queued = false;
        // Looks through the queued packages for one named song_picked.
        for (TKHTTPPackage pack : TKHTTPPackageHandler.getInstance().getHTTPPackageCopy()) {
            queued |= "song_picked".equals(pack.getEventName());
        }
        assertTrue(queued);

        // the sender waits 10 s after a first failure
        assertNotNull(awaitEvent("song_picked", 15000));
    }
}
