/*
 * Shows one identical row per Payment entry. The row layout is inflated once per row view and
 * returned unchanged, so only the list's size affects what appears.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valmelio.R;
import com.valmelio.data.Payment;

import java.util.List;

/**
 * 缴费列表: Payment 没有字段, 每行是同一个缴费单行
 */
public class PaymentAdapter extends BaseAdapter {

    private Context mContext;
    private List<Payment> mList;

    public PaymentAdapter(Context context, List<Payment> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is never called.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.payment_list_item, parent, false);
        }
        // No data is bound, so a recycled row needs no work.
        return convertView;
    }
}
