/*
 * Shows a menu of four record rows and forwards hos_id, his_id and id_card from the launching
 * intent to whichever screen a row opens. onCreate sets the layout before ButterKnife.bind so the
 * bound views exist, then sets the title, and the generated binder sends all five clicks to
 * clickEvent.
 */
package com.valmelio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmelio.R;
import com.valmelio.utils.noTitleBar;

public class PayRecordActivity extends FragmentActivity {


    @Bind(R.id.top_right_img)
    ImageView rightIV;
    @Bind(R.id.title_text)
    TextView titleTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        ButterKnife.bind(this);
        noTitleBar.initSystemBar(this);
        initTitle();
    }

    private void initTitle() {
        titleTV.setText("支付缴费");
        rightIV.setVisibility(View.GONE);
    }

    @OnClick({R.id.top_left_img, R.id.recordRL1, R.id.recordRL2, R.id.recordRL3, R.id.recordRL4})
    public void clickEvent(View view) {
        // The extras are read again on every click and passed on as they are, including null when
        // the launching intent lacks one.
        String hos_id = getIntent().getStringExtra("hos_id");
        String his_id = getIntent().getStringExtra("his_id");
        String id_card = getIntent().getStringExtra("id_card");
        switch (view.getId()) {
            case R.id.top_left_img:
                finish();
                break;
            case R.id.recordRL1://预约记录
                MFGT(AppointRecordActivity.class, hos_id, his_id, id_card);
                break;
            case R.id.recordRL2:
                MFGT(TeacherRecordActivity.class, hos_id, his_id, id_card);
                break;
            case R.id.recordRL3://已经缴费
                MFGT(PayedRecordActivity.class, hos_id, his_id, id_card);
                break;
            case R.id.recordRL4:
                MFGT(InputHosNumberActivity.class, hos_id, his_id, id_card);
                break;
        }
    }

    /**
     * Starts cls with the same three extras under the same keys, so each target reads them as
     * hos_id, his_id and id_card.
     */
    private void MFGT(Class cls, String hos_id, String his_id, String id_card) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("hos_id", hos_id);
        intent.putExtra("his_id", his_id);
        intent.putExtra("id_card", id_card);
        startActivity(intent);
    }
}
