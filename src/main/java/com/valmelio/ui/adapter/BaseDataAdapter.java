/*
 * List adapter that shows each BaseData as a row with the title on the left and the content on the
 * right. Recycled rows keep a ViewHolder in their tag, so only new rows are inflated and looked
 * up. The list is held by reference, so edits to it appear once the owner calls
 * notifyDataSetChanged.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.data.BaseData;

import java.util.List;

/**
 * 名称/值 行 (缴费详情): 左边 title, 右边 content
 */
public class BaseDataAdapter extends BaseAdapter {

    private Context mContext;
    private List<BaseData> mList;

    public BaseDataAdapter(Context context, List<BaseData> list) {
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated against the parent without attaching, so the row keeps its layout params; a
        // recycled view skips inflation and findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_data_list_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseData data = mList.get(position);
        // Both texts are set on every bind, so a recycled row never shows the previous item's
        // values.
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getContent());
        return convertView;
    }

    protected class ViewHolder {
        protected TextView title;
        protected TextView content;
    }
}
