/*
 * Binds each map of a list to an inflated row that shows a remote icon and three texts. When
 * ListView passes in a recycled row, the adapter reuses that row and the holder kept in its tag.
 * The icon is loaded through App.imageLoader with App.options from the doctor_icon value.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.util.Log;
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

public class TechnicianListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, Object>> datas;
    /**
     * Shared across getView calls; it only holds the row being returned by the current call.
     */
    private View view;


    public TechnicianListAdapter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows no rows, and getItem likewise answers null.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup arg2) {
        ViewHolder viewholder;
        // A new row is inflated and its views looked up once; later binds of the same row reuse
        // the holder from its tag.
        if (convertview == null) {
            viewholder = new ViewHolder();
            view = inflater.inflate(R.layout.doctor_list_item, null);
            viewholder.doctor_icon = (ImageView) view.findViewById(R.id.doctor_icon);
            viewholder.doctor_remark = (TextView) view.findViewById(R.id.doctor_remark);
            viewholder.doctor_name = (TextView) view.findViewById(R.id.doctor_name);
            viewholder.doctor_zy = (TextView) view.findViewById(R.id.doctor_zy);
            view.setTag(viewholder);
        } else {
            view = convertview;
            viewholder = (ViewHolder) view.getTag();
        }
        Map<String,Object> data = datas.get(position);

        // The cast throws ClassCastException if doctor_icon is not a String.
        Log.i("url",(String)data.get("doctor_icon"));
        App.imageLoader.displayImage(data.get("doctor_icon").toString(),viewholder.doctor_icon,App.options);

        // Each key must be present with a non-null value, or toString throws NullPointerException.
        viewholder.doctor_name.setText(data.get("doctor_name").toString());
        viewholder.doctor_zy.setText(data.get("doctor_zy").toString());
        viewholder.doctor_remark.setText(data.get("doctor_remark").toString());

        return view;
    }

    protected class ViewHolder {
        protected ImageView doctor_icon;
        protected TextView doctor_name;
        protected TextView doctor_zy;
        protected TextView doctor_remark;


    }

}
