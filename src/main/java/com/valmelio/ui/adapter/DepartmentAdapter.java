/*
 * Binds a list of Department objects to ListView rows, showing each name and colouring one row as
 * selected. The adapter does not hold the selected index. getView reads it through getSelectedItem
 * from a static field on whichever department-selection activity is the context. The caller must
 * set that field and then call notifyDataSetChanged for the highlight to move.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.data.Department;
import com.valmelio.ui.activity.Appintment_DepartmentSelActivity;
import com.valmelio.ui.activity.DepartmentSelActivity;

import java.util.List;

/**
 * 科室选择页左边的科室列表, 选中的科室行标出.
 */
public class DepartmentAdapter extends BaseAdapter {

    /** 左边列表 */
    public static final int left = 0;

    private Context mContext;
    private List<Department> mList;

    /**
     * type: 列表位置, 调用处都传 left
     */
    public DepartmentAdapter(Context context, List<Department> list, int type) {
        mContext = context;
        // The list is kept by reference, so entries the caller adds or removes show up after
        // notifyDataSetChanged.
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
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.department_list_item, parent, false);
            name = (TextView) convertView.findViewById(R.id.department_name);
            // The TextView itself is the tag, so a recycled row skips findViewById.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(mList.get(position).getName());
        // Both branches set the background and the text colour. A recycled row arrives with the
        // colours of its previous position, so dropping either branch would leave a stale
        // highlight.
        if (position == getSelectedItem()) {
            convertView.setBackgroundColor(Color.WHITE);
            name.setTextColor(0xFF2196F3);
        } else {
            convertView.setBackgroundColor(0xFFEEEEEE);
            name.setTextColor(0xFF333333);
        }
        return convertView;
    }

    /**
     * 选中项下标: 每个科室页面有自己的 public static selectedTypeItemNum,
     * 点击时先赋值再 notifyDataSetChanged.
     */
    private int getSelectedItem() {
        // Any context that is not a DepartmentSelActivity falls through to
        // Appintment_DepartmentSelActivity's field.
        return mContext instanceof DepartmentSelActivity ? DepartmentSelActivity.selectedTypeItemNum
                : Appintment_DepartmentSelActivity.selectedTypeItemNum;
    }
}
