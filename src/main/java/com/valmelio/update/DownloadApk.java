/*
 * Downloads an update APK through the system DownloadManager into the app's external downloads
 * folder, and opens the installer when that download finishes. The id of the last download queued
 * is kept in a static field. A static receiver compares each completion broadcast with it, so
 * registerBroadcast must be called before the download ends and must be paired with
 * unregisterBroadcast.
 */
package com.valmelio.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 用系统下载管理器下载新版本apk，下载完成后打开安装
 */
public class DownloadApk {

    private static final String APK_NAME = "update.apk";

    /**
     * Holds the id returned by the latest enqueue; the receiver starts installation only for that
     * id.
     */
    private static long downloadId = -1;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts for other downloads, including any earlier APK download, are
            // ignored.
            if (id != downloadId) {
                return;
            }
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // getUriForDownloadedFile returns null when the download did not succeed, so a failed
            // download opens nothing.
            Uri apk = dm.getUriForDownloadedFile(id);
            if (apk != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // The installer needs read permission on the content URI, and NEW_TASK lets a
                // receiver's context start an activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }
    };

    public static void registerBroadcast(Context context) {
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static void unregisterBroadcast(Context context) {
        context.unregisterReceiver(receiver);
    }

    /**
     * 删除上次下载的apk
     */
    public static void removeFile(Context context) {
        // Deleting the old file first lets the new download use the same fixed file name; delete
        // reports failure only through its return value, which is ignored, so a missing file is
        // fine.
        new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME).delete();
    }

    public static void downloadApk(Context context, String url, String title, String description) {
        removeFile(context);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        // Shows the notification while the download runs and keeps it there once it has finished.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Replaces any earlier id, so only the download queued last can start the installer.
        downloadId = dm.enqueue(request);
    }
}
