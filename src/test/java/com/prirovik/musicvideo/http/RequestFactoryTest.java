/*
 * Before each test, starts a JDK HttpServer on a loopback port and stores its address in the
 * serverAddress preference so that ApiUrls builds URLs against it. handle records what each path
 * received and answers by path: one audio with a Link header naming the next page, an empty 201
 * for logs, plain text for the plain category, and 503 for anything else. Each test enqueues a
 * request built by RequestFactory and pumps the main looper until the callback stores its
 * response. The tests cover parsing, paging, headers, status mapping and query encoding.
 */
package com.prirovik.musicvideo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.ItunesSearchLog;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;
import com.prirovik.musicvideo.response.PageTokenResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests built by RequestFactory go to the server named by the serverAddress preference (a
 * loopback server here) and come back parsed, paged and checked.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {

    private HttpServer server;
    private String base;
    /**
     * Keyed by request path, so a later request to the same path replaces the earlier record.
     * Concurrent because the server's handler thread writes while the test thread reads.
     */
    private final Map<String, HttpExchangeRecord> received = new ConcurrentHashMap<>();

    /**
     * What the tests check of one request: the method, the raw query, the Cache-Control and
     * X-Platform headers, and the body text.
     */
    static class HttpExchangeRecord {
        String method;
        String query;
        String cacheControl;
        String platform;
        String body;
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Written before any URL is built, so every URL a test asks ApiUrls for points at this
        // server.
        new MusicVideoPreferences(MusicVideoApplication.getAppContext()).getServerAddress().put(base + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        HttpExchangeRecord record = new HttpExchangeRecord();
        record.method = exchange.getRequestMethod();
        // The raw query keeps its percent-encoding, and the search test decodes it itself with
        // Uri.
        record.query = exchange.getRequestURI().getRawQuery();
        record.cacheControl = exchange.getRequestHeaders().getFirst("Cache-Control");
        record.platform = exchange.getRequestHeaders().getFirst("X-Platform");
        record.body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        received.put(path, record);

        int code = 200;
        String type = "application/json";
        String body;
        if (path.equals("/vm/v1/audios/dubs/categories/42")) {
            body = "{\"items\":[{\"id\":\"a1\",\"title\":\"First song\",\"duration\":30,"
                    + "\"audioFile\":{\"type\":\"audio/aac\",\"uri\":\"" + base + "/files/a1.aac\"}}]}";
            // A Link header with rel next. Its URL must come back as the page's next page token.
            exchange.getResponseHeaders().add("Link", "<" + base + "/vm/v1/audios/dubs/categories/42?page=2>; rel=\"next\"");
        } else if (path.equals("/vm/v1/logs")) {
            body = "";
            code = 201;
        } else if (path.equals("/vm/v1/audios/dubs/categories/plain")) {
            type = "text/plain";
            body = "not json";
        } else {
            code = 503;
            body = "{}";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For sendResponseHeaders, -1 means no body and 0 means chunked, so an empty body such as
        // the 201 for logs must be sent as -1.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Reads the stream to its end in 1 KiB pieces and decodes it as UTF-8. A request with no body
     * gives an empty string.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Polls for up to ten seconds of real time, running queued main-looper tasks on each pass so
     * that a callback posted there can run. It fails with a message if no response was stored.
     */
    private static ApiResponse<?> await(AtomicReference<ApiResponse<?>> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no response delivered", result.get());
        return result.get();
    }

    @Test
    public void audioPageIsParsedWithItsNextPageFromTheLinkHeader() throws Exception {
        AtomicReference<ApiResponse<?>> result = new AtomicReference<>();
        String url = ApiUrls.getInstance().getDubCategoryUrl("42");
        // The country parameter must come first in the query, right after the path.
        assertTrue(url.startsWith(base + "/vm/v1/audios/dubs/categories/42?country="));

        RequestFactory.audioPageRequest(url, (request, response) -> result.set(response)).enqueue();
        ApiResponse<?> response = await(result);

        assertTrue(response.isSuccessful());
        PageTokenResponse<Audio> page = response.getBody();
        assertEquals(1, page.getItems().size());
        Audio audio = page.getItems().get(0);
        assertEquals("a1", audio.getId());
        assertEquals("First song", audio.getTitle());
        assertEquals(base + "/files/a1.aac", audio.getDownloadUrl());
        assertEquals(base + "/vm/v1/audios/dubs/categories/42?page=2", page.getNextPageToken());

        HttpExchangeRecord sent = received.get("/vm/v1/audios/dubs/categories/42");
        // The page request must allow cached answers up to 7200 seconds stale and must tag its
        // platform.
        assertEquals("max-stale=7200", sent.cacheControl);
        assertEquals("Android", sent.platform);
    }

    @Test
    public void logIsPostedAsJson() throws Exception {
        AtomicReference<ApiResponse<?>> result = new AtomicReference<>();
        // The body checks show the keyword, a fixed type and a platform field in the posted JSON.
        RequestFactory.logRequest(new ItunesSearchLog("piano", "3"), (request, response) -> result.set(response)).enqueue();
        ApiResponse<?> response = await(result);

        // A 201 with no body still arrives as a response whose code can be read.
        assertEquals(201, response.getCode());
        HttpExchangeRecord sent = received.get("/vm/v1/logs");
        assertEquals("POST", sent.method);
        assertEquals("Android", sent.platform);
        assertTrue(sent.body, sent.body.contains("\"keyword\":\"piano\""));
        assertTrue(sent.body, sent.body.contains("\"type\":\"itunes.search\""));
        assertTrue(sent.body, sent.body.contains("\"g_platform\":\"android\""));
    }

    @Test
    public void errorsEndInALoadError() throws Exception {
        AtomicReference<ApiResponse<?>> serverError = new AtomicReference<>();
        RequestFactory.categoryPageRequest(ApiUrls.getInstance().getDubCategoriesUrl(),
                (request, response) -> serverError.set(response)).enqueue();
        // The catch-all 503 answers the categories URL, and that status must be reported as failed
        // but retryable.
        LoadError status = await(serverError).getStatus();
        assertEquals(503, status.getCode());
        assertFalse(status.isSuccessful());
        assertTrue(status.isRetryable());

        // A 200 that is not JSON is left unparsed, which the body checker turns into CALLBACK_FAILED.
        AtomicReference<ApiResponse<?>> notJson = new AtomicReference<>();
        RequestFactory.audioPageRequest(ApiUrls.getInstance().getDubCategoryUrl("plain"),
                (request, response) -> notJson.set(response)).enqueue();
        ApiResponse<?> unparsed = await(notJson);
        assertEquals(LoadError.CALLBACK_FAILED, unparsed.getStatus());
        assertNull(unparsed.getBody());

        // Nothing listens on the old port once the server is gone.
        server.stop(0);
        AtomicReference<ApiResponse<?>> noServer = new AtomicReference<>();
        RequestFactory.audioListRequest("piano", (request, response) -> noServer.set(response)).enqueue();
        // A refused connection must map to LoadError.NETWORK.
        assertEquals(LoadError.NETWORK, await(noServer).getStatus());
    }

    @Test
    public void searchTermIsSentAsOneQueryValue() throws Exception {
        AtomicReference<ApiResponse<?>> result = new AtomicReference<>();
        // Sent raw, the space, ampersand and hash would split or cut off the query. Getting the
        // whole string back from term shows it was encoded as one value.
        RequestFactory.audioListRequest("rock & roll #1", (request, response) -> result.set(response)).enqueue();
        await(result);

        // Rebuilds a URI from the recorded raw query so that Uri decodes each parameter.
        Uri sent = Uri.parse(base + "/?" + received.get("/vm/v1/audios/itunes").query);
        assertEquals("rock & roll #1", sent.getQueryParameter("term"));
        assertNotNull(sent.getQueryParameter("country"));
    }
}
