/*
 * Shows the charged orders for one visit. onCreate binds the views and sets the title. init then
 * creates an empty list of groups, hands it to PayYiZhuAdapter on the RecyclerView, and posts
 * HOS_ID and HIS_ID from the launching intent through RequestUtils.requestPay. The requestPay
 * callback shows a progress dialog while loading and parses the reply's yespay array into one map
 * per row. It splits those rows into one list per GHLSH value and refills totalData, the list the
 * adapter holds, before notifying the adapter. tv_yzpay is made visible when no rows come back.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.adapter.PayYiZhuAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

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

public class PayedRecordActivity extends Activity{
    private static final String TAG=PayedRecordActivity.class.getSimpleName();
    @Bind(R.id.top_right_img) ImageView rightIV;
    @Bind(R.id.title_text) TextView titleTV;
    @Bind(R.id.lv_pay_yizhu) RecyclerView lv_pay_yizhu;
    @Bind(R.id.tv_yzpay) TextView tv_yzpay;
    /**
     * Holds the last row map built in onSuccess; a new HashMap is made for each row so the entries
     * of dataList are distinct objects.
     */
    private Map<String,Object> map;
    /**
     * One inner list per distinct GHLSH. The adapter keeps this same reference, so the list must
     * be cleared and refilled in place; assigning a new list would leave the adapter showing the
     * old one.
     */
    List<List<Map<String,Object>>> totalData;
    private LinearLayoutManager linearLayoutManager;
    private PayYiZhuAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_payed);
        // Binding must happen before initTitle and init, because both use the bound view fields.
        ButterKnife.bind(this);
        noTitleBar.initSystemBar(this);
        initTitle();
        init();
    }

    private void initTitle(){
        titleTV.setText("已收费医嘱");
        rightIV.setVisibility(View.GONE);
    }

    @OnClick(R.id.top_left_img)
    public void back(View v){
        finish();
    }

    private void init(){
        map=new HashMap<>();
        totalData=new ArrayList<>();
        linearLayoutManager=new LinearLayoutManager(this);
        // The adapter is built around totalData while it is still empty; rows appear only after
        // onSuccess fills it and calls notifyDataSetChanged.
        adapter=new PayYiZhuAdapter(this,totalData);
        lv_pay_yizhu.setAdapter(adapter);
        lv_pay_yizhu.setLayoutManager(linearLayoutManager);
        // getStringExtra returns null when the launching intent lacks the extra.
        String hos_id=getIntent().getStringExtra("hos_id");
        String his_id=getIntent().getStringExtra("his_id");
        // This local RequestParams hides the map field inside init and carries the form body of
        // the request.
        RequestParams map=new RequestParams();
        map.addBodyParameter("HOS_ID",hos_id);
        map.addBodyParameter("HIS_ID",his_id);
        RequestUtils utils = new RequestUtils(new requestPay());
        utils.requestPay(map);
    }

    /**
     * Inner class, so its callbacks reach the activity's views, totalData and adapter directly.
     */
    class requestPay implements RequestInterf{

        @Override
        public void onStart(Integer code) {
            App.startProgressDialog("加载中...",PayedRecordActivity.this);
        }

        @Override
        public void onFailure(Integer code) {
            // On failure only the dialog is dismissed; the list and the tv_yzpay hint keep their
            // previous state.
            App.stopProgressDialog();
        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            App.stopProgressDialog();
            try {
                // A reply that is not JSON, or that lacks any key read below, throws
                // JSONException, which skips the rest of this update.
                JSONObject jsonObject=new JSONObject(result);
                String status=jsonObject.getString("status");
                // Only status "0" fills the list; any other status shows the tv_yzpay hint.
                if("0".equals(status)){
                    JSONArray jsonArray=jsonObject.getJSONArray("yespay");
                    if(jsonArray==null||jsonArray.length()==0){
                        tv_yzpay.setVisibility(View.VISIBLE);
                    }else{
                        tv_yzpay.setVisibility(View.GONE);
                        // Clearing first stops a repeated load from appending duplicate groups.
                        totalData.clear();
                        List<Map<String,Object>> dataList=new ArrayList<Map<String,Object>>();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);
                            String yzxh=jsonObject1.getString("YZXH");
                            String yznr=jsonObject1.getString("YZNR");
                            String yzlb=jsonObject1.getString("YZLB");
                            String yzklsj=jsonObject1.getString("YZKLSJ");
                            String klysxm=jsonObject1.getString("KLYSXM");
                            String sl=jsonObject1.getString("SL");
                            String ID=jsonObject1.getString("ID");
                            String ich=jsonObject1.getString("ICH");
                            String ghlsh=jsonObject1.getString("GHLSH");
                            String zxksmc=jsonObject1.getString("ZXKSMC");
                            String yzje=jsonObject1.getString("YZJE");
                            String sqid=jsonObject1.getString("SQID");
                            map=new HashMap<String,Object>();
                            map.put("YZXH",yzxh);
                            map.put("YZNR",yznr);
                            map.put("YZLB",yzlb);
                            map.put("YZKLSJ",yzklsj);
                            map.put("KLYSXM",klysxm);
                            map.put("SL",sl);
                            map.put("ID",ID);
                            map.put("ICH",ich);
                            map.put("GHLSH",ghlsh);
                            map.put("ZXKSMC",zxksmc);
                            map.put("YZJE",yzje);
                            map.put("SQID",sqid);
                            dataList.add(map);
                        }
                        List<String> ghlshList=new ArrayList<String>();
                        // The HashSet removes repeated GHLSH values, and its iteration order is
                        // undefined, so group order need not follow reply order. Example: rows 0,
                        // 1 and 2 with GHLSH A, B, A give two groups, [row0, row2] and [row1], in
                        // either order.
                        Set<String> set=new HashSet<String>();
                        for(int i=0;i<dataList.size();i++){
                            set.add((String)dataList.get(i).get("GHLSH"));
                        }
                        Iterator iter=set.iterator();
                        while(iter.hasNext()){
                            String ghlsh= (String) iter.next();
                            ghlshList.add(ghlsh);
                        }
                        // Each group scans every row, so the cost is groups × rows, and rows keep
                        // their reply order within a group.
                        for(int i=0;i<ghlshList.size();i++){
                            List<Map<String,Object>> stateList=new ArrayList<Map<String,Object>>();
                            for(int ii=0;ii<dataList.size();ii++){
                                if(ghlshList.get(i).equals(dataList.get(ii).get("GHLSH"))){
                                    stateList.add(dataList.get(ii));
                                }
                            }
                            totalData.add(stateList);
                        }
                        // The adapter is notified only after all groups are in totalData.
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    tv_yzpay.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
