/*
 * Part of the stand-in for the maker's native media library (com.zentertain.video.medialib):
 * runs Debian's ffmpeg and ffprobe, which take the place of the native code.
 */
package com.zentertain.video.medialib;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Ffmpeg {

    private Ffmpeg() {
    }

    /** Runs ffmpeg with the given arguments; returns its exit code, -1 when it can't run. */
    static int run(String... args) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-y");
        command.add("-nostdin");
        command.add("-v");
        command.add("error");
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            return process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** Starts ffmpeg with the given arguments and leaves its pipes to the caller. */
    static Process start(boolean readOutput, String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-y");
        command.add("-v");
        command.add("error");
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT);
        if (!readOutput) {
            builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        }
        return builder.start();
    }

    /** ffprobe's JSON view of the file's format and streams, or null when it can't be read. */
    static JSONObject probe(String path) {
        if (path == null) {
            return null;
        }
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-print_format", "json",
                    "-show_format", "-show_streams", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String text = readAll(process.getInputStream());
            if (process.waitFor() != 0) {
                return null;
            }
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** The first stream of the given type ("video" or "audio") in a probe, or null. */
    static JSONObject stream(JSONObject probe, String type) {
        if (probe == null) {
            return null;
        }
        JSONArray streams = probe.optJSONArray("streams");
        if (streams == null) {
            return null;
        }
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = streams.optJSONObject(i);
            if (stream != null && type.equals(stream.optString("codec_type"))) {
                return stream;
            }
        }
        return null;
    }

    /** The file's duration in seconds, or -1. */
    static double duration(JSONObject probe) {
        if (probe == null) {
            return -1;
        }
        JSONObject format = probe.optJSONObject("format");
        double duration = format == null ? -1 : parse(format.optString("duration"));
        return duration > 0 ? duration : -1;
    }

    /** The video stream's rotation in degrees, 0..359. */
    static int rotation(JSONObject video) {
        int rotation = 0;
        JSONObject tags = video.optJSONObject("tags");
        if (tags != null && tags.has("rotate")) {
            rotation = (int) parse(tags.optString("rotate"));
        }
        JSONArray sideData = video.optJSONArray("side_data_list");
        if (sideData != null) {
            for (int i = 0; i < sideData.length(); i++) {
                JSONObject data = sideData.optJSONObject(i);
                if (data != null && data.has("rotation")) {
                    // The display matrix turns counter-clockwise; the tag turns clockwise.
                    rotation = -data.optInt("rotation");
                }
            }
        }
        return ((rotation % 360) + 360) % 360;
    }

    /** "30000/1001" or "12.5" as a number; 0 when it can't be read. */
    static double parse(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            int slash = value.indexOf('/');
            if (slash < 0) {
                return Double.parseDouble(value);
            }
            double denominator = Double.parseDouble(value.substring(slash + 1));
            return denominator == 0 ? 0 : Double.parseDouble(value.substring(0, slash)) / denominator;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String seconds(double seconds) {
        return String.format(java.util.Locale.US, "%.3f", seconds);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
