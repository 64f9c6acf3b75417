/*
 * Lets the user change the nickname. The commit button reads the trimmed text, and a non-empty
 * value is posted together with the stored phone and MD5 password through RequestUtils. The
 * activity is also the RequestInterf callback, so the reply arrives in onSuccess, which parses
 * status and, on "0", saves new_nick locally and closes the screen. new_nick is shared between the
 * click handler and the callback, so it must still hold the submitted value when the reply comes
 * back.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_modify_name)
public class ModifyNameAct extends Activity implements View.OnClickListener,RequestInterf{

    @ViewInject(R.id.top_left_img)
    private ImageView top_left_img;
    @ViewInject(R.id.top_right_img)
    private ImageView top_right_img;
    @ViewInject(R.id.et_new_nick)
    private EditText et_new_nick;
    @ViewInject(R.id.btn_commit)
    private Button btn_commit;

    private String new_nick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        noTitleBar.initSystemBar(this);

        initData();
    }

    private void initData(){
        top_right_img.setVisibility(View.GONE);
        top_left_img.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_left_img:
                finish();
                break;
            case R.id.btn_commit:
                // After trim, input made only of spaces, such as "   ", has length 0 and gets the
                // toast instead of a request.
                new_nick = et_new_nick.getText().toString().trim();
                if (new_nick!=null&&new_nick.length()>0){
                    requestModefyName();
                }else {
                    Toast.makeText(this,"新昵称为空，请重新输入",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 功能：修改昵称
     */
    private void requestModefyName()
    {
        // The login name and password come from UserConfig, not from this screen, so both must
        // already be stored there; PASSWORD is the already hashed value.
        RequestParams rp=new RequestParams();
        rp.addBodyParameter("LOGIN_NAME",UserConfig.getUserPhone(ModifyNameAct.this));
        rp.addBodyParameter("PASSWORD", UserConfig.getUserPasswordMd5(ModifyNameAct.this));
        rp.addBodyParameter("NAME", new_nick);
        // The RequestUtils instance gets this activity, whose onStart, onFailure and onSuccess
        // receive the outcome.
        RequestUtils r=new RequestUtils(this);
        r.requestModifyName(rp);
    }

    @Override
    public void onStart(Integer code) {

    }

    @Override
    public void onFailure(Integer code) {

    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        try
        {
            // getString throws JSONException when status is missing, which ends in the catch block
            // with no toast, and the screen stays open.
            JSONObject json=new JSONObject(result);

            String status=json.getString("status");
            //请求成功
            if(status.equals("0"))
            {
                // The local nickname is updated only after the server reports status "0", so here
                // a failed request leaves the saved name unchanged.
                UserConfig.setUserName(ModifyNameAct.this,new_nick);
                Toast.makeText(ModifyNameAct.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();

            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
}
