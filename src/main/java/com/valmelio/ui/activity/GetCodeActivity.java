/*
 * Daily SMS check before reports are viewed. The phone field is filled from the account and
 * locked, so the code goes to the account's own phone. A correct code broadcasts flag 1 with
 * today's date, then opens the patient list and closes this screen.
 */
package com.valmelio.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valmelio.config.UserConfig;
import com.valmelio.ui.fragment.HealthFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 查询报告单前的每日短信验证：验证码发往本账户手机，
 * 正确后广播当天日期（HealthFragment保存，当天不再验证）并进入就诊人列表
 */
public class GetCodeActivity extends GetCode1Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title_text.setText("短信验证");
		et_phone.setText(UserConfig.getUserPhone(this));
		et_phone.setEnabled(false);
	}

	@Override
	protected void onCodeRight(String phone) {
		Intent intent = new Intent(HealthFragment.BROADCAST_ACTION);
		intent.putExtra("flag", "1");
		// Uses the device's default time zone, so the date is the local calendar day in yyyy-MM-dd
		// form.
		intent.putExtra("nowDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		sendBroadcast(intent);
		startActivity(new Intent(this, PatientListAct.class));
		finish();
	}
}
