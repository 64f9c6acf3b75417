/*
 * Shows one button per map, labelled with its ysxm value. Pressing it opens DoctorDetailActivity
 * with the map's ysdm as doctor_id and its HOS_ID, both read at click time from the map the
 * listener captured at binding.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valmelio.R;
import com.valmelio.ui.activity.DoctorDetailActivity;

import java.util.List;
import java.util.Map;

public class tableAdapter extends BaseAdapter {

    private View view;
    private List<Map<String,Object>> datas;
    private LayoutInflater inflater;
    private Context context;

    public tableAdapter(Context context, List<Map<String, Object>> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = inflater;
        // Gets the LayoutInflater that getView uses for rows from the given context.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas==null?1:datas.size();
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
        if (convertView == null){
            view = inflater.inflate(R.layout.table_item_layout, null);
            viewholder = new ViewHolder();
            viewholder.bt_doc = (Button) view.findViewById(R.id.bt_doc);
            view.setTag(viewholder);
        } else {
            view = convertView;
            viewholder = (ViewHolder) view.getTag();
        }
        // Final so the listener below captures this row's map; the listener is replaced on every
        // bind, keeping a recycled button tied to the row it shows.
        final Map<String, Object> data = datas.get(position);
        viewholder.bt_doc.setText(data.get("ysxm").toString());

        viewholder.bt_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // ysdm and HOS_ID must be non-null, or toString throws NullPointerException on
                    // the click.
                    String ysdm = data.get("ysdm").toString();
                    String hos_id = data.get("HOS_ID").toString();
                    Intent intent = new Intent(context,DoctorDetailActivity.class).putExtra("doctor_id",ysdm).putExtra("HOS_ID",hos_id);
                    context.startActivity(intent);
            }
        });

        return view;
    }

    public class ViewHolder {
        public Button bt_doc;
    }
}
