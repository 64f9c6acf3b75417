/*
 * Lists entries as ListView rows, each showing a name and an icon that App.imageLoader loads from
 * ICON_URL using App.options. Tapping a row's ll_liliao container opens
 * TechnicianAppointmentActivity with the entry's ID and NAME passed as "id" and "type_name".
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.activity.TechnicianAppointmentActivity;

import java.util.List;
import java.util.Map;

public class TechLBAdapter extends BaseAdapter {
    private List<Map<String, Object>> datas;
    private Context c;
    private LayoutInflater ml;
    /**
     * Holds the row view that getView last built or reused, and is what getView returns.
     */
    private View view;


    public TechLBAdapter(List<Map<String, Object>> datas, Context c) {
        super();
        this.datas = datas;
        this.c = c;
        this.ml = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Each row view is inflated once, with its holder stored in the tag so a reused view skips
        // the lookups.
        if (convertView == null) {
            view = ml.inflate(R.layout.tech_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.lb_name = (TextView) view.findViewById(R.id.lb_name);
            viewHolder.pic = (ImageView) view.findViewById(R.id.pic);
            viewHolder.ll_liliao = (LinearLayout) view.findViewById(R.id.ll_liliao);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final Map<String, Object> data = datas.get(position);
        // Values are read with toString, so a missing NAME, ICON_URL or ID throws
        // NullPointerException.
        viewHolder.lb_name.setText(data.get("NAME").toString());

        // A recycled row passes the same ImageView again, so the image request is made for this
        // row's URL on every bind.
        App.imageLoader.displayImage(data.get("ICON_URL").toString(), viewHolder.pic, App.options);

        viewHolder.ll_liliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this row's map, so a tap opens the entry the view was last
                // bound to.
                c.startActivity(new Intent(c, TechnicianAppointmentActivity.class)
                        .putExtra("id", data.get("ID").toString())
                        .putExtra("type_name", data.get("NAME").toString())
                );
            }
        });
        return view;
    }

    class ViewHolder {
        public TextView lb_name;
        public ImageView pic;
        public LinearLayout ll_liliao;
    }

}
