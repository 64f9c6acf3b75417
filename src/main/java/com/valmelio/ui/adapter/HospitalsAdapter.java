/*
 * Shows each Hospital as a row with its name and a picture loaded from a fixed server prefix plus
 * the hospital's picture path, reusing row views through a ViewHolder kept in the row tag.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelio.R;
import com.valmelio.models.Hospital;

import java.util.List;

public class HospitalsAdapter extends BaseAdapter {

    Context context;

    List<Hospital> datas;

    public HospitalsAdapter(List<Hospital> datas, Context context) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size is called on it directly.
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // Only a fresh row does the inflate and child lookups; a recycled row takes its holder
        // from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.hospitalslist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.text = ((TextView) view.findViewById(R.id.text));
            viewHolder.pic_path = ((ImageView) view.findViewById(R.id.pic_path));
            viewHolder.linearlayout_Five_hospitals = (LinearLayout) view.findViewById(R.id.linearlayout_Five_hospitals);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Hospital hospital = datas.get(position);
        viewHolder.text.setText(hospital.getHos_name());

        // A new loader is made per bind; ic_default shows while the picture loads and when it
        // fails.
        BitmapUtils bitmapHg = new BitmapUtils(context);

        bitmapHg.configDefaultLoadingImage(R.drawable.ic_default);

        bitmapHg.configDefaultLoadFailedImage(R.drawable.ic_default);

        bitmapHg.display(viewHolder.pic_path, "http://203.0.113.10:8080/app/"+hospital.getHos_pic());

        return view;
    }

    class ViewHolder{
        TextView text;
        ImageView pic_path;
        LinearLayout linearlayout_Five_hospitals;
    }

    /**
     * Empties the same list object passed to the constructor, then redraws so the view shows no
     * rows.
     */
    public void notifyDatachange() {
        this.datas.clear();
        this.datas.remove(datas);
        this.notifyDataSetChanged();
    }
}
