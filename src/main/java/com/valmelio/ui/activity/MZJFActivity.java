/*
 * Shows a patient's unpaid outpatient orders, lets the user pick one and a payment channel, and
 * pays for it. The order list arrives as an intent extra, and the first row is the default choice
 * until a row is tapped. Paying runs in three steps: toPay asks the server for a charge, payclass
 * stores it with its trade number and calls onPay, and onPay launches a payment activity. When
 * that activity reports success, onActivityResult sends a verification request and a HIS
 * submission, then opens TXMActivity. The selected row's fields and payMethod are shared state
 * that every later step reads.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.pay.Utils;
import com.valmelio.ui.adapter.MZJFActivityAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.NoDoubleClickListener;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself only answers the title-bar and channel taps and the noPay request. Each
 * payment call gets its own inner listener.
 */
public class MZJFActivity extends Activity implements RequestInterf,View.OnClickListener{
    private ImageView top_left_img,top_right_img;
    private TextView title_text;
    private ListView list_view;
    private Button btn_zhifu;
    private MZJFActivityAdapter adapter;
    private List<Map<String,Object>> list;
    private LinearLayoutManager linearLayoutManager;
    /**
     * hisId and linearLayoutManager are assigned but not read in this class. yiZhuId and payMoney
     * track the selected row, and charge holds the full server reply that onPay forwards.
     */
    private String hisId,yiZhuId,charge,payMoney;

    private RelativeLayout rl_zfb, rl_wx;
    // 微信支付，支付宝支付的图标
    private ImageView  iv_zfb_img, iv_wx_img;
    // 微信支付，支付宝支付的选择图标
    private ImageView iv_zfb_select, iv_wx_select;
    //选择的支付方式文字
    private TextView tv_zfb, tv_wx;
    //支付记录号
    private String tradeNo;
    /**
     * The order category and registration serial of the selected row. They decide which extra
     * TXMActivity receives after payment.
     */
    private String yzLb;
    private String ghlsh;
    //选中的医嘱
    private int selected;

    private final String TAG = MZJFActivity.class.getSimpleName();
    /**
     * Ties onActivityResult to the launch in onPay. Results with any other request code are
     * ignored.
     */
    private final int REQUEST_CODE_PAYMENT = 1;

