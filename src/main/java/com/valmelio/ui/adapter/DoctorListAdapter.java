/*
 * Binds a list of doctor maps to doctor_list_item rows for a ListView. Each map must hold
 * doctor_icon (an image address loaded through App.imageLoader), doctor_name, doctor_zy and
 * doctor_remark. A ViewHolder stored in each row's tag lets recycled rows skip the findViewById
 * lookups.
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

import java.util.List;
import java.util.Map;

/**
 * Description : 医生Adapter
 */
public class DoctorListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller's edits appear after notifyDataSetChanged; null shows an
     * empty list.
     */
    private List<Map<String,Object>> datas;
    private LayoutInflater inflater;
    /**
     * Reused across getView calls; it only ever holds the row returned last.
     */
    private View view;

    public DoctorListAdapter(Context context, List<Map<String,Object>> datas){
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas==null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas==null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated only when no recycled view is offered, and its holder is attached
        // as the tag.
        if (convertView == null) {
            viewholder = new ViewHolder();
            view = inflater.inflate(R.layout.doctor_list_item, null);
            viewholder.doctor_icon = (ImageView) view.findViewById(R.id.doctor_icon);
            viewholder.doctor_remark = (TextView)view.findViewById(R.id.doctor_remark);
            viewholder.doctor_name = (TextView)view.findViewById(R.id.doctor_name);
            viewholder.doctor_zy = (TextView)view.findViewById(R.id.doctor_zy);
            view.setTag(viewholder);
        } else {
            view = convertView;
            viewholder = (ViewHolder) view.getTag();
        }
        // Each key is read with toString(), so a missing key throws a NullPointerException for
        // that row.
        Map<String,Object> data = datas.get(position);
        App.imageLoader.displayImage(data.get("doctor_icon").toString(), viewholder.doctor_icon, App.options);
        viewholder.doctor_name.setText(data.get("doctor_name").toString());
        viewholder.doctor_zy.setText(data.get("doctor_zy").toString());
        viewholder.doctor_remark.setText(data.get("doctor_remark").toString());
        return view;
    }

    protected class ViewHolder {
        protected ImageView doctor_icon;
        protected TextView doctor_remark;
        protected TextView doctor_name;
        protected TextView doctor_zy;
    }
}
