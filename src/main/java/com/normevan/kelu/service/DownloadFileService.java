/*
 * A started service that reads the video path stored in BaseApplication and downloads it on a new
 * thread into the kelu folder of external storage, naming the file after the path's last segment.
 * Bytes go first into a ".part" file, which is renamed to the target only once the whole body has
 * been read, so the final name never holds a partial file. Either callback then sets isdownloadok
 * and stops the service; a null or empty path stops it at once.
 */
package com.normevan.kelu.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.normevan.kelu.BaseApplication;
import com.normevan.sdk.LogX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads BaseApplication's video path to <external storage>/kelu/<name> on its own thread, then
 * sets isdownloadok and stops itself.
 */
public class DownloadFileService extends Service {
    /**
     * Volatile so that a write from the download thread is seen by any other thread that reads the
     * flag; success sets it true and failure sets it false.
     */
    public static volatile boolean isdownloadok = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = BaseApplication.getInstance().getVideopath();
        if (url == null || url.length() == 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A path ending in /clips/demo.mp4 gives <external storage>/kelu/demo.mp4; a path with no
        // slash keeps its whole text, because lastIndexOf returns -1.
        final File target = new File(Environment.getExternalStorageDirectory() + "/kelu",
                url.substring(url.lastIndexOf('/') + 1));
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, target, new DownloadFileCallback() {
                    @Override
                    public void downloadSuccess(Object result) {
                        isdownloadok = true;
                        LogX.i(DownloadFileService.this, "downloaded " + result);
                        stopSelf();
                    }

                    @Override
                    public void downloadError(Exception e, String msg) {
                        isdownloadok = false;
                        LogX.e(DownloadFileService.this, msg + ": " + e);
                        stopSelf();
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url, File target, DownloadFileCallback callback) {
        File part = new File(target.getPath() + ".part");
        try {
            // Creates the kelu folder when it is missing; if that fails, opening the part file
            // below throws and takes the failure path.
            target.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 is thrown as an IOException, so it takes the same failure
            // path as a network error.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Done in finally so that the file, the stream and the connection are released
                // even when a read or a write throws.
                out.close();
                in.close();
                conn.disconnect();
            }
            // renameTo reports failure by returning false rather than throwing, so an IOException
            // is raised here to reach the cleanup and the error callback.
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            callback.downloadSuccess(target);
        } catch (IOException e) {
            // Removes any half-written part file; if none exists, delete just returns false.
            part.delete();
            callback.downloadError(e, "download of " + url + " failed");
        }
    }
}
