/*
 * Checks whether the system download manager package is enabled and, if it is not, opens its
 * settings page so the user can turn it on. A single instance, created on first use, holds the
 * application context.
 */
package com.valmelio.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统下载管理器是否可用
 */
public class DownLoadUtils {

    private static final String DOWNLOAD_MANAGER = "com.android.providers.downloads";

    private static DownLoadUtils instance;
    private Context context;

    private DownLoadUtils(Context context) {
        // Holding the application context instead of the caller's keeps the shared instance from
        // being tied to one Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context creates the instance; later calls ignore their argument.
     */
    public static DownLoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    /**
     * @return 下载管理器未被用户停用
     */
    public boolean canDownload() {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER);
            // Any state other than the three disabled ones, including the default state, counts as
            // usable.
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // getApplicationEnabledSetting throws IllegalArgumentException when no such package is
            // installed, which is treated as unavailable.
            return false;
        }
    }

    /**
     * 打开下载管理器的应用详情，让用户启用它
     */
    public void skipToDownloadManager() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + DOWNLOAD_MANAGER));
        // Needed because the application context has no task of its own to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
