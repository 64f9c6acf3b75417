/*
 * A form for adding a person to the user's account. It collects a name, an 18-character ID number,
 * a sex choice, a phone number, a card number and an address. Tapping save checks the fields in a
 * fixed order, builds POST parameters and sends them through RequestUtils.requestAddPaitent. The
 * reply comes back through this activity's RequestInterf callbacks. A status of "0" closes the
 * screen with RESULT_OK; "-1" clears most of the text fields. The sex and flag fields hold the
 * taps made before save and are read when save is pressed.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.IDCardUtils;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功 能：添加就诊人联系方式界面
 */
public class AddJZR extends Activity implements RequestInterf, View.OnClickListener {
	
	private static final String TAG = AddJZR.class.getSimpleName();
	private EditText real_name, real_id_card, real_phone, et_add_kahao, et_address;
	private LinearLayout sex1, sex2, deafult_patient;
	private ImageView sex_img1, sex_img2, top_left_img, top_right_img, deafult_img;
	private TextView title_text;
	private Button save;
	/**
	 * flag only ever holds "0" or "1", switched by the default-patient toggle. sex stays null
	 * until one of the two sex options is tapped, and the save check relies on that. The remaining
	 * strings are filled only when save is pressed.
	 */
	private String flag = "0", realName, realIdCard, realPhone, kahao, address, hos_id, user_id, sex;
	private IDCardUtils idCardUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_jzr);
		noTitleBar.initSystemBar(this);
		init();
	}
	
	
	private void init() {
		real_name = (EditText) findViewById(R.id.et_real_name);
		real_id_card = (EditText) findViewById(R.id.et_real_id_card);
		real_phone = (EditText) findViewById(R.id.et_real_phone);
		sex1 = (LinearLayout) findViewById(R.id.ll_sex1);
		sex2 = (LinearLayout) findViewById(R.id.ll_sex2);
		deafult_patient = (LinearLayout) findViewById(R.id.ll_deafult_patient);

		sex_img1 = (ImageView) findViewById(R.id.iv_sex_img1);
		sex_img2 = (ImageView) findViewById(R.id.iv_sex_img2);
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		deafult_img = (ImageView) findViewById(R.id.iv_deafult_img);
		et_add_kahao = (EditText) findViewById(R.id.et_add_kahao);
		et_address = (EditText) findViewById(R.id.et_address);
		title_text = (TextView) findViewById(R.id.title_text);
		save = (Button) findViewById(R.id.btn_save);
		
		title_text.setText("添加就诊人");
		top_right_img.setVisibility(View.GONE);
		idCardUtils = new IDCardUtils();

		top_left_img.setOnClickListener(this);
		sex1.setOnClickListener(this);
		sex2.setOnClickListener(this);
		deafult_patient.setOnClickListener(this);
		deafult_img.setOnClickListener(this);
		sex_img1.setOnClickListener(this);
		sex_img2.setOnClickListener(this);
		save.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each choice can be made from its row container or from its image. Both ids share the
		// same effect, so a tap on either part gives the same state.
		switch (v.getId()) {
		case R.id.top_left_img:
			this.setResult(RESULT_OK);
			finish();
			break;
		case R.id.ll_sex1:
			// The two sex images always hold opposite drawables. sex takes the string that is
			// later sent as the XB parameter.
			sex_img1.setBackgroundResource(R.drawable.hook1);
			sex_img2.setBackgroundResource(R.drawable.hook2);
			sex = "男";
			break;
		case R.id.ll_sex2:
			sex_img1.setBackgroundResource(R.drawable.hook2);
			sex_img2.setBackgroundResource(R.drawable.hook1);
			sex = "女";
			break;
		case R.id.iv_sex_img1:
			sex_img1.setBackgroundResource(R.drawable.hook1);
			sex_img2.setBackgroundResource(R.drawable.hook2);
			sex = "男";
			break;
		case R.id.iv_sex_img2:
			sex_img1.setBackgroundResource(R.drawable.hook2);
			sex_img2.setBackgroundResource(R.drawable.hook1);
			sex = "女";
			break;
		case R.id.ll_deafult_patient:
			// Each tap flips flag between "0" and "1" and swaps the image to match. Because flag
			// starts at "0", no other value can occur.
			if (flag.equals("0")) {
				deafult_img.setImageResource(R.drawable.default1);
				flag = "1";
			} else if (flag.equals("1")) {
				deafult_img.setImageResource(R.drawable.default2);
				flag = "0";
			}
			break;
		case R.id.iv_deafult_img:
			if (flag.equals("0")) {
				deafult_img.setImageResource(R.drawable.default1);
				flag = "1";
			} else if (flag.equals("1")) {
				deafult_img.setImageResource(R.drawable.default2);
				flag = "0";
			}
			break;
		case R.id.btn_save:
			// Trimming makes input that is only whitespace count as empty in the checks below.
			realName = real_name.getText().toString().trim();
			realIdCard = real_id_card.getText().toString().trim();
			realPhone=real_phone.getText().toString().trim();
			kahao=et_add_kahao.getText().toString().trim();
			address=et_address.getText().toString().trim();
			// The hospital and user ids are read from UserConfig at save time, not cached when the
			// screen opens.
			hos_id = UserConfig.getHospitalDefId(this);
			user_id = UserConfig.getUserId(this);
			// Only the first failing check shows a toast, and nothing is sent. The ID check counts
			// characters only, so a 17-character entry fails but any 18 characters pass. The card
			// number is not checked.
			if (realName.equals("")) {
				Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
			} else if (realIdCard.equals("")) {
				Toast.makeText(this, "请填写真实身份证号码", Toast.LENGTH_SHORT).show();
			} else if(realIdCard.length()!=18){
				Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_SHORT).show();
			} else if (sex == null || sex.equals("")) {
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
			} else if (realPhone.equals("")) {
				Toast.makeText(this, "请填写真实手机号码", Toast.LENGTH_SHORT).show();
			} else if (address.equals("")) {
				Toast.makeText(this, "请填写联系地址", Toast.LENGTH_SHORT).show();
			} else {
				// This runs only after the length-18 check, so the substring indices 6 to 14 used
				// by getFormatBirth are always in range.
				String birth=getFormatBirth(realIdCard);
				RequestParams params=new RequestParams();
				// The same ID number goes out under both ID_CARD and SFZH.
				params.addBodyParameter("ID_CARD",realIdCard);
				params.addBodyParameter("USER_FROM",user_id);
				params.addBodyParameter("HOS_ID",hos_id);
				params.addBodyParameter("ZSXM",realName);
				params.addBodyParameter("XB",sex);
				params.addBodyParameter("SFZH",realIdCard);
				params.addBodyParameter("SJH",realPhone);
				params.addBodyParameter("LXDZ",address);
				params.addBodyParameter("CSRQ",birth);
				params.addBodyParameter("FROM_IDCARD", UserConfig.getUserIdCard(this));
				
				// The activity is passed in and implements RequestInterf, so it receives the
				// onStart, onSuccess and onFailure calls below.
				new RequestUtils(this).requestAddPaitent(params);
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onStart(Integer code) {
		// The progress dialog opened here is closed in both onFailure and onSuccess.
		App.startProgressDialog("加载中...", this);
	}

	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
	}

	@Override
	public void onSuccess(Integer code, String result,Map<String, Object> maps) {
		App.stopProgressDialog();
		L.i(TAG, "添加就诊人结果:" + "result=" + result);
		// Only "0" and "-1" have an effect; any other status leaves the screen as it is. Text that
		// is not JSON, or a reply with no status key, throws JSONException, which is printed and
		// otherwise ignored. The two ifs are independent, but a single status cannot match both.
		try {
			JSONObject temp = new JSONObject(result);
			String status = temp.getString("status");
			if (status.equals("0")) {
				Toast.makeText(AddJZR.this, "添加成功", Toast.LENGTH_SHORT).show();
				this.setResult(RESULT_OK);
				finish();
			}
			if (status.equals("-1")) {
				// Name, ID, phone and address are cleared. The card number and the sex choice stay
				// as they were.
				real_name.setText("");
				real_id_card.setText("");
				real_phone.setText("");
				et_address.setText("");
				Toast.makeText(AddJZR.this, "添加失败，请重新填写信息", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能：根据身份证号获取用户出生日期
	 *
	 * @param id 18位身份证号
	 *          
	 * @return 格式为 yyyy/MM/dd 的出生日期
	 */
	public static String getFormatBirth(String id) {
		// The birth date is taken from fixed positions of the ID number: characters 6–9, 10–11 and
		// 12–13. For example, "110105199003071234" gives "1990" + "/" + "03" + "/" + "07" =
		// "1990/03/07". The input needs at least 14 characters.
		return id.substring(6, 10)+"/"+id.substring(10, 12)+"/"+id.substring(12, 14);
	}
	
}
