/*
 * Shows the patient's registration records in a list. The hosting activity's intent supplies the
 * hospital, user, his and id-card values, and getRegistereInfo posts them through RequestUtils.
 * onSuccess turns each entry of yyghlist into a map for RegisteredinformationAdapter, and tapping
 * a row opens RegisteredParticularsActivity with that record's fields. The host must be
 * paitentInformationActivity, because onAttach casts to it and the request reads its intent.
 * onResume reloads the list when the adapter's flag is set.
 */
package com.valmelio.ui.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.valmelio.ui.activity.RegisteredParticularsActivity;
import com.valmelio.ui.activity.paitentInformationActivity;
import com.valmelio.ui.adapter.RegisteredinformationAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：挂号信息的界面
 */
public class RegisteredinformationFragment extends Fragment implements RequestInterf {
    private final String TAG = RegisteredinformationFragment.class.getSimpleName();
    private View view;
    private ListView registere;
    private RegisteredinformationAdapter registeredinformationAdapter;
    /**
     * Set in both onAttach overloads; the cast throws ClassCastException for any other host
     * activity.
     */
    private paitentInformationActivity paitentInformationActivity;
    private String HOS_NAME;
    private  Map<String, Object> data;
    /**
     * Rows backing the adapter; each onSuccess appends to this list, so onResume clears it before
     * reloading to avoid duplicate rows.
     */
    private List<Map<String, Object>> datas;
    private String OFFICE_NAME;
    private String DOCTOR_NAME;
    /**
     * Scratch fields overwritten for each yyghlist entry during parsing; after the loop they hold
     * the values of the last entry.
     */
    private String AM_DATE;
    private String AM_PRICE;
    private String PATIENT_NAME;
    private String PAY_STATUS;
    private TextView tv_yygh;
    /**
     * Display text for the PAY_STATUS of the entry being parsed.
     */
    private String pay_statu ;
    private String AM_CODE;
    private String AM_ID;
    private String YYGH;
    /**
     * Stays true until the list header has been added, so the header is added at most once per
     * fragment instance, even across reloads.
     */
    private boolean falg=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      view=inflater.inflate(R.layout.registere_info_layout,null);
        init();
        return view;
    }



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

    private void init() {
        registere = (ListView) view.findViewById(R.id.registere);
        registere.setVerticalScrollBarEnabled(false);
        tv_yygh=(TextView)view.findViewById(R.id.tv_yygh);
        datas=new ArrayList<>();
        // The request is made during view creation, so the host activity's intent extras must be
        // present by then.
        getRegistereInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        if(registeredinformationAdapter!=null)
        if(registeredinformationAdapter!=null){
            // Reloads only when the adapter's flag is set; both collections are emptied first
            // because onSuccess appends instead of replacing.
            if(registeredinformationAdapter.getFlag()){
                datas.clear();
                data.clear();
                getRegistereInfo();
            }
        }

    }
    /**
     * 描述：获取挂号信息
     */
    private void getRegistereInfo() {
       // Each value comes from the host activity's launch intent; a missing extra yields null.
       String hos_id = paitentInformationActivity.getIntent().getStringExtra("hos_id");
       String user_id= paitentInformationActivity.getIntent().getStringExtra("user_id");
       String his_id= paitentInformationActivity.getIntent().getStringExtra("his_id");
       String id_card= paitentInformationActivity.getIntent().getStringExtra("id_card");
        RequestParams  re=new RequestParams();
        re.addBodyParameter("HOS_ID",hos_id);
        re.addBodyParameter("USER_ID",user_id);
        re.addBodyParameter("HIS_ID",his_id);
        re.addBodyParameter("ID_CARD",id_card);
        L.d(TAG,"hosid="+hos_id+" "+"\n userid="+user_id
        +"\n his_id = "+his_id+" "+"\n id_card = "+id_card);
        new RequestUtils(this).requestRegistereInfo(re);
    }


    @Override
    public void onStart(Integer code) {
        // A progress dialog covers the request, and both onFailure and onSuccess close it.
        App.startProgressDialog("加载中...",getContext());
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        App.stopProgressDialog();
        L.i(TAG,"挂号信息:result="+result);
        try {
            JSONObject js = new JSONObject(result);

                // getString and getJSONArray throw on missing keys, so a reply without status or
                // yyghlist ends in the catch and leaves the list unchanged.
                String status=js.getString("status");
            if(status.equals("0")){
                JSONArray  yyghlist = js.getJSONArray("yyghlist");
                // The empty-state text shows only when yyghlist has no entries.
                if(yyghlist==null||yyghlist.length()==0){
                    tv_yygh.setVisibility(View.VISIBLE);
                }else{
                    tv_yygh.setVisibility(View.GONE);
                }
                for (int i=0;i<yyghlist.length();i++){
                    JSONObject o = yyghlist.getJSONObject(i);
                    OFFICE_NAME= o.getString("OFFICE_NAME");
                    HOS_NAME= o.getString("HOS_NAME");
                    PAY_STATUS= o.getString("PAY_STATUS");
                    DOCTOR_NAME= o.getString("DOCTOR_NAME");
                    PATIENT_NAME= o.getString("PATIENT_NAME");
                    AM_DATE= o.getString("AM_DATE");
                    AM_PRICE= o.getString("AM_PRICE");
                    AM_CODE= o.getString("AM_CODE");
                    AM_ID= o.getString("AM_ID");
                    YYGH= o.getString("YY_GH");
                    // A fresh map is created for each entry, because every map is kept in datas.
                    data=new HashMap<>();
                    // Only exactly "1" counts as paid; any other value, such as "0" or "2", is
                    // shown as unpaid.
                    if(PAY_STATUS.equals("1")){
                        pay_statu="已支付";
                    }else{
                        pay_statu="未支付";
                    }
                    data.put("PAY_STATUS",pay_statu);
                    data.put("OFFICE_NAME",OFFICE_NAME);
                    data.put("HOS_NAME",HOS_NAME);
                    data.put("DOCTOR_NAME",DOCTOR_NAME);
                    data.put("PATIENT_NAME",PATIENT_NAME);
                    data.put("AM_DATE",AM_DATE);
                    data.put("AM_PRICE",AM_PRICE);
                    data.put("AM_CODE",AM_CODE);
                    data.put("AM_ID",AM_ID);
                    data.put("YY_GH",YYGH);
                    datas.add(data);
                }
                // A new adapter is built over the whole datas list after every successful reply.
                registeredinformationAdapter=new RegisteredinformationAdapter(datas,getContext());
                // The header goes in only when records exist (empty-state text hidden) and none
                // was added before; once added, it shifts list positions by one.
                if(tv_yygh.getVisibility()==View.GONE&&falg){
                    View view = View.inflate(getContext(), R.layout.head_layout, null);
                    registere.addHeaderView(view);
                    falg=false;
                }
                registere.setAdapter(registeredinformationAdapter);
                registere.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        //判断被点击的是否是头部的头条
                        if (position!=0){
                            // With the header at position 0, row position 1 maps to datas index 0,
                            // position 2 maps to index 1, and so on.
                            String hos_name= datas.get(position-1).get("HOS_NAME").toString();
                            String office_name= datas.get(position-1).get("OFFICE_NAME").toString();
                            String doc_name= datas.get(position-1).get("DOCTOR_NAME").toString();
                            String date= datas.get(position-1).get("AM_DATE").toString();
                            String pay_stat= datas.get(position-1).get("PAY_STATUS").toString();
                            String jzr= datas.get(position-1).get("PATIENT_NAME").toString();
                            String price= datas.get(position-1).get("AM_PRICE").toString();

                            //通过这个显示具体的值
                            startActivity(new Intent(getContext(),RegisteredParticularsActivity.class)
                                    .putExtra("hos_name",hos_name)
                                    .putExtra("office_name",office_name)
                                    .putExtra("doc_name",doc_name)
                                    .putExtra("date",date)
                                    .putExtra("pay_stat",pay_stat)
                                    .putExtra("jzr",jzr)
                                    .putExtra("price",price)
                            );
                        }

                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
