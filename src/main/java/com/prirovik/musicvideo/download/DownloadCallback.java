/*
 * Receives the result of the OkHttp call started by DownloadTask.start. A successful body is
 * copied in 1024-byte chunks into tempFile, which is then renamed to targetFile. An HTTP error or
 * I/O problem closes whichever stream is open and calls task.handleFailure, which deletes both
 * files and reports failure. Success is reported by ProgressForwarder at end of stream, not here.
 */
package com.prirovik.musicvideo.download;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadCallback implements Callback {

  final DownloadTask task;
  final File         tempFile;
  final File         targetFile;

  DownloadCallback(DownloadTask task, File tempFile, File targetFile) {
    this.task = task;
    this.tempFile = tempFile;
    this.targetFile = targetFile;
  }

  @Override public void onFailure(Request request, IOException e) {
    task.handleFailure(tempFile, targetFile);
  }

  @Override public void onResponse(Response response) {
    InputStream is = null;
    FileOutputStream fos = null;
    try {
      if (!response.isSuccessful()) {
        // The body is closed before throwing so the connection is released; the throw then leads
        // to the shared cleanup below.
        response.body().close();
        throw new RuntimeException("Response failed:" + response.toString());
      }
      is = response.body().byteStream();

      byte[] buf = new byte[1024];
      // createNewFile returns false if the file exists; start deletes any old temp file
      // beforehand.
      if (!tempFile.createNewFile()) throw new RuntimeException("Create file failed.");
      fos = new FileOutputStream(tempFile);
      int len;
      while ((len = is.read(buf, 0, buf.length)) != -1) {
        fos.write(buf, 0, len);
      }
      fos.flush();
      fos.close();
      is.close();
      // Both streams are closed already.
      fos = null;
      is = null;
      // The final path only appears once the whole body is written, so a partial download never
      // sits at targetFile.
      if (!tempFile.renameTo(targetFile)) throw new RuntimeException("Rename failed.");
      return;
    } catch (Exception e) {
      // Falls through to the cleanup below.
    }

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
    task.handleFailure(tempFile, targetFile);
  }

}
