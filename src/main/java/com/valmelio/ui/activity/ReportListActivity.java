/*
 * Lists a patient's reports and opens one when it is tapped. init reads the "his_id" and "hos_id"
 * extras, puts a vertical list backed by the datas list in place, and sends the list request with
 * those two ids. The RequestInterf callbacks show and hide a progress dialog held by App, and
 * onSuccess refills datas from the parsed reply. Item taps read the tapped entry from the same
 * datas list and pass its sample id to FileDisplayActivity.show, so the adapter and datas must
 * stay in step.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.data.ReportListRst;
import com.valmelio.ui.adapter.ReportListAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.GsonUtil;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;
import com.valmelio.webFile.FileDisplayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 报告单列表
 */
public class ReportListActivity extends Activity implements RequestInterf {

    private final String TAG = ReportListActivity.class.getSimpleName();
    @Bind(R.id.top_left_img)
    ImageView mTopLeftImg;
    @Bind(R.id.top_left_text)
    TextView mTopLeftText;
    @Bind(R.id.title_text)
    TextView mTitleText;
    @Bind(R.id.top_right_img)
    ImageView mTopRightImg;
    @Bind(R.id.top_right_kefu)
    ImageView mTopRightKefu;
    @Bind(R.id.top_right_saoma)
    ImageView mTopRightSaoma;
    @Bind(R.id.top_right_text)
    TextView mTopRightText;
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;

    private ReportListAdapter mAdapter;
    /**
     * The adapter is built over this one list instance. Replies clear and refill it in place and
     * never swap in a new list, so the adapter keeps seeing the current entries.
     */
    private List<ReportListRst.ReportBean> datas = new ArrayList<>();
    private String mHisId;
    private String mHosId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        ButterKnife.bind(this);
        noTitleBar.initSystemBar(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        mHisId = intent.getStringExtra("his_id");
        mHosId = intent.getStringExtra("hos_id");
        mTopRightImg.setVisibility(View.GONE);
        mTitleText.setText("报告单列表");

        mAdapter = new ReportListAdapter(R.layout.item_report_list, datas);
        mRvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvContent.setAdapter(mAdapter);
        // The tapped position indexes datas directly and works because the adapter was given this
        // same list.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportListRst.ReportBean reportBean = datas.get(position);
                String sampleID = reportBean.getSampleID();
                FileDisplayActivity.show(ReportListActivity.this,sampleID);
            }
        });
        // The request is sent only after the adapter is attached, so a reply has a list to fill.
        getReportList();

    }

    private void getReportList() {
        RequestParams re = new RequestParams();
        re.addBodyParameter("HOS_ID", mHosId);
        re.addBodyParameter("hisID", mHisId);
        RequestUtils requestUtils = new RequestUtils(this);
        requestUtils.getReportList(re);
    }

    @OnClick(R.id.top_left_img)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onStart(Integer code) {
        // The request code is ignored. App holds the dialog and receives this activity as its
        // context; onFailure and onSuccess both stop it.
        App.startProgressDialog("加载中...", this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        // The raw reply and the name of the current thread are logged before parsing.
        L.i(TAG, "Thread:" + Thread.currentThread().getName() + "\n获取报告单列表 = " + result);
        App.stopProgressDialog();

        // Only code 1 is parsed. Any other code just hides the dialog.
        if (code == 1) {
            ReportListRst rst = GsonUtil.jsonToBean(result, ReportListRst.class);
            boolean success = rst.isSuccess();
            // When the reply reports failure, datas and the list on screen keep their previous
            // entries.
            if (success) {
                // datas is cleared before the new entries are added, so a reply whose sample list
                // is null leaves datas empty.
                datas.clear();
                List<ReportListRst.ReportBean> list = rst.getSampleInfoList();
                if (list != null) {
                    datas.addAll(list);
                }
                // The adapter is notified only when the refilled list has at least one entry.
                if (datas != null && datas.size() > 0 ) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
