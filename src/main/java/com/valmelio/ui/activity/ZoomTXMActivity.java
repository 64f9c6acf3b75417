/*
 * Shows the text passed as "yz_id" as a large barcode image, with the raw text printed below it.
 * initData must run before initView because initView draws from yz_id.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.utils.BarcodeUtils;
import com.valmelio.utils.L;
import com.valmelio.utils.noTitleBar;

public class ZoomTXMActivity extends Activity implements View.OnClickListener {

	private String yz_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_txm);
		noTitleBar.initSystemBar(this);
		initData();
		initView();
	}

	private void initData() {
		yz_id = getIntent().getStringExtra("yz_id");
	}

	private ImageView top_left_img;
	private TextView title;
	private ImageView top_right_img;
	private ImageView iv_TXM;
	private TextView tv_TXM;

	// 初始化
	private void initView() {
		// 公用
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		title = (TextView) findViewById(R.id.title_text);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		tv_TXM = (TextView) findViewById(R.id.tv_TXM);
		top_left_img.setOnClickListener(this);
		top_right_img.setVisibility(View.GONE);
		iv_TXM = (ImageView) findViewById(R.id.iv_TXM);

		title.setText("条形码");
		// A null or empty id leaves both the image and the text blank.
		if (yz_id != null && yz_id.length() > 0) {
			L.i("医嘱", "id = " + yz_id);
			// The barcode is rendered as a 600x400 bitmap.
			iv_TXM.setImageBitmap(BarcodeUtils.creatBarcode(this, yz_id, 600,
					400, false));
			tv_TXM.setText(yz_id);
		}
	}

	// 点击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// The title-bar back icon only closes this screen.
		case R.id.top_left_img:
			finish();
			break;

		}
	}
}
