/*
 * Fetches the unpaid orders for the hos_id and his_id given in the starting intent and lists them
 * in a RecyclerView grouped by their GHLSH value. onCreate builds the views and then initRequest
 * posts the request through RequestUtils, with this activity as the callback. onSuccess turns each
 * returned item into a map in datas, buckets those maps by GHLSH into total_list, and hands both
 * lists to NoPayYiZhuAdapter. tv_tip is shown whenever the reply yields nothing to list.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.adapter.NoPayYiZhuAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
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

/*
*      未缴费医嘱
*/
public class NoPayYiZhuActivity extends Activity implements View.OnClickListener,RequestInterf{

    private final String TAG = NoPayYiZhuActivity.class.getSimpleName();
    private ImageView top_left_img,top_right_img;
    private TextView top_title,tv_tip;

    private RecyclerView rv_nopay_yizhu;
    private NoPayYiZhuAdapter adapter;
    /**
     * Holds item maps added by onSuccess; it is created once in initView and nothing here clears
     * it.
     */
    private List<Map<String,Object>> datas;
    private Map<String,Object> map;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pay_yi_zhu);
        noTitleBar.initSystemBar(this);
        initView();
        initRequest();
    }

    private void initView() {

        top_left_img = (ImageView) findViewById(R.id.top_left_img);
        top_right_img = (ImageView) findViewById(R.id.top_right_img);
        top_title = (TextView) findViewById(R.id.title_text);
        rv_nopay_yizhu = (RecyclerView) findViewById(R.id.rv_nopay_yizhu);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        // Kept hidden until a reply shows there is nothing to list.
        tv_tip.setVisibility(View.GONE);
        top_right_img.setVisibility(View.GONE);
        top_title.setText("未缴费医嘱");
        top_left_img.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        datas = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.top_left_img://返回
                finish();
                break;
        }
    }

    private void initRequest(){
        // Both ids are read from the intent that started this screen and are sent unchanged.
        String hos_id = getIntent().getStringExtra("hos_id");
        String his_id = getIntent().getStringExtra("his_id");
        RequestParams params = new RequestParams();
        params.addBodyParameter("HOS_ID",hos_id);
        params.addBodyParameter("HIS_ID",his_id);
        new RequestUtils(NoPayYiZhuActivity.this).requestNoPay(params);
    }

    @Override
    public void onStart(Integer code) {
        App.startProgressDialog("加载中...", this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        App.stopProgressDialog();
        L.i(TAG,"未收费医嘱result = "+result);
        try {
              JSONObject jsonObject = new JSONObject(result);
              String status = jsonObject.getString("status");
              // Any status other than "0", or a parse failure caught below, leaves the list unset
              // and shows the tip.
              if("0".equals(status)){
                  JSONArray jsonArray = jsonObject.getJSONArray("nopay");
                  // An empty nopay array shows the tip, but the code still goes on to build and
                  // attach an adapter over empty lists.
                  if(jsonArray == null || jsonArray.length() == 0){
                      tv_tip.setVisibility(View.VISIBLE);
                  }else{
                      tv_tip.setVisibility(View.GONE);
                  }
                  for(int i=0;i<jsonArray.length();i++){
                      // getString throws if an item lacks any of these twelve keys. The catch then
                      // shows the tip; items parsed before it stay in datas, and no adapter is
                      // attached.
                      JSONObject item = jsonArray.getJSONObject(i);
                      String yzxh = item.getString("YZXH");
                      String yznr = item.getString("YZNR");
                      String yzlb = item.getString("YZLB");
                      String yzklsj = item.getString("YZKLSJ");
                      String klysxm = item.getString("KLYSXM");
                      String sl = item.getString("SL");
                      String ID = item.getString("ID");
                      String ich = item.getString("ICH");
                      String ghlsh = item.getString("GHLSH");
                      String zxksmc = item.getString("ZXKSMC");
                      String yzje = item.getString("YZJE");
                      String sqid = item.getString("SQID");
                      // A new map is made for each item, so every entry in datas is a separate
                      // object even though the map field is reused.
                      map = new HashMap<>();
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
                      datas.add(map);
                  }
                  //根据ghlsh对订单数据进行分组
                   List<String> ghlshList = new ArrayList<>();
                   // The set yields each distinct GHLSH once, in HashSet iteration order, so group
                   // order need not follow the server order. For example, items with GHLSH A, B, A
                   // give two groups: one holds items 0 and 2, the other holds item 1.
                   Set<String> set = new HashSet<>();
                   for(int i=0;i<datas.size();i++){
                      set.add((String)datas.get(i).get("GHLSH"));
                   }
                   Iterator<String> iterator = set.iterator();
                   while(iterator.hasNext()){
                       String str = iterator.next();
                       ghlshList.add(str);
                   }
                List<List<Map<String,Object>>> total_list = new ArrayList<List<Map<String, Object>>>();
                // Each group is built by scanning all of datas, so the cost is groups times items.
                // The group lists hold the same map objects as datas, not copies.
                for(int i=0;i<ghlshList.size();i++){
                    List<Map<String,Object>> mapList = new ArrayList<>();
                    for(int j=0;j<datas.size();j++){
                        if(ghlshList.get(i).equals(datas.get(j).get("GHLSH"))){
                            mapList.add(datas.get(j));
                        }
                    }
                    total_list.add(mapList);
                }
                L.i(TAG,"流水号total_list = "+total_list);
                // The adapter gets both the flat item list and the grouped list built above.
                adapter = new NoPayYiZhuAdapter(NoPayYiZhuActivity.this,datas,total_list);
                rv_nopay_yizhu.setAdapter(adapter);
                rv_nopay_yizhu.setLayoutManager(linearLayoutManager);
              }else{
                  tv_tip.setVisibility(View.VISIBLE);
              }
        } catch (JSONException e) {
            e.printStackTrace();
            tv_tip.setVisibility(View.VISIBLE);
        }

    }
}
