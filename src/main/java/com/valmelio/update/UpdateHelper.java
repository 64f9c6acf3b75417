/*
 * Checks the server for a newer app version and offers it to the user. UpData sends the current
 * version code through RequestUtils with this object as the callback. onSuccess parses the reply,
 * stores the download path and shows a dialog. Choosing to update either starts a background APK
 * download or hands over to DownLoadUtils.skipToDownloadManager when canDownload reports false.
 */
package com.valmelio.update;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新帮助类
 */
public class UpdateHelper implements RequestInterf {
    private Context mCtx;

    /**
     * Both fields are overwritten on each reply whose status is "0".
     */
    String context;
    String apk_URL;

    public UpdateHelper(Context ctx) {
        mCtx = ctx;
    }

    public void UpData() {
        // The version code is held as a double, so a code of 12 is sent as "12.0".
        double oldVisonCode = App.getVersionCode(mCtx);
        RequestParams re = new RequestParams();
        re.addBodyParameter("NOW_VERSION", oldVisonCode + "");
        L.e("PersonalIndexFragment", "now_version = " + oldVisonCode);
        // The reply comes back through this object's onSuccess.
        new RequestUtils(this).requestBBGX(re);
    }


    /**
     * Nothing is shown on start or failure, so a failed check stays silent.
     */
    @Override
    public void onStart(Integer requestType) {

    }

    @Override
    public void onFailure(Integer requestType) {

    }

    @Override
    public void onSuccess(Integer requestType, String result, Map<String, Object> additional) {
        L.i("PersonalIndexFragment", "版本更新 result = " + result);

        JSONObject js;
        try {
            js = new JSONObject(result);
            // Only status "0" leads to a dialog; any other status is dropped without notice.
            if (js.optString("status").equals("0")) {
                JSONObject object = js.optJSONObject("updateInfo");
                String id = object.optString("id");

                String create_DATE = object.optString("create_DATE");

                String version = object.optString("version");
                int is_NEW = object.optInt("is_NEW");
                String update_CONTEXT = object.optString("update_CONTEXT");
                // Strips <br> tags and tabs so the text reads as a plain message, e.g.
                // "Fixes<br>\tcrash" becomes "Fixescrash".
                String contextFormat = update_CONTEXT.replace("<br>", "").replace("\t", "");
                context = object.optString("context");
                apk_URL = object.optString("apk_URL");

                // apk_URL is a relative path that showUpdateDialog appends to a fixed server base.
                showUpdateDialog(apk_URL, contextFormat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showUpdateDialog(final String url, String updateContext) {
        final NewVersionDialog newVersionDialog = new NewVersionDialog(mCtx);
        newVersionDialog.setTitle("版本更新");
        newVersionDialog.setMessage(updateContext);
        newVersionDialog.setNoOnclickListener("下次再说",
                new NewVersionDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        newVersionDialog.dismiss();
                    }
                });
        newVersionDialog.setYesOnclickListener("立即更新",
                new NewVersionDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The dialog closes before the toast, so the toast is not shown behind it.
                        newVersionDialog.dismiss();
                        Toast.makeText(mCtx, "后台更新中，请稍后..",
                                Toast.LENGTH_SHORT).show();

                        // Downloads directly only when DownLoadUtils reports that downloading is
                        // possible, otherwise it defers to the download manager step.
                        if (DownLoadUtils.getInstance(mCtx).canDownload()) {
                            DownloadApk.downloadApk(mCtx, "http://203.0.113.10:8080/app/" + url, "示例应用", "示例应用");
                        } else {
                            DownLoadUtils.getInstance(mCtx).skipToDownloadManager();
                        }
                    }
                });
        newVersionDialog.show();
    }

}
