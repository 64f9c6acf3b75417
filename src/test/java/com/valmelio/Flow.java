/*
 * Static helpers shared by the screen tests. Account setup writes UserConfig prefs directly,
 * navigation helpers build the next activity from the intent Robolectric recorded, Idle-based
 * waits cover asynchronous replies and toasts, post talks to the StandInServer over HTTP the way
 * the app does, and barcode decodes an ImageView's bitmap with zxing.
 */
package com.valmelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valmelio.config.UserConfig;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.HealthFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: an account of the stand-in logged in, the launcher with its hospital, a tap on its grid,
 * the next screen, rows and texts on screen, a toast, a question to the stand-in, a barcode read back. */
public class Flow {

    /** the prefs LoginActivity saves for account "1" (real name verified: 张明, his id H0001) or "2" (13800000002,
     * not verified) of the stand-in's data file */
    public static void logIn(String id) {
        Context c = RuntimeEnvironment.getApplication();
        // Any id other than "1" gets account 2's values, with empty real-name, id-card and his-id
        // fields.
        boolean one = id.equals("1");
        UserConfig.setUserId(c, id);
        UserConfig.setUserLoginName(c, one ? "13800000001" : "13800000002");
        UserConfig.setUserPhone(c, one ? "13800000001" : "13800000002");
        UserConfig.setUserPasswordMd5(c, "e14fcd72fc01736928c70c08a0328de5");
        UserConfig.setUserName(c, one ? "小明" : "小红");
        UserConfig.setPatientName(c, one ? "张明" : "");
        UserConfig.setUserIdCard(c, one ? "440101199001011234" : "");
        UserConfig.setHisId(c, one ? "H0001" : "");
    }

    /** the launcher screen, once it has chosen its default hospital (00001) */
    public static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drives the looper until HealthFragment reports hospital 00001; any other id times out
        // after Idle's 15 s.
        Idle.until(() -> "00001".equals(HealthFragment.getHosID()));
        return home;
    }

    /** the home grid's item at that position, tapped */
    public static void tap(MainActivity home, int position) {
        GridView grid = home.findViewById(R.id.column_grid);
        // No row view is passed and the position doubles as the item id.
        grid.performItemClick(null, position, position);
    }

    /** the intent of the screen the activity started last, which must be of the given class */
    public static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call looks at the next
        // one; no started activity gives null and fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** the screen the activity started last, which must be of the given class, started with its intent */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // setup drives create, start and resume, so the screen's first requests are already sent
        // when this returns.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** the list's row, as its adapter makes it */
    public static View row(AdapterView<?> list, int position) {
        // A fresh view built with convertView null, not the one on screen; its buttons still run
        // the adapter's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** waits for the toast */
    public static void toasted(String text) {
        // Polls the latest toast only, so a matching toast followed by another one never satisfies
        // it.
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** asks the stand-in as the app would (form POST), for what it holds */
    public static String post(String path, String... namesAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Arguments alternate name and value; values are URL-encoded, names are not.
        // ("A","1","B","a b") gives A=1&B=a+b, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.PORT + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST; the body is written and closed
        // before the reply is read.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw IOException, failing the caller.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** the text zxing reads from the picture the image view shows */
    public static String barcode(Activity a, int id) throws Exception {
        // Assumes the view shows a BitmapDrawable; zxing throws NotFoundException when it finds no
        // code in the pixels.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
