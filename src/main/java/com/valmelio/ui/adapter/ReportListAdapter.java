/*
 * Fills each report row through BaseQuickAdapter, which inflates layoutResId and calls convert
 * once per item. convert writes the test time and the applied item names into their two text
 * views.
 */
package com.valmelio.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmelio.R;
import com.valmelio.data.ReportListRst;

import java.util.List;

public class ReportListAdapter extends BaseQuickAdapter<ReportListRst.ReportBean,BaseViewHolder>{

    public ReportListAdapter(int layoutResId, @Nullable List<ReportListRst.ReportBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportListRst.ReportBean item) {

        helper.setText(R.id.tv_report_time,item.getTestTime());
        helper.setText(R.id.tv_report_name,item.getApplyItemNames());
    }
}
