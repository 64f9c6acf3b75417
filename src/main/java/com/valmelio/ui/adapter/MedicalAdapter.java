/*
 * Shows Medical objects, one name per row, inflating a row only when ListView has none to recycle.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.data.Medical;

import java.util.List;

/**
 * 病历列表: 名称
 */
public class MedicalAdapter extends BaseAdapter {

    private Context mContext;
    private List<Medical> mList;

    public MedicalAdapter(Context context, List<Medical> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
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
        // A recycled row is reused as-is; only its text changes below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.medical_list_item, parent, false);
        }
        // There is no holder here, so the name view is looked up on every bind, for new and
        // recycled rows alike.
        TextView name = (TextView) convertView.findViewById(R.id.medical_name);
        name.setText(mList.get(position).getName());
        return convertView;
    }
}
