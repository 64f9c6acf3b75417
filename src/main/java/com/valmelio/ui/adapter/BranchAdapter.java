/*
 * List adapter for branches. Each row shows the branch name and an image loaded through
 * App.imageLoader from a server base URL plus the branch's relative image path. Recycled rows keep
 * a ViewHolder in their tag, and getItem returns the Branch at that position, so click handlers
 * can read its id.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.data.Branch;

import java.util.List;

/**
 * 院区列表: 图片和名称, getItem 返回 Branch
 */
public class BranchAdapter extends BaseAdapter {

    private Context context;
    private List<Branch> datas;

    public BranchAdapter(Context context, List<Branch> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            // Only new rows are inflated; a recycled row reuses the views already stored in its
            // holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.branch_list_item, parent, false);
            viewholder.branch_img = (ImageView) convertView.findViewById(R.id.branch_img);
            viewholder.branch_name = (TextView) convertView.findViewById(R.id.branch_name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        Branch branch = datas.get(position);
        // FILE_PATH 与医院列表 (HospitalsAdapter) 的图片一样是相对路径
        App.imageLoader.displayImage("http://203.0.113.10:8080/app/" + branch.getImg(), viewholder.branch_img, App.options);
        viewholder.branch_name.setText(branch.getName());
        return convertView;
    }

    protected class ViewHolder {
        protected ImageView branch_img;
        protected TextView branch_name;
    }
}
