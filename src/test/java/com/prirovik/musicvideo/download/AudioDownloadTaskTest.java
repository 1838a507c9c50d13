/*
 * Serves seeded random bytes from a JDK HttpServer on the loopback address and runs
 * AudioDownloadTask against it while the download thread works and the test pumps the paused main
 * looper. The first test plants a stale .temp file and expects, in order, a start, progress on the
 * main thread that never decreases and ends at 100, and a success. It also expects the exact bytes
 * at the save path with no temp file left. It then shows that a second task for the same audio
 * succeeds with the server stopped. The second test sends a chunked body of unknown length and
 * expects a single success, progress within 0 to 100 that ends at 100, and the exact bytes.
 */
package com.prirovik.musicvideo.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.TypedData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * An audio is downloaded from a loopback server into the audio folder through a .temp file, with
 * progress reported on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloadTaskTest {

    @Test
    public void audioIsDownloadedThroughATempFileWithProgress() throws Exception {
        // 64 KiB sent as 8 KiB writes gives eight flushed pieces, so the client sees several reads
        // and several progress steps. The fixed seed makes the content the same on every run.
        byte[] content = new byte[64 * 1024];
        new Random(7).nextBytes(content);
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        // Backlog 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/song.aac", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/aac");
            // The declared length lets the client turn bytes read into a percentage. The write
            // loop relies on content.length being a multiple of 8 KiB.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < content.length; i += 8 * 1024) {
                    out.write(content, i, 8 * 1024);
                    out.flush();
                }
            }
        });
        server.start();
        try {
            Audio audio = new Audio();
            audio.setAudioFile(new TypedData("audio/aac",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/files/song.aac"));

            List<String> events = new ArrayList<>();
            List<Integer> progress = new ArrayList<>();
            AudioDownloadTask task = AudioDownloadTask.Builder.fromAudio(audio)
                    .setListener(new AudioDownloadTask.DefaultDownloadListener() {
                        @Override
                        public void onStart() {
                            events.add("start");
                        }

                        @Override
                        public void onProgress(int percent) {
                            // Progress callbacks are expected on the main thread.
                            assertTrue(Looper.getMainLooper().isCurrentThread());
                            progress.add(percent);
                        }

                        @Override
                        public void onSuccess() {
                            events.add("success");
                        }

                        @Override
                        public void onFailure() {
                            events.add("failure");
                        }
                    }).build();
            // The task derives the save path from the audio, so the test asks for it. The temp
            // file is that path plus .temp.
            File target = new File(task.getSavePath());
            File temp = new File(task.getSavePath() + ".temp");
            // A leftover temp file from an earlier try does not stop the download.
            temp.getParentFile().mkdirs();
            // These three bytes differ from the served content. The exact byte compare and the
            // missing temp file below show they did not survive into the result.
            Files.write(temp.toPath(), new byte[]{1, 2, 3});
            assertTrue(target.getName().endsWith(".aac"));

            task.start();
            // A ten-second wall-clock cap keeps a stuck download from hanging the test. Each pass
            // runs the callbacks posted so far, then sleeps so the download thread can advance.
            long end = System.currentTimeMillis() + 10_000;
            while (!events.contains("success") && !events.contains("failure") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The rename follows the last read on the download thread.
            while (!target.exists() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }

            // onStart must come first, before any success or failure.
            assertEquals("start", events.get(0));
            assertTrue(events.toString(), events.contains("success"));
            assertFalse(events.contains("failure"));
            // More than one value, never decreasing, with 100 last. With eight 8 KiB pieces of 64
            // KiB, each read adds about one eighth.
            assertTrue(progress.size() > 1);
            assertEquals(100, (int) progress.get(progress.size() - 1));
            for (int i = 1; i < progress.size(); i++) {
                assertTrue(progress.get(i) >= progress.get(i - 1));
            }
            // The whole file must match byte for byte, so nothing of the stale temp content is
            // left in it.
            assertArrayEquals(content, Files.readAllBytes(target.toPath()));
            assertFalse(temp.exists());

            // A file that is already there counts as downloaded: no request, success at once.
            server.stop(0);
            events.clear();
            AudioDownloadTask again = AudioDownloadTask.Builder.fromAudio(audio)
                    .setListener(new AudioDownloadTask.DefaultDownloadListener() {
                        @Override
                        public void onSuccess() {
                            events.add("success");
                        }
                    }).build();
            again.start();
            // No polling loop here: a single idle must already have delivered the success, and
            // nothing else may be in the list.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("success"), events);
        } finally {
            // The finally releases the server's port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void audioOfUnknownLengthIsDownloaded() throws Exception {
        // 20 KiB, written in one call with a seed of its own.
        byte[] content = new byte[20 * 1024];
        new Random(9).nextBytes(content);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/chunked.aac", exchange -> {
            // Length 0 sends the body chunked, so the client sees a content length of -1.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        try {
            Audio audio = new Audio();
            audio.setAudioFile(new TypedData("audio/aac",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/files/chunked.aac"));
            List<String> events = new ArrayList<>();
            List<Integer> progress = new ArrayList<>();
            AudioDownloadTask task = AudioDownloadTask.Builder.fromAudio(audio)
                    .setListener(new AudioDownloadTask.DefaultDownloadListener() {
                        @Override
                        public void onProgress(int percent) {
                            progress.add(percent);
                        }

                        @Override
                        public void onSuccess() {
                            events.add("success");
                        }

                        @Override
                        public void onFailure() {
                            events.add("failure");
                        }
                    }).build();
            File target = new File(task.getSavePath());
            task.start();
            long end = System.currentTimeMillis() + 10_000;
            // Waits for the first callback of either kind, because the assert below requires it to
            // be the only one and a success.
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            while (!target.exists() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }

            assertEquals(List.of("success"), events);
            // With no length to divide by, every reported value only has to stay within 0 to 100,
            // and the last must be 100.
            assertEquals(100, (int) progress.get(progress.size() - 1));
            for (int percent : progress) {
                assertTrue(progress.toString(), percent >= 0 && percent <= 100);
            }
            assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
