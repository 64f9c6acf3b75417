/*
 * Grid adapter that draws each Column as an icon from its resource id with a name label. Recycled
 * cells keep a ViewHolder in their tag, so inflation and view lookups happen only for new cells.
 * getItem returns the Column, so a click handler can read its target class, which may be null.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.data.Column;

import java.util.List;

/**
 * 首页栏目格子: 图标和名称, getItem 返回 Column
 */
public class ColumnAdapter extends BaseAdapter {

    private Context mContext;
    private List<Column> mList;

    public ColumnAdapter(Context context, List<Column> list) {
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
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.column_grid_item, parent, false);
            holder.column_img = (ImageView) convertView.findViewById(R.id.column_img);
            holder.column_name = (TextView) convertView.findViewById(R.id.column_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Column column = mList.get(position);
        // getImg must be a valid drawable resource id; setImageResource decodes it on the UI
        // thread during the bind.
        holder.column_img.setImageResource(column.getImg());
        holder.column_name.setText(column.getName());
        return convertView;
    }

    protected class ViewHolder {
        protected ImageView column_img;
        protected TextView column_name;
    }
}
