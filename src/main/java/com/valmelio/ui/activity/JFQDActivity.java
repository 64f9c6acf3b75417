/*
 * Shows the payment list screen with a back image and a pay button; pay opens TXMActivity on top
 * of this one, and back closes it.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;

/**
 * 缴费清单
 */
public class JFQDActivity extends Activity implements View.OnClickListener {
    private ImageView top_left_img;
    private TextView title_text;
    private ImageView top_right_img;

    private Button btn_pay;

    private int payMethod;//支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfqd);
        // From API 19 (KitKat) the status bar is made translucent so the layout can draw beneath
        // it; older versions keep the normal bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
        initListener();
    }

    /**
     * Looks up the title-bar views and the pay button; initListener depends on these fields, so
     * the order in onCreate matters.
     */
    private void initView(){
        top_left_img = (ImageView) findViewById(R.id.top_left_img);
        top_right_img = (ImageView) findViewById(R.id.top_right_img);
        title_text = (TextView) findViewById(R.id.title_text);

        top_right_img.setVisibility(View.GONE);
        title_text.setText("缴费清单");

        btn_pay = (Button) findViewById(R.id.btn_pay);
    }

    private void initListener(){
        top_left_img.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        //点击事件控制
        switch (view.getId()){
            case R.id.top_left_img:
                finish();
                break;
            case R.id.btn_pay:
                //缴费
                Intent intent = new Intent();
                // Starts TXMActivity without extras and without finishing, so returning from it
                // lands back on this list.
                intent.setClass(this,TXMActivity.class);
                startActivity(intent);
                break;
        }
    }
}
