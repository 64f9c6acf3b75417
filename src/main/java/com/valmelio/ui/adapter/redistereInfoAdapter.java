/*
 * Binds each map to an inflated registration row of five texts. Each text comes from toString of
 * registere_fee, registere_time, hospital_name, paitent_visits or payment_status, so values of any
 * type display. A recycled row brings its holder in its tag, so view lookups happen once per
 * inflated row.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.R;

import java.util.List;
import java.util.Map;

public class redistereInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, Object>> datas;
    /**
     * Shared across getView calls; it only holds the row being returned.
     */
    private View view;

    public redistereInfoAdapter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives no rows, and getItem returns null.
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
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder viewHolder ;
        // Only a new row is inflated and searched; a recycled row reuses the holder from its tag.
        if (convertview == null) {
            view = inflater.inflate(R.layout.registere_info_item, null);
            viewHolder = new ViewHolder();
            viewHolder.registere_fee = (TextView) view.findViewById(R.id.registere_fee);
            viewHolder.registere_time = (TextView)view.findViewById(R.id.registere_time);
            viewHolder.hospital_name = (TextView) view.findViewById(R.id.hospital_name);
            viewHolder.paitent_visits = (TextView) view.findViewById(R.id.paitent_visits);
            viewHolder.payment_status = (TextView) view.findViewById(R.id.payment_status);
            view.setTag(viewHolder);
        } else {
            view = convertview;
            viewHolder =(ViewHolder) view.getTag();
        }


        // Each of the five keys must map to a non-null value, or toString throws
        // NullPointerException.
        Map<String,Object> data = datas.get(position);

        viewHolder.registere_fee.setText(data.get("registere_fee").toString());
        viewHolder.registere_time.setText(data.get("registere_time").toString());
        viewHolder.hospital_name.setText(data.get("hospital_name").toString());
        viewHolder.paitent_visits.setText(data.get("paitent_visits").toString());
        viewHolder.payment_status.setText(data.get("payment_status").toString());


        return view;
    }

    /**
     * Inner holder; within this class it shadows the package-level ViewHolder.
     */
    class ViewHolder{

        public TextView registere_fee;
        public TextView registere_time;
        public TextView hospital_name;
        public TextView paitent_visits;
        public TextView payment_status;



    }
}
