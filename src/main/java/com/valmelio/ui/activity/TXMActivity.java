/*
 * Shows a barcode drawn with BarcodeUtils.creatBarcode for an identifier taken from the launching
 * intent, with the identifier's text below it. initView wires the header and fills the image and
 * the text. Both the confirm button and the Back key start MainActivity and close this screen.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.MainActivity;
import com.valmelio.utils.BarcodeUtils;
import com.valmelio.utils.noTitleBar;

public class TXMActivity extends Activity implements View.OnClickListener{
	
	private Button btn_confirm;
	private ImageView top_left_img,top_right_img;
	private TextView titleText;
	private ImageView imageBarCode;
	private TextView tv_content;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_txm);
		noTitleBar.initSystemBar(this);
		initView();
	}

	private void initView() {
		top_left_img = (ImageView)findViewById(R.id.top_left_img);
		top_right_img = (ImageView)findViewById(R.id.top_right_img);
		titleText = (TextView) findViewById(R.id.title_text);
		btn_confirm= (Button) findViewById(R.id.btn_confirm);
		imageBarCode = (ImageView) findViewById(R.id.iv_tiaoXingMa);
		tv_content = (TextView) findViewById(R.id.tv_content);
		
		top_right_img.setVisibility(View.GONE);
		titleText.setText("条形码");
		
		btn_confirm.setOnClickListener(this);
		top_left_img.setOnClickListener(this);
		
		String yiZhuId = getIntent().getStringExtra("yiZhuId");
		String ghlsh = getIntent().getStringExtra("ghlsh");
		// "ghlsh" wins when both extras are present. With neither extra, the image and text stay
		// as the layout defines them.
		if (ghlsh!=null) {
			//android 生成条形码
			imageBarCode.setImageBitmap(BarcodeUtils.creatBarcode(this, ghlsh, 600, 400,false));
			tv_content.setText(ghlsh);
		}else if (yiZhuId!=null) {
			imageBarCode.setImageBitmap(BarcodeUtils.creatBarcode(this, yiZhuId, 600, 400,false));
			tv_content.setText(yiZhuId);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_img:
			finish();
			break;
		case R.id.btn_confirm:
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			// Finishing after the start means this screen is not returned to from MainActivity.
			finish();
			
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first Back event navigates. Repeat events from a held key have a nonzero repeat
		// count and are skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		
		// The event is still passed on to the default key handling, whether or not it was handled
		// above.
		return super.onKeyDown(keyCode, event);
	}

}
