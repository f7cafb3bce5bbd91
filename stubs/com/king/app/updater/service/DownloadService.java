// Stand-in for the app-updater library's download service (not served): started with the update config in the extra
// "app_update_config", downloads its url into folder/file on a background thread, with a progress notification if asked.
package com.king.app.updater.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.king.app.updater.UpdateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;


public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String EXTRA_CONFIG = "app_update_config";
    private static final String CHANNEL_ID = "app_updater";
    private static final int NOTIFICATION_ID = 0x4150;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> running = ConcurrentHashMap.newKeySet();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpdateConfig config = intent == null ? null : readConfig(intent);
        if (config == null || TextUtils.isEmpty(config.url)) {
            Log.w(TAG, "No update config or url; nothing to download.");
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File folder = TextUtils.isEmpty(config.path) ? getFilesDir() : new File(config.path);
        String name = TextUtils.isEmpty(config.filename) ? lastSegment(config.url) : config.filename;
        File target = new File(folder, name);
        if (!running.add(target.getAbsolutePath())) {
            Log.i(TAG, "Already downloading " + target);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            try {
                if (target.exists() && !config.isReDownload) {
                    Log.i(TAG, "Already downloaded: " + target);
                } else {
                    download(config, target);
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Download of " + config.url + " failed", e);
                notifyState(config, "下载失败", -1);
            } finally {
                running.remove(target.getAbsolutePath());
                mainHandler.post(() -> stopSelf(startId));
            }
        }, "app-update-download").start();
        return START_NOT_STICKY;
    }

    @SuppressWarnings("deprecation")
    private static UpdateConfig readConfig(Intent intent) {
        if (Build.VERSION.SDK_INT >= 33) {
            return intent.getSerializableExtra(EXTRA_CONFIG, UpdateConfig.class);
        }
        Object value = intent.getSerializableExtra(EXTRA_CONFIG);
        return value instanceof UpdateConfig ? (UpdateConfig) value : null;
    }

    private static String lastSegment(String url) {
        String path = url.split("[?#]", 2)[0];
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.isEmpty() ? "update.apk" : last;
    }

    private void download(UpdateConfig config, File target) throws IOException {
        File folder = target.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(30_000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + config.url);
            }
            long total = connection.getContentLengthLong();
            notifyState(config, "正在下载", 0);
            long done = 0;
            int shownPercent = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent > shownPercent) {
                            shownPercent = percent;
                            notifyState(config, "正在下载", percent);
                        }
                    }
                }
            }
            if (total > 0 && done != total) {
                throw new IOException("Got " + done + " of " + total + " bytes");
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot move " + part + " to " + target);
            }
            Log.i(TAG, "Downloaded " + config.url + " to " + target);
            // A finished file is only announced here; the app-updater library's service then
            // starts installing the apk by default.
            notifyState(config, "下载完成", 100);
        } finally {
            connection.disconnect();
            if (part.exists()) {
                part.delete();
            }
        }
    }

    /** Shows the download's state when the config asks for it; percent -1 means it failed. */
    @SuppressWarnings("deprecation")
    private void notifyState(UpdateConfig config, String text, int percent) {
        if (!config.isShowNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(percent >= 0 && percent < 100 ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(text)
                .setOnlyAlertOnce(true)
                .setOngoing(percent >= 0 && percent < 100);
        if (percent >= 0 && percent < 100) {
            builder.setProgress(100, percent, false).setContentText(percent + "%");
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