    //支付的方式 30 为微信支付，31为支付宝支付
    private String payMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzjf);
        noTitleBar.initSystemBar(this);
        initView();
        initListener();
        // When the extra is present it must hold at least one row, because row 0 is read at once.
        // When it is absent, the selection fields stay null and the adapter gets a null list.
        list = (ArrayList<Map<String, Object>>)getIntent().getSerializableExtra("no_pay_by_liuShuHao");
        if (list != null){
            payMoney = (String) list.get(0).get("YZJE");
            yiZhuId = (String) list.get(0).get("ID");
            yzLb = (String) list.get(0).get("YZLB");
            ghlsh = (String) list.get(0).get("GHLSH");
        }
        showData();
    }

    private void initView(){
        linearLayoutManager = new LinearLayoutManager(this);
        top_left_img = (ImageView) findViewById(R.id.top_left_img);
        top_right_img = (ImageView) findViewById(R.id.top_right_img);
        title_text = (TextView) findViewById(R.id.title_text);
        btn_zhifu = (Button) findViewById(R.id.btn_zhifu);
        list_view = (ListView) findViewById(R.id.list_view);

        top_right_img.setVisibility(View.GONE);
        title_text.setText("门诊缴费");

        rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        iv_zfb_img = (ImageView) findViewById(R.id.iv_zfb_img);
        iv_zfb_select = (ImageView) findViewById(R.id.iv_zfb_select);
        tv_zfb = (TextView)findViewById(R.id.tv_zfb);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        iv_wx_img = (ImageView) findViewById(R.id.iv_wx_img);
        iv_wx_select = (ImageView) findViewById(R.id.iv_wx_select);
        tv_wx = (TextView)findViewById(R.id.tv_wx);

        iv_zfb_select.setSelected(false);
        iv_wx_select.setSelected(true);
        // The rl_wx channel, code "30", is preselected to match the icon states set just above.
        payMethod = "30";
    }

    private void initListener(){
        top_left_img.setOnClickListener(this);
        // The pay button calls toPay through NoDoubleClickListener's onNoDoubleClick hook rather
        // than onClick.
        btn_zhifu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //调用支付后台接口
                toPay();
            }
        });
        rl_zfb.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                adapter.setPosition(position);
                // selected is the index onActivityResult later reads for GHLSH and SQID. It must
                // stay in step with the four fields copied below.
                selected = position;
                adapter.notifyDataSetChanged();
                payMoney = (String) list.get(position).get("YZJE");
                yiZhuId = (String) list.get(position).get("ID");
                yzLb = (String)list.get(position).get("YZLB");//医嘱类别
                ghlsh = (String)list.get(position).get("GHLSH");//挂号流水号
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_wx:
                iv_zfb_select.setSelected(false);
                iv_wx_select.setSelected(true);
                // "30" and "31" are sent as payType in toPay and as PAY_TYPE in the HIS
                // submission. Each row tap also flips the two selection icons.
                payMethod = "30";
                break;
            case R.id.rl_zfb:
                iv_zfb_select.setSelected(true);
                iv_wx_select.setSelected(false);
                payMethod = "31";
                break;
            case R.id.top_left_img:
                finish();
                break;
        }
    }

    private void showData(){
        adapter = new MZJFActivityAdapter(this,list);
        list_view.setAdapter(adapter);
    }

    /**
     * Posts the hospital and HIS ids to the unpaid-order endpoint. Its reply reaches this
     * activity's onSuccess, which only closes the progress dialog.
     */
    private void initRequest(){
        RequestParams params = new RequestParams();
        L.i(TAG, "hosId = " + UserConfig.getHospitalDefId(MZJFActivity.this) + "\n hisId = " + UserConfig.getHisId(MZJFActivity.this));
        params.addBodyParameter("HOS_ID", UserConfig.getHospitalDefId(MZJFActivity.this));
        params.addBodyParameter("HIS_ID", UserConfig.getHisId(MZJFActivity.this));
        new RequestUtils(MZJFActivity.this).requestNoPay(params);
    }

    @Override
    public void onStart(Integer code) {
        App.startProgressDialog("加载中...",MZJFActivity.this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        App.stopProgressDialog();
    }

    /*
    * 向后台发起支付的请求
    * */
    public void toPay() {

        /*
        * 向支付服务器请求charge
        * 参        数
        * payType   : 30 微信支付
        *            31 支付宝支付
        * payMoney  : 支付的金额
        * orderState
        * HOS_ID
        * ID_CARD
        * HIS_ID
        * USER_ID
        */
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("payType", payMethod);
        // payMoney is the YZJE text of the selected row, passed as is. orderState is always "0"
        // from this screen.
        rq.addBodyParameter("payMoney", payMoney);
        rq.addBodyParameter("orderState", "0");
        rq.addBodyParameter("HOS_ID", UserConfig.getHospitalDefId(MZJFActivity.this));
        rq.addBodyParameter("ID_CARD", UserConfig.getUserIdCard(this));
        rq.addBodyParameter("HIS_ID", UserConfig.getHisId(this));
        rq.addBodyParameter("USER_ID", UserConfig.getUserId(this));
        // A reply with state "SUCCESS" makes payclass store charge and tradeNo and then call
        // onPay.
        new RequestUtils(new payclass()).requestDoctorToPay(rq);
    }

    public void onPay() {
        //charge 需自己从服务器获取
        Intent intent = new Intent();
        String packageName = getPackageName();

        // With no charge yet, nothing is launched and the tap has no visible effect.
        if (charge != null) {
            // The target class is built from the app's own package. For example, package "a.b"
            // gives "a.b.wxapi.WXPayEntryActivity".
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.norneren.sdk.PaymentActivity.CHARGE", charge);
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付的结果主要在这里面
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // Reads the result and message extras the payment activity returned. Only an
                // outcome of exactly "success" continues.
                String result = data.getExtras().getString("norneren_result");
                String msg = data.getExtras().getString("norneren_msg");

                L.i("PayDetailActivity", "result="+result+",msg="+msg);

                if (result.equals("success")) {
                    RequestParams rp = new RequestParams();
                    // tradeNo is added to the verification request only when Utils.isEmpty reports
                    // it non-empty. The HIS submission below adds it in every case.
                    if (!Utils.isEmpty(tradeNo)) {
                        rp.addBodyParameter("tradeNo", tradeNo);
                    }
                    new RequestUtils(new payyanzheng()).requestPayYanZheng(rp);

                    RequestParams rq = new RequestParams();
                    // Reads the row at selected, the same index the item-click handler set, so the
                    // submission refers to the order being paid.
                    String gh_id = (String) list.get(selected).get("GHLSH");
                    String  sqid = (String) list.get(selected).get("SQID");

                    rq.addBodyParameter("HOS_ID", UserConfig.getHospitalDefId(MZJFActivity.this));
                    rq.addBodyParameter("HIS_ID", UserConfig.getHisId(MZJFActivity.this));
                    rq.addBodyParameter("GH_ID", gh_id);
                    rq.addBodyParameter("SUM_PRICE", payMoney);
                    rq.addBodyParameter("PAY_TYPE", payMethod);
                    // Both SUM_PRICE and PAY_PRICE carry the same payMoney, so the full amount is
                    // always reported as paid.
                    rq.addBodyParameter("PAY_PRICE", payMoney);
                    rq.addBodyParameter("YZID1", yiZhuId);
                    rq.addBodyParameter("tradeNo", tradeNo);
                    rq.addBodyParameter("SQID1",sqid);
                    new RequestUtils(new submitInfoToHis()).requestPayToHis(rq);

                    Toast.makeText(MZJFActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // Orders of the category "检验" pass the registration serial ghlsh to
                    // TXMActivity. All other orders pass yiZhuId.
                    if (yzLb.equals("检验")){
                        intent.putExtra("ghlsh",ghlsh);
                    }else {
                        intent.putExtra("yiZhuId",yiZhuId);
                    }
                    intent.setClass(MZJFActivity.this,TXMActivity.class);
                    startActivity(intent);
                    // The screen closes without waiting for the verification or HIS replies. Their
                    // listeners are inner classes that still run when those replies come back.
                    finish();

                } else {
                    Toast.makeText(MZJFActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles the HIS reply, showing a toast only when status is "0".
     */
    private class submitInfoToHis implements RequestInterf{

        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            L.i(TAG, "向his提交信息后:result = " + result);
            try {
                // A null reply becomes "", which JSONObject rejects with a JSONException. The
                // exception is caught and printed, so no toast is shown.
                JSONObject obj = new JSONObject(result != null ? result : "");
                String status = obj.getString("status");
                if ("0".equals(status)) {
                    Toast.makeText(MZJFActivity.this, "缴费成功", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Receives the payment-verification reply, logs it and reads its status field.
     */
    private class payyanzheng implements RequestInterf {

        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String state, Map<String, Object> maps) {
            L.i(TAG, "验证支付 result = " + state.toString());
            JSONObject obj = null;
            try {
                obj = new JSONObject(state);
                String status = obj.getString("status");
                if (status.equals("0")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Receives the charge reply. On "SUCCESS" it keeps the whole reply text as charge, takes
     * tradeNo from the nested "result" object and then calls onPay.
     */
    class payclass implements RequestInterf {

        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            try {
                JSONObject object = null;


                object = new JSONObject(result);
                String state = object.getString("state");
                if (state.equals("SUCCESS")) {
                    charge = result;
                    JSONObject js = object.getJSONObject("result");
                    // If "result" or "tradeNo" is missing, the exception skips onPay, but charge
                    // has already been set from this reply.
                    tradeNo = js.getString("tradeNo");
                    L.i(TAG,"charge = "+result);
                    onPay();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
