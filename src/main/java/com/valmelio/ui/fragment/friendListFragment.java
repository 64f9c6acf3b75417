/*
 * Shows the user's followed doctors in a ListView. On each onResume with a stored user id, it
 * clears the rows and posts fromId and pageIndex to requestFriendList. The fragment's own
 * onSuccess turns the friends array into row maps, builds a new adapter and wires the item
 * listeners. A tap opens DoctorDetailActivity with that row's hospital, doctor and office ids. A
 * confirmed long press posts removeAttention through the inner RemoveConcernRequest, whose success
 * calls onResume so the list reloads. datas is shared by the parsing, the adapter and both
 * listeners.
 */
package com.valmelio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.adapter.friendAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.update.NewVersionDialog;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class friendListFragment extends Fragment implements RequestInterf {

    private final String TAG = friendListFragment.class.getSimpleName();
    private View view;
    private ListView friend;
    /**
     * Nothing in this class changes it, so every list request asks for page 0.
     */
    private int pageIndex = 0;
    private friendAdapter friendadapter;
    /**
     * Holds the last row map built in onSuccess; onResume also checks it when deciding whether to
     * clear.
     */
    private Map<String, Object> data;
    /**
     * This is the list each new adapter is given, and both listeners index it by position, so its
     * order is the order of the rows shown.
     */
    private List<Map<String, Object>> datas;
    /**
     * These hold the fields of the item being parsed and are overwritten for each friend.
     */
    private String USER_ICON;
    private String NAME;
    private String OFFICE_ID;
    private String TO_ID;
    private String OFFICE_NAME;
    private String HOS_ID;
    private String DOC_ID;
    private String user_id;
    private TextView tv_no_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.friend_list_layout, null);
        init();
        return view;
    }

    private void init() {
        friend = (ListView) view.findViewById(R.id.friend);
        tv_no_list = (TextView) view.findViewById(R.id.tv_no_list);
        datas = new ArrayList<Map<String, Object>>();
        // Read once when the view is built; if it is null, onResume sends no request.
        user_id = UserConfig.getUserId(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a stored user id nothing is requested, and the list keeps whatever it already
        // shows.
        if (user_id != null) {
            // onSuccess appends to datas instead of replacing it, so the list is emptied here
            // first to keep rows from repeating after each resume; the adapter shown is told.
            if ((data != null && data.size() > 0) || (datas != null && datas.size() > 0)) {
                data.clear();
                datas.clear();
                if (friendadapter != null) {
                    friendadapter.notifyDataSetChanged();
                }
            }
            RequestParams re = new RequestParams();
            re.addBodyParameter("fromId", user_id);
            // pageIndex is sent as a decimal string, e.g. 0 becomes "0".
            re.addBodyParameter("pageIndex", pageIndex + "");
            new RequestUtils(this).requestFriendList(re);
        }
    }

    @Override
    public void onStart(Integer taskCode) {

    }

    @Override
    public void onFailure(Integer taskCode) {

    }

    @Override
    public void onSuccess(Integer taskCode, String result,
                          Map<String, Object> inputParams) {
        L.i(TAG, "医生关注：" + result);
        JSONObject js = null;
        try {
            js = new JSONObject(result);
            // Only status "0" fills the list; any other status shows the empty-list text.
            if (js.getString("status").equals("0")) {
                JSONArray friends = js.getJSONArray("friends");
                // Each array element becomes one row. getString throws if any of the seven keys is
                // missing; that abandons the remaining items and skips the adapter setup, but rows
                // already added stay in datas.
                for (int i = 0; i < friends.length(); i++) {
                    JSONObject item = friends.getJSONObject(i);
                    USER_ICON = item.getString("USER_ICON");
                    NAME = item.getString("NAME");
                    TO_ID = item.getString("TO_ID");
                    OFFICE_NAME = item.getString("OFFICE_NAME");
                    HOS_ID = item.getString("HOS_ID");
                    DOC_ID = item.getString("DOCTOR_ID");
                    OFFICE_ID = item.getString("OFFICE_ID");
                    // A fresh map is needed for each item because datas keeps references; reusing
                    // one map would make every row show the last friend.
                    data = new HashMap<String, Object>();
                    data.put("pic", USER_ICON);
                    data.put("friend_name", NAME);
                    data.put("ke_shi", OFFICE_NAME);
                    data.put("TO_ID", TO_ID);
                    data.put("HOS_ID", HOS_ID);
                    data.put("doctor_id", DOC_ID);
                    data.put("office_id", OFFICE_ID);
                    datas.add(data);
                }
                // An empty friends array leaves datas empty, so the placeholder text is shown in
                // place of rows.
                if (datas != null && datas.size() != 0) {
                    tv_no_list.setVisibility(View.GONE);
                } else {
                    tv_no_list.setVisibility(View.VISIBLE);
                }
                // A new adapter is built on every response. friendadapter keeps the latest one so
                // that onResume can notify it after clearing.
                friendadapter = new friendAdapter(datas, getActivity());
                friend.setAdapter(friendadapter);
                friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is used directly as an index into datas, the same list the
                        // adapter was built from.
                        String hos_id = datas.get(position).get("HOS_ID").toString();
                        String doctor_id = datas.get(position).get("doctor_id").toString();
                        String office_id = datas.get(position).get("office_id").toString();
                        Intent intent = new Intent();
                        intent.putExtra("HOS_ID", hos_id);
                        intent.putExtra("doctor_id", doctor_id);
                        intent.putExtra("office_id", office_id);
                        intent.setClass(getContext(), DoctorDetailActivity.class);
                        startActivity(intent);
                    }
                });

                friend.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                        // The removal needs confirmation in a dialog. Returning true consumes the
                        // long press, so the item click does not also fire.
                        final NewVersionDialog newVersionDialog = new NewVersionDialog(getActivity());
                        newVersionDialog.setTitle("提示");
                        newVersionDialog.setMessage("确定取消关注吗?");
                        newVersionDialog.setNoOnclickListener("取消", new NewVersionDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                newVersionDialog.dismiss();
                            }
                        });
                        newVersionDialog.setYesOnclickListener("确定", new NewVersionDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                newVersionDialog.dismiss();
                                // The user id is read again from UserConfig at confirm time, not
                                // taken from the field set at init.
                                user_id = UserConfig.getUserId(getContext());
                                RequestParams re = new RequestParams();
                                re.addBodyParameter("fromId", user_id);
                                // position is captured as final when the dialog opens, so the
                                // TO_ID sent belongs to the long-pressed row.
                                re.addBodyParameter("toId", (String) datas.get(position).get("TO_ID"));
                                // A separate callback object keeps the removal reply apart from
                                // the list reply, which the fragment's own onSuccess parses.
                                new RequestUtils(new RemoveConcernRequest()).removeAttention(re);
                            }
                        });
                        newVersionDialog.show();

                        return true;
                    }
                });

            } else {
                tv_no_list.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * Shows a progress dialog while the removal request runs and hides it on failure or success.
     * On status "0" it calls onResume, which clears datas and requests the list again, so the
     * removed doctor disappears.
     */
    private class RemoveConcernRequest implements RequestInterf {

        @Override
        public void onStart(Integer taskCode) {
            App.startProgressDialog("加载中...", getContext());
        }

        @Override
        public void onFailure(Integer taskCode) {
            App.stopProgressDialog();
        }

        @Override
        public void onSuccess(Integer taskCode, String result, Map<String, Object> inputParams) {
            App.stopProgressDialog();
            L.i(TAG, "取消关注 result = " + result);
            JSONObject js = null;
            try {
                js = new JSONObject(result);
                // optString returns an empty string for a missing status, so that case counts as
                // failure and the list is not reloaded.
                String status = js.optString("status");
                if (status.equals("0")) {
                    //成功
                    onResume();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
