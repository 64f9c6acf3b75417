/*
 * Shows Doctor objects as rows with a photo, name, title and remark. It uses a ViewHolder so that
 * a recycled row skips its view lookups. getView refills every field on each call, because a
 * recycled row still holds another doctor's data. The photo goes through App.imageLoader with
 * App.options, while the three texts are set directly from the Doctor getters.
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
import com.valmelio.data.Doctor;

import java.util.List;

/**
 * 医生列表: 与 DoctorListAdapter 同一行布局, 数据是 Doctor
 */
public class DoctorAdapter extends BaseAdapter {

    private Context context;
    private List<Doctor> datas;

    public DoctorAdapter(Context context, List<Doctor> datas) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.doctor_list_item, parent, false);
            viewholder.doctor_icon = (ImageView) convertView.findViewById(R.id.doctor_icon);
            viewholder.doctor_name = (TextView) convertView.findViewById(R.id.doctor_name);
            viewholder.doctor_zy = (TextView) convertView.findViewById(R.id.doctor_zy);
            viewholder.doctor_remark = (TextView) convertView.findViewById(R.id.doctor_remark);
            // The holder rides on the row as its tag and is read back with getTag whenever
            // ListView hands this row in again as convertView.
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Position indexes straight into datas, so getCount and this lookup must see the same
        // list.
        Doctor doctor = datas.get(position);
        // USER_ICON 是完整地址
        App.imageLoader.displayImage(doctor.getImgUrl(), viewholder.doctor_icon, App.options);
        viewholder.doctor_name.setText(doctor.getName());
        viewholder.doctor_zy.setText(doctor.getTitle());
        viewholder.doctor_remark.setText(doctor.getRemark());
        return convertView;
    }

    /**
     * Holds one row's four child views; one instance is made per inflated row and lives as long as
     * that row.
     */
    protected class ViewHolder {
        protected ImageView doctor_icon;
        protected TextView doctor_name;
        protected TextView doctor_zy;
        protected TextView doctor_remark;
    }
}
