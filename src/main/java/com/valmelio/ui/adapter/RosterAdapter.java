/*
 * Shows schedule slots as ListView rows, each a map with date, shift, label and fee, plus an order
 * button. Tapping the button checks login first and then real-name status, opening LoginActivity
 * or NameAuthenticationActivity when either is missing. Otherwise it opens AppointmentInfoActivity
 * with the slot's values as extras. The add, remove and clear helpers change the shared list and
 * call notifyDataSetChanged so the ListView redraws.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.activity.AppointmentInfoActivity;
import com.valmelio.ui.activity.LoginActivity;
import com.valmelio.ui.activity.NameAuthenticationActivity;

import java.util.List;
import java.util.Map;

public class RosterAdapter extends BaseAdapter {

    public static final Integer MAIN = 0;
    public static final Integer MY = 1;

    private Context mContext;
    private List<Map<String, Object>> mList;
    private BitmapUtils bitmapUtils;

    public RosterAdapter(Context context, List<Map<String, Object>> list) {
        super();
        this.mContext = context;
        this.mList = list;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // mList must not be null: the constructor keeps it as given, and its size is read here
        // directly.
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
        ViewHolder holder;

        // Views are inflated once per recycled row, with the holder stored in the tag so reuse
        // skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_roster, null);
            holder.item_date = (TextView) convertView.findViewById(R.id.item_date);
            holder.item_fee = (TextView) convertView.findViewById(R.id.item_fee);
            holder.item_order = (Button) convertView.findViewById(R.id.item_order);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map<String, Object> data = mList.get(position);
        // Each of these six keys is read with toString, which throws NullPointerException when the
        // key is missing. week is only cast, so a missing week shows as the text "null".
        final String rq = data.get("RQ").toString();
        final String bc = data.get("BC").toString();
        final String value = data.get("value").toString();
        final String ghmoney = data.get("ghmoney").toString();
        final String office_id = data.get("office_id").toString();
        final String doctor_id = data.get("doctor_id").toString();
        String week = (String) data.get("week");

        holder.item_date.setText(rq + " " + week + " " + bc);
        holder.item_fee.setText(value + "  " + ghmoney + "元");

        holder.item_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user counts as logged in when a stored password hash exists. Login is checked
                // before real-name status, so a logged-out user goes to the login screen first.
                if(TextUtils.isEmpty(UserConfig.getUserPasswordMd5(mContext))){
                    Toast.makeText(mContext, "未登录，请先登录", Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
                }else if(UserConfig.getHisId(mContext)==null||
                        UserConfig.getHisId(mContext).length()==0){
                    Toast.makeText(mContext, "未实名认证，请先实名", Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent(mContext,NameAuthenticationActivity.class));
                }else{
                    // ID is read only on this path, so a missing ID throws only when the order
                    // goes through.
                    String id = data.get("ID").toString();
                    mContext.startActivity(new Intent(mContext, AppointmentInfoActivity.class)
                            .putExtra("rq", rq)
                            .putExtra("bc", bc)
                            .putExtra("value", value)
                            .putExtra("ghmoney", ghmoney)
                            .putExtra("ID", id)
                            .putExtra("office_id", office_id)
                            .putExtra("doctor_id", doctor_id));
                }
            }
        });
        return convertView;
    }

    public void add(Map<String, Object> map) {

        // A single map is inserted at index 0, which moves the existing rows down by one.
        mList.add(0, map);
        notifyDataSetChanged();
    }

    /**
     * Appends each map in order at the end; an empty list only triggers a redraw, and a null list
     * throws NullPointerException.
     */
    public void add(List<Map<String, Object>> datas) {
        if (datas.size() > 0) {

            for (int i = 0; i < datas.size(); i++) {
                mList.add(datas.get(i));
            }
        }

        notifyDataSetChanged();
    }

    public void remove(int position) {

        // A position outside the list throws IndexOutOfBoundsException before any redraw.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    protected class ViewHolder {
        protected TextView item_date;
        protected TextView item_fee;
        protected Button item_order;
    }

}
