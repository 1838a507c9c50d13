/*
 * Receives the OkHttp result for a download started by Downloader. A successful response is
 * streamed into the temp file and then renamed onto the target. Any error, or a state that is no
 * longer RUNNING, ends in handleFailure, which deletes both files.
 */
package com.prirovik.music.download;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 保存文件
 */
class FileDownloadCallback implements Callback {

    final Downloader downloader;
    final File tempFile;
    final File targetFile;

    FileDownloadCallback(Downloader downloader, File tempFile, File targetFile) {
        this.downloader = downloader;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
    }

    /**
     * Network-level failures skip the file work entirely and go straight to handleFailure.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        downloader.handleFailure(tempFile, targetFile);
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        FileOutputStream fos = null;
        try {
            // A non-2xx response is closed and turned into an exception, which the catch below
            // sends to the failure path.
            if (!response.isSuccessful()) {
                response.close();
                throw new RuntimeException("Response failed:" + response.toString());
            }
            is = response.body().byteStream();

            // Fails if the file already exists; start deleted any leftover temp file so that a
            // fresh download can create it.
            if (!tempFile.createNewFile()) {
                throw new RuntimeException("Create file failed.");
            }
            fos = new FileOutputStream(tempFile);

            int len;
            // Reading the body in 1024-byte chunks drives ProgressSource, so progress callbacks
            // fire from inside this loop.
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();
            fos.close();
            is.close();
            // The target appears only after the full body is written and closed, so it never holds
            // a partial download.
            if (!tempFile.renameTo(targetFile)) {
                throw new RuntimeException("Rename failed.");
            }

            // Success is reported only if the downloader is still RUNNING; otherwise control falls
            // through to cleanup and failure handling.
            if (downloader.state == Downloader.RUNNING && targetFile.exists()) {
                downloader.notifySuccess();
                return;
            }
        } catch (Exception e) {
            // do nothing
        }

        // Reached after any exception or a non-RUNNING state; the streams are closed here because
        // the early close above may have been skipped.
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Deletes the temp file and the target, and reports onFailure only if the downloader was
        // still RUNNING.
        downloader.handleFailure(tempFile, targetFile);
    }

}
