/*
 * Shows a booking's hospital, doctor, time, fee and patient details from the launching intent,
 * lets the user choose PAYMETHOD_WX or PAYMETHOD_ZFB, and runs a chain of server calls to pay for
 * and record the booking. The submit button posts an order through RequestUtils with this activity
 * as callback, and onSuccess keeps the reply as charge plus its tradeNo and calls onPay to open
 * WXPayEntryActivity. onActivityResult then posts tradeNo to be verified, payyanzheng posts the
 * booking on a status of 0, and submitInformation opens AppointResultAct. The extras read in
 * onStart, payMethod, charge, tradeNo and YYGH are the state these steps share, so each step
 * relies on the earlier ones having run.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.R;
import com.valmelio.config.Constants;
import com.valmelio.config.UserConfig;
import com.valmelio.pay.Utils;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.DateUtils;
import com.valmelio.utils.L;
import com.valmelio.utils.NoDoubleClickListener;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_appointment_confirm)
public class PayDetailActivity extends Activity implements RequestInterf, View.OnClickListener {

    private static final String TAG = PayDetailActivity.class.getSimpleName();
    private TextView jzr_name;
    private TextView jzr_IDcard;
    private TextView jzr_num;
    private TextView jzr_type;
    private TextView text_visit_date;
    private TextView department_doctor;
    private TextView text_times;
    private TextView text_hospital;
    private TextView text_fee;
    private Button toPay_bt;
    /**
     * Holds Constants.PAYMETHOD_WX or PAYMETHOD_ZFB; initPayment sets it to WX, onClick changes
     * it, and toPay and payType read it when building requests.
     */
    private int payMethod;//支付方式
    private String user_id;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_right_img)
    private ImageView topRightImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.top_left_img)
    private ImageView top_left_img;

    private ImageView whichPay_wx;
    private ImageView whichPay_zfb;
    private RelativeLayout zfb;
    private RelativeLayout wx;
    /**
     * Booking and patient values read from intent extras in onStart; rq and bc are shown as the
     * visit time and later sent as AM_DATE and AM_TIME, and rq is compared with today's date in
     * onActivityResult.
     */
    private String hos_name, doc_name, doc_office, rq, bc, value, ghmoney, type, jzr_n, jzr_card, jzr_tel, doc_id, office_id, his_id, hos_id;

    /**
     * Must match the request code checked in onActivityResult, or the payment result is ignored.
     */
    private int REQUEST_CODE_PAYMENT = 1;

    private String amount = "0.0";
    /**
     * Keeps the whole JSON reply of the order request, not just its result object, and is passed
     * unchanged to the payment activity.
     */
    private String charge;//支付订单数据
    /**
     * Taken from result.tradeNo of the order reply and sent both in the verification request and
     * in the final submission, so a later order overwrites it.
     */
    private String tradeNo;//交易流水号，用于验证支付结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and sets the content view; init needs top_left_img and
        // setupMainView needs titleText, so both must run after this.
        ViewUtils.inject(this);
        init();
        setupMainView();
        // Attaches the pay listener to toPay_bt, which setupMainView looks up, so it must run
        // after setupMainView.
        initPayment();//初始化支付方式选择
        noTitleBar.initSystemBar(this);
    }

    private void init() {
        jzr_name = (TextView) findViewById(R.id.jzr_name);
        jzr_IDcard = (TextView) findViewById(R.id.jzr_IDcard);
        jzr_num = (TextView) findViewById(R.id.jzr_num);
        jzr_type = (TextView) findViewById(R.id.jzr_type);
        text_visit_date = (TextView) findViewById(R.id.text_visit_date);
        department_doctor = (TextView) findViewById(R.id.department_doctor);
        text_times = (TextView) findViewById(R.id.text_times);
        text_hospital = (TextView) findViewById(R.id.text_hospital);
        text_fee = (TextView) findViewById(R.id.text_fee);

        top_left_img.setOnClickListener(this);//左上角返回键
    }

    private void setupMainView() {
        toPay_bt = (Button) findViewById(R.id.bottom_btn_submit);
        titleText.setText(R.string.label_pay_info);
        topRightImg.setVisibility(View.GONE);
    }

    private void initPayment() {
        zfb = (RelativeLayout) findViewById(R.id.zfb);
        wx = (RelativeLayout) findViewById(R.id.wx);
        whichPay_wx = (ImageView) findViewById(R.id.whichPay_wx);
        whichPay_zfb = (ImageView) findViewById(R.id.whichPay_zfb);

        // The WX option starts selected, so payMethod and the two icons agree before any click.
        payMethod = Constants.PAYMETHOD_WX;//默认微信支付
        whichPay_wx.setSelected(true);
        whichPay_zfb.setSelected(false);

        // The submit button is handled in NoDoubleClickListener's onNoDoubleClick rather than in
        // this activity's onClick switch.
        toPay_bt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toPay();
            }
        });
        // Both the option rows and their icons go to onClick, which sets the same state for either
        // one.
        whichPay_zfb.setOnClickListener(this);
        whichPay_wx.setOnClickListener(this);
        zfb.setOnClickListener(this);
        wx.setOnClickListener(this);
    }

    /**
     * Reads the extras on every start rather than once in onCreate, so the fields and labels are
     * set again each time the activity comes back, for example after the payment screen closes; a
     * missing extra leaves its field null, and the joined labels then show the text null.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent in = getIntent();
        hos_name = in.getStringExtra("hos_name");
        doc_name = in.getStringExtra("doc_name");
        doc_office = in.getStringExtra("doc_office");
        rq = in.getStringExtra("rq");
        bc = in.getStringExtra("bc");
        value = in.getStringExtra("value");
        ghmoney = in.getStringExtra("ghmoney");
        type = in.getStringExtra("type");
        jzr_n = in.getStringExtra("jzr_name");
        jzr_card = in.getStringExtra("jzr_idcard");
        jzr_tel = in.getStringExtra("jzr_num");
        doc_id = in.getStringExtra("doctor_id");
        office_id = in.getStringExtra("office_id");
        his_id = in.getStringExtra("his_id");
        user_id = in.getStringExtra("user_id");
        hos_id = in.getStringExtra("hos_id");

        text_visit_date.setText(hos_name);
        department_doctor.setText(doc_office + "  " + doc_name);
        text_times.setText(rq + " " + bc);
        text_hospital.setText(value);
        // The fee label is the raw ghmoney string with 元 appended; the same string is sent
        // unchanged as payMoney and AM_PRICE.
        text_fee.setText(ghmoney + "元");

        jzr_name.setText(jzr_n);
        jzr_IDcard.setText(jzr_card);
        jzr_num.setText(jzr_tel);
        jzr_type.setText(type);
    }

    /**
     * Builds the order request and passes it to RequestUtils with this activity as the
     * RequestInterf, so the reply arrives in onSuccess below.
     */
    private void toPay() {
        //发起支付请求
        RequestParams re = new RequestParams();
        // Sends payType 31 for PAYMETHOD_ZFB and 30 for PAYMETHOD_WX, the same codes payType
        // returns for the final submission.
        if (payMethod == Constants.PAYMETHOD_ZFB) {
            re.addBodyParameter("payType", "31");
            L.i(TAG, "支付方式：支付宝");
        } else if (payMethod == Constants.PAYMETHOD_WX) {
            re.addBodyParameter("payType", "30");
            L.i(TAG, "支付方式：微信");
        }
        re.addBodyParameter("payMoney", ghmoney);
        re.addBodyParameter("orderState", "0");
        re.addBodyParameter("HOS_ID", hos_id);
        re.addBodyParameter("ID_CARD", jzr_card);
        re.addBodyParameter("HIS_ID", his_id);
        re.addBodyParameter("USER_ID", user_id);
        new RequestUtils(this).requestDoctorToPay(re);
    }

    /**
     * Does nothing while charge is empty, so only a successful order reply leads to payment; the
     * target is the WXPayEntryActivity class under this app's own package, and its result returns
     * through onActivityResult with REQUEST_CODE_PAYMENT.
     */
    public void onPay() {
        Intent intent = new Intent();
        String packageName = getPackageName();
        if (!Utils.isEmpty(charge)) {
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.norneren.sdk.PaymentActivity.CHARGE", charge);
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    /**
     * 支付结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.i(TAG, "微信支付返回结果:result = " + (data == null ? null : data.getExtras()));
        // Any other request code, and any result other than RESULT_OK such as a closed payment
        // screen, ends here without a message.
        if (requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("norneren_result");
            String msg = data.getExtras().getString("norneren_msg");
            /**
             * 处理微信支付返回的结果
             */
            L.i(TAG, "支付结果 result=" + result + ",msg=" + msg);
            // Cuts the first eight characters of today's date into 4, 2 and 2 and joins them with
            // slashes so they can be compared with rq, e.g. a value starting abcdefgh becomes
            // abcd/ef/gh.
            String date = DateUtils.getNowDate1();
            String year = date.substring(0, 4);
            String month = date.substring(4, 6);
            String day = date.substring(6, 8);
            String data1 = year + "/" + month + "/" + day;
            // YYGH becomes gh when the visit date rq equals today and yy otherwise; payyanzheng
            // later sends it as YY_GH.
            if (rq.equals(data1)) {
                YYGH = "gh";
            } else {
                YYGH = "yy";
            }
            // Only the exact string success starts verification; any other result shows the
            // failure toast.
            if (result.equals("success")) {
                RequestParams rp = new RequestParams();
                // Without a tradeNo the verification request goes out with no parameters.
                if (!Utils.isEmpty(tradeNo)) {
                    rp.addBodyParameter("tradeNo", tradeNo);
                }
                // Verification replies go to a new payyanzheng object instead of this activity,
                // keeping them apart from the order reply handled in onSuccess.
                new RequestUtils(new payyanzheng()).requestPayYanZheng(rp);
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These RequestInterf callbacks differ from the lifecycle onStart() above; with empty bodies,
     * a start or failure of the order request leaves the screen as it is.
     */
    @Override
    public void onStart(Integer code) {

    }

    @Override
    public void onFailure(Integer code) {

    }

    /**
     * Handles the order reply: when state is SUCCESS it keeps the full text as charge, reads
     * tradeNo from result and starts payment; any other state does nothing, and a parse error or a
     * missing state, result or tradeNo key shows the failure toast.
     */
    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("state").equals("SUCCESS")) {
                charge = result;
                tradeNo = object.getJSONObject("result").getString("tradeNo");
                L.i(TAG, "charge = " + result);
                onPay();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each option row and its icon both set payMethod and flip the two icons' selected state,
        // so the icons always show payMethod; the back image closes the activity.
        switch (v.getId()) {
            case R.id.top_left_img:
                L.i(TAG, "退出");
                this.finish();
                break;
            case R.id.zfb:
                payMethod = Constants.PAYMETHOD_ZFB;
                whichPay_zfb.setSelected(true);
                whichPay_wx.setSelected(false);
                break;
            case R.id.wx:
                payMethod = Constants.PAYMETHOD_WX;
                whichPay_zfb.setSelected(false);
                whichPay_wx.setSelected(true);
                break;
            case R.id.whichPay_zfb:
                payMethod = Constants.PAYMETHOD_ZFB;//选择支付宝
                whichPay_zfb.setSelected(true);
                whichPay_wx.setSelected(false);
                break;
            case R.id.whichPay_wx:
                payMethod = Constants.PAYMETHOD_WX;//选择微信支付
                whichPay_zfb.setSelected(false);
                whichPay_wx.setSelected(true);
                break;
        }
    }

    /**
     * Builds the dialog text from a channel line and a result line, and adds a blank line and msg
     * only when msg is non-empty, e.g. channel x, result y and an empty msg give channel:x and
     * result:y each on its own line.
     */
    public void showMsg(String channel, String result, String msg) {
        StringBuffer sb = new StringBuffer();
        sb.append("channel:" + channel + "\n");
        sb.append("result:" + result + "\n");
        if (msg != null && msg.length() != 0) {
            sb.append("\n" + msg);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(sb.toString());
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }


    /**
     * Returns the same codes toPay sends: 31 for PAYMETHOD_ZFB and 30 for PAYMETHOD_WX or any
     * other value, so the final submission always carries a code.
     */
    public String payType(int payMethod) {
        String pay_type;
        switch (payMethod) {
            case Constants.PAYMETHOD_ZFB:
                pay_type = "31";
                break;
            case Constants.PAYMETHOD_WX:
                pay_type = "30";
                break;
            default:
                pay_type = "30";
                break;
        }
        return pay_type;
    }

    /**
     * Set in onActivityResult before verification starts and read in payyanzheng, so it is filled
     * by the time the submission is built.
     */
    private String YYGH;

    /**
     * Callback for the verification request; a status of 0 posts the booking with PAY_STATUS 1,
     * the payType code, YYGH and tradeNo, while any other status or a parse error ends the chain
     * without a message.
     */
    class payyanzheng implements RequestInterf {

        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            L.i(TAG, "验证支付 result = " + result.toString());
            try {
                JSONObject object = new JSONObject(result);
                String status = object.getString("status");
                //验证支付成功
                if (status.equals("0")) {
                    //验证支付成功后，提交信息到后台
                    RequestParams request = new RequestParams();
                    request.addBodyParameter("HOS_ID", hos_id);
                    request.addBodyParameter("AM_PRICE", ghmoney);
                    request.addBodyParameter("USER_ID", user_id);
                    request.addBodyParameter("ID_CARD", jzr_card);
                    request.addBodyParameter("OFFICE_ID", office_id);
                    request.addBodyParameter("AM_EXPERT", doc_id);
                    request.addBodyParameter("AM_DATE", rq);
                    request.addBodyParameter("AM_TIME", bc);
                    request.addBodyParameter("PAY_STATUS", "1");
                    request.addBodyParameter("PAY_TYPE", payType(payMethod));
                    request.addBodyParameter("YY_GH", YYGH);
                    request.addBodyParameter("tradeNo", tradeNo);
                    L.i(TAG, "hos_id = " + HealthFragment.getHosID() + "\n" +
                            "am_price=" + ghmoney + "\n" +
                            "user_id=" + UserConfig.getUserId(PayDetailActivity.this) + "\n" +
                            "id_card=" + jzr_card + "\n" +
                            "office_id = " + office_id + "\n" +
                            "am_expert = " + doc_id + "\n" +
                            "am_date = " + rq + "\n" +
                            "am_time" + bc + "\n" +
                            "未支付" + "\n" +
                            "pay_type=" + payType(payMethod));
                    // The reply to this submission is handled by submitInformation.
                    new RequestUtils(new submitInformation()).requestSubmitInformation(request);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs the reply it receives.
     */
    class saveInformation implements RequestInterf {


        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            L.i(TAG, "支付后提交,保存信息到本地:result = " + result);
        }
    }

    class submitInformation implements RequestInterf {
        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            try {
                JSONObject object = new JSONObject(result);
                // A status other than 0 shows the server's error text and stops, and a parse error
                // or missing key stops without a message, so the success toast and result screen
                // appear only after a status of 0.
                if (!object.getString("status").equals("0")) {
                    Toast.makeText(PayDetailActivity.this, object.getString("error"), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            Toast.makeText(PayDetailActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
            L.i(TAG, "预约结果 result=" + result.toString());
            // Passes the display fields on to AppointResultAct; this activity is not finished and
            // stays underneath.
            Intent intent = new Intent();
            intent.putExtra("hos_name", hos_name);
            intent.putExtra("doc_office", doc_office);
            intent.putExtra("doc_name", doc_name);
            intent.putExtra("rq", rq);
            intent.putExtra("bc", bc);
            intent.putExtra("value", value);
            intent.putExtra("ghmoney", ghmoney);
            intent.setClass(PayDetailActivity.this, AppointResultAct.class);
            startActivity(intent);
        }
    }
}
