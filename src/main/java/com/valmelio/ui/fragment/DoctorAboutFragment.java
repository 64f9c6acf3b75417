/*
 * Loads and shows a doctor's department, specialty and introduction. onAttach takes the doctor id
 * from the hosting activity. onCreateView injects the annotated views and sends a detail request
 * carrying that id and the current user id. The RequestInterf callbacks show a progress dialog on
 * start and hide it on failure or success; on success the reply's fields are written into the
 * views. Because onAttach runs before onCreateView, the id is already set when the request is
 * built.
 */
package com.valmelio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAboutFragment extends Fragment implements RequestInterf {
    @ViewInject(R.id.department)
    private TextView department;

    @ViewInject(R.id.intro_detail)
    private TextView intro_detail;

    @ViewInject(R.id.good_detail)
    private TextView good_detail;

    @ViewInject(R.id.good_showClose)
    private TextView good_showClose;

    @ViewInject(R.id.intro_showClose)
    private TextView intro_showClose;



    private String NAME;
    private String OFFICE_NAME;
    private String USER_ICON;
    private String BRIEF;


    private String user_id;
    private String doctor_id;
    private String hos_name;
    private String office_name;
    private String brief;
    private String good;

    private Activity mActivity;
    public DoctorAboutFragment() {
    }

    private String GOOD;

    private String ISYOU;
    private String DOCTOR_TITLE;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_doctor_about, container, false);
        ViewUtils.inject(this, view);

        setupMainView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setupMainView() {
                    user_id = UserConfig.getUserId(getContext());
                    RequestParams re = new RequestParams();
                    re.addBodyParameter("DOCTOR_ID",doctor_id);
                    re.addBodyParameter("USER_ID",user_id);
                    // RequestUtils gets this fragment as its callback, so the reply arrives
                    // through onStart, onFailure and onSuccess below.
                    RequestUtils ru=new RequestUtils(this);
                    ru.requestDoctorDetail(re);
    }
    /**
     * The host is cast, so this fragment works only inside DoctorDetailActivity; any other host
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
       doctor_id= ((DoctorDetailActivity)activity).getID();
    }
    @Override
    public void onStart(Integer code) {
        App.startProgressDialog("加载中...",getContext());
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        App.stopProgressDialog();
        // If parsing throws, the stack trace is printed and the views still get whatever the
        // fields hold: keys read before the failing one keep their new values, and the rest keep
        // their earlier values or null.
        try {
            JSONObject js = new JSONObject(result);
            GOOD=js.getString("GOOD");
            OFFICE_NAME=js.getString("OFFICE_NAME");
            BRIEF=js.getString("BRIEF");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        department.setText(OFFICE_NAME);
        good_detail.setText(GOOD);
        intro_detail.setText(BRIEF);
    }


}
