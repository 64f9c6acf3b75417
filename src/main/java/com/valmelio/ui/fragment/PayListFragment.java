/*
 * Lists a patient's paid medical orders, grouped into one block per GHLSH value. onCreateView
 * reads hos_id and his_id from the host's intent and sends a pay request, and requestPay parses
 * the yespay array into one map per order. It then groups the maps by GHLSH and hands the list of
 * groups to a PayYiZhuAdapter on the RecyclerView. tv_yzpay is shown instead when the array is
 * empty or the status is not "0".
 */
package com.valmelio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.activity.paitentInformationActivity;
import com.valmelio.ui.adapter.PayYiZhuAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListFragment extends Fragment {

    private paitentInformationActivity paitentInformationActivity;
    private static final String TAG = PayListFragment.class.getSimpleName();
    private Map<String, Object> map;
    private List<Map<String, Object>> datas;
    private RecyclerView lv_pay_yizhu;
    private PayYiZhuAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView tv_yzpay;

    /**
     * Both onAttach overloads cast the host, so this fragment needs a paitentInformationActivity
     * host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        paitentInformationActivity = (paitentInformationActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        paitentInformationActivity = (paitentInformationActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pay_list, container, false);
        //创建
        map = new HashMap<String, Object>();
        // datas lives as long as this view, so the grouping below works on every order added since
        // onCreateView.
        datas = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getContext());
        lv_pay_yizhu = (RecyclerView) view.findViewById(R.id.lv_pay_yizhu);
        tv_yzpay = (TextView) view.findViewById(R.id.tv_yzpay);

        //拿到医院ID
        String hos_id = paitentInformationActivity.getIntent().getStringExtra("hos_id");
        String his_id = paitentInformationActivity.getIntent().getStringExtra("his_id");

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("HOS_ID", hos_id);
        requestParams.addBodyParameter("HIS_ID", his_id);
        new RequestUtils(new requestPay()).requestPay(requestParams);

        return view;
    }


    class requestPay implements RequestInterf {

        @Override
        public void onStart(Integer code) {
            App.startProgressDialog("加载中...", getContext());
        }

        @Override
        public void onFailure(Integer code) {
            App.stopProgressDialog();
        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            App.stopProgressDialog();
            //解析
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                if ("0".equals(status)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("yespay");
                    // tv_yzpay is hidden when at least one order came back and shown when the
                    // array is empty.
                    if (jsonArray != null && jsonArray.length() != 0) {
                        tv_yzpay.setVisibility(View.GONE);
                    } else {
                        tv_yzpay.setVisibility(View.VISIBLE);
                    }
                    // Every order's twelve fields are copied into a map of their own; a missing
                    // key throws JSONException and nothing is shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        String YZXH = json.getString("YZXH");
                        String YZNR = json.getString("YZNR");
                        String YZLB = json.getString("YZLB");
                        String YZKLSJ = json.getString("YZKLSJ");
                        String KLYSXM = json.getString("KLYSXM");
                        String SL = json.getString("SL");
                        String ID = json.getString("ID");
                        String ICH = json.getString("ICH");
                        String GHLSH = json.getString("GHLSH");
                        String ZXKSMC = json.getString("ZXKSMC");
                        String YZJE = json.getString("YZJE");
                        String SQID = json.getString("SQID");

                        map = new HashMap<String, Object>();
                        map.put("YZXH", YZXH);
                        map.put("YZNR", YZNR);
                        map.put("YZLB", YZLB);
                        map.put("YZKLSJ", YZKLSJ);
                        map.put("KLYSXM", KLYSXM);
                        map.put("SL", SL);
                        map.put("ID", ID);
                        map.put("ICH", ICH);
                        map.put("GHLSH", GHLSH);
                        map.put("ZXKSMC", ZXKSMC);
                        map.put("YZJE", YZJE);
                        map.put("SQID", SQID);

                        datas.add(map);

                    }
                    //处理数据
                    List<String> ghlsh = new ArrayList<String>();
                    // The set keeps each distinct GHLSH value once; copying it into ghlsh fixes an
                    // order for the groups, which follows hash iteration, not the response.
                    Set<String> hashSet = new HashSet<String>();
                    for (int i = 0; i < datas.size(); i++) {
                        hashSet.add((String) datas.get(i).get("GHLSH"));
                    }

                    Iterator<String> iter = hashSet.iterator();
                    while(iter.hasNext()){
                       String s = iter.next();
                       ghlsh.add(s);
                    }

                    List<List<Map<String, Object>>> total_list = new ArrayList<List<Map<String, Object>>>();
                    // Builds one sublist per distinct GHLSH, keeping response order within each;
                    // for example rows with GHLSH A, B, A give the groups [row0, row2] and [row1],
                    // in whatever order the set yielded A and B.
                    for (int i = 0; i < ghlsh.size(); i++) {
                        List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
                        for (int j = 0; j < datas.size(); j++) {
                            if (ghlsh.get(i).equals(datas.get(j).get("GHLSH"))) {
                                list1.add(datas.get(j));
                            }
                        }
                        total_list.add(list1);
                    }
                    adapter = new PayYiZhuAdapter(getContext(), total_list);
                    lv_pay_yizhu.setAdapter(adapter);
                    // The adapter receives one entry per GHLSH group, not one per order.
                    lv_pay_yizhu.setLayoutManager(linearLayoutManager);
                } else {
                    tv_yzpay.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
