/*
 * Shows a hospital-stay summary inside ChaXunBaoGaoDanActivity. When its view is created, it reads
 * hos_id and his_id from the host activity's intent and sends two requests. The first goes to
 * requestElectronic and is answered by this fragment's own callbacks, which only log the result.
 * The second goes to rquestCaseRecordContext and is answered by the inner rquestCaseRecordContext
 * class, which writes the record text into tv_hos_jilu. The host is cast in onAttach, which the
 * fragment lifecycle runs before onCreateView.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住院小结
 */
public class ElectronicMedicalRecordFragment extends Fragment implements View.OnClickListener,RequestInterf{

    private final String TAG = ElectronicMedicalRecordFragment.class.getSimpleName();

    /**
     * Root view from onCreateView; init looks up child views in it, so it must be assigned first.
     */
    private View view;
    /**
     * Host activity captured in onAttach; init reads the request ids from its intent.
     */
    private ChaXunBaoGaoDanActivity chaXunBaoGaoDanActivity;
    private TextView dzbl_name;
    private TextView dzbl_zyh;
    private TextView dzbl_sex;
    private TextView dzbl_age;
    private TextView dzbl_ks;
    private TextView dzbl_rysj;
    private TextView dzbl_ryzd;
    private TextView dzbl_cyzd;
    private TextView dzbl_ch;
    private TextView dzbl_zyts;
    private TextView dzbl_ryqk;
    private TextView dzbl_tsjc;
    private TextView dzbl_zljg;
    private TextView dzbl_cysj;
    private TextView dzbl_cyyz;
    private TextView tv_hos_jilu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout params are not applied against
        // the container.
        view = inflater.inflate(R.layout.electronic_medical_record_layout,null);
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads cast the host, so the field is set whichever one the framework
        // calls; a host of another type throws ClassCastException.
        chaXunBaoGaoDanActivity = (ChaXunBaoGaoDanActivity) context;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        chaXunBaoGaoDanActivity = (ChaXunBaoGaoDanActivity) activity;
    }

    private void init() {
        tv_hos_jilu = (TextView) view.findViewById(R.id.tv_hos_jilu);
        String hos_id = chaXunBaoGaoDanActivity.getIntent().getStringExtra("hos_id");
        String his_id = chaXunBaoGaoDanActivity.getIntent().getStringExtra("his_id");
        requestElec(hos_id,his_id);
        RequestZYXJ();
    }

    private void requestElec(String hos,String his) {
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("HOS_ID",hos);
        rq.addBodyParameter("HIS_ID",his);
        new RequestUtils(this).requestElectronic(rq);

    }

    /**
     * 住院总结
     */
    private void RequestZYXJ() {
        RequestParams rq = new RequestParams();
        // Sends fixed PAT_ID, EMR_CODE and SN values, together with the default hospital id from
        // UserConfig.
        rq.addBodyParameter("PAT_ID","2016012134");
        rq.addBodyParameter("EMR_CODE","EMR120001");
        rq.addBodyParameter("SN","001");
        rq.addBodyParameter("HOS_ID", UserConfig.getHospitalDefId(getContext()));
        new RequestUtils(new rquestCaseRecordContext()).rquestCaseRecordContext(rq);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_img:
                RequestParams rq = new RequestParams();
                rq.addBodyParameter("PAT_ID","2016012134");
                rq.addBodyParameter("EMR_CODE","EMR120001");
                rq.addBodyParameter("SN","001");
                rq.addBodyParameter("HOS_ID", UserConfig.getHospitalDefId(getContext()));
                new RequestUtils(new rquestCaseRecordContext()).rquestCaseRecordContext(rq);
                break;
        }
    }

    @Override
    public void onStart(Integer code) {

    }

    @Override
    public void onFailure(Integer code) {

    }

    /**
     * The requestElectronic result is only logged; no view is updated from it.
     */
    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        L.i(TAG,"电子病历结果:result = " + result);

    }

    /**
     * 查看住院小结
     */
    class rquestCaseRecordContext implements RequestInterf{

        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            L.i(TAG,"住院小结result = " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                if ("0".equals(status)){
                    JSONArray jsonArray = jsonObject.getJSONArray("casecontext");
                    // Each entry overwrites the text, so only the last recoder_text stays visible,
                    // e.g. three entries show the third; an empty array or a status other than "0"
                    // leaves the text unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = jsonArray.getJSONObject(i);
                         String text = js.getString("recoder_text");
                        tv_hos_jilu.setText(text);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
