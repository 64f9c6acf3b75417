/*
 * Inflates a conversation list layout and, once the view exists, posts the stored user id and
 * default hospital id through RequestUtils.requestHH, with this fragment as the callback. The
 * reply reaches onSuccess, which parses the JSON and reads the friendInfo object only when status
 * is "0". The start and failure callbacks do nothing.
 */
package com.valmelio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class conversationFragment extends Fragment implements RequestInterf {

    private final String TAG = conversationFragment.class.getSimpleName();
    private View view;
    private Map<String, Object> map;
    private String userId;
    private List<Map<String, Object>> datas;
    private String hosId;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.conversationlist, null);
        init();
        return view;
    }

    /**
     * Both ids come from UserConfig through getContext(), so this must run while the fragment is
     * attached; being called from onCreateView ensures that.
     */
    private void init() {
        userId = UserConfig.getUserId(getContext());
        hosId = UserConfig.getHospitalDefId(getContext());
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("USER_ID", userId);
        rq.addBodyParameter("HOS_ID", hosId);
        L.i(TAG, "会话列表");
        new RequestUtils(this).requestHH(rq);
    }

    @Override
    public void onStart(Integer taskCode) {

    }

    @Override
    public void onFailure(Integer taskCode) {

    }

    @Override
    public void onSuccess(Integer taskCode, String result, Map<String, Object> inputParams) {
        L.i("HH", "result=" + result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // Any status other than "0" ends handling. A missing status or friendInfo key makes
            // getString or getJSONObject throw JSONException, which is only printed below.
            if (jsonObject.getString("status").equals("0")) {
                JSONObject js = jsonObject.getJSONObject("friendInfo");
                String user_ICON = js.getString("user_ICON");
                String sp = js.optString("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
