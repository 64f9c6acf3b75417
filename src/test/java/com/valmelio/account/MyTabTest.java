/*
 * Tests of the "my" tab's rows against the StandInServer: the update check either offers a
 * NewVersionDialog whose confirm hands the APK link to DownloadManager or toasts that the app is
 * current, share starts a chooser around an ACTION_SEND text, and log-out clears the prefs and
 * opens login.
 */
package com.valmelio.account;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.LoginActivity;
import com.valmelio.update.NewVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.URL;

import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.started;
import static com.valmelio.Flow.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the "my" tab: check for update, share the app, log out. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends Screens {
    /**
     * Package name of Android's downloads provider, registered and enabled below so the update
     * path can use DownloadManager.
     */
    private static final String DOWNLOADS = "com.android.providers.downloads";

    @Test
    public void anUpdateIsOfferedAndItsApkHandedToTheDownloadManager() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = DOWNLOADS;
        shadowOf(app.getPackageManager()).installPackage(downloads);
        app.getPackageManager().setApplicationEnabledSetting(DOWNLOADS, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        MainActivity home = home();
        myRow(home, R.id.update);
        // The version check is asynchronous; this waits for that dialog type rather than taking
        // whatever is shown first.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("1.预约挂号支持选择就诊人2.修复已知问题",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Confirming queues the download and toasts at once.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("后台更新中，请稍后..", toast());
        ShadowDownloadManager downloadManager =
                shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request, for the APK address given in the update answer.
        assertEquals(1, downloadManager.getRequestCount());
        assertEquals("http://203.0.113.10:8080/his/apk/valmelio-2.apk",
                shadowOf(downloadManager.getRequest(0)).getUri().toString());
        try (InputStream apk = new URL(shadowOf(downloadManager.getRequest(0)).getUri().toString()).openStream()) {
            // read() returns -1 only for an empty body, so at least one byte was served.
            assertTrue(apk.read() >= 0); // served, not 404
        }
    }

    @Test
    public void noUpdateWhenTheAppIsAsNewAsTheDataFilesVersion() {
        Context app = RuntimeEnvironment.getApplication();
        // Raising the installed versionCode to 2 makes the app as new as the version the update
        // answer offers, so the check ends in a toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity home = home();
        myRow(home, R.id.update);
        toasted("当前已是最新版本");
    }

    @Test
    public void shareShowsTheSystemShareSheetWithTheAppsTextAndLink() {
        MainActivity home = home();
        myRow(home, R.id.shared);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("示例医护APP,为示例医院量身定制"));
        // The shared text ends with the share page link.
        assertTrue(text.endsWith("http://203.0.113.10:8080/his/AppShare/share.do"));
    }

    @Test
    public void logOutClearsTheAccountAndOpensTheLoginScreen() {
        logIn("1");
        MainActivity home = home();
        myRow(home, R.id.layout);
        // btn_dy is the confirm button of the log-out dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dy).performClick();
        // Both the user id and the password hash read back empty after log-out.
        assertEquals("", UserConfig.getUserId(home));
        assertEquals("", UserConfig.getUserPasswordMd5(home));
        started(home, LoginActivity.class);
    }
}
