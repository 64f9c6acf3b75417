/*
 * Lists appointment ("yy"/"YY") and registration ("gh"/"GH") records for a ListView, each held as
 * a map of string-keyed values. getView labels each row by type, shades the scan icon by comparing
 * AM_DATE with today, and relabels any row whose date has passed. Tapping the icon opens
 * CommonScanActivity in QR mode only on the appointment day; on other days it shows a toast
 * instead. Today is read once in the constructor as niToday, and flag records that the scan screen
 * was opened.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelio.R;
import com.valmelio.ui.saoma.CommonScanActivity;
import com.valmelio.ui.saoma.Constant;
import com.valmelio.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RegisteredinformationAdapter extends BaseAdapter {

    private static final String TAG = RegisteredinformationAdapter.class.getSimpleName();

    /**
     * Set to true when a tap opens the scan screen; nothing in this class sets it back to false.
     */
    public boolean flag = false;
    private List<Map<String, Object>> datas;
    private Context c;
    private LayoutInflater ml;
    /**
     * Holds the row view that getView last built or reused, and is what getView returns.
     */
    private View view;

    private String today;
    /**
     * Compared against AM_DATE with its slashes removed, so ordering is correct only if getToday
     * yields the same digits in the same order; Integer.parseInt throws unless the value is all
     * digits.
     */
    private int niToday;
    private DateFormat dateFormat;

    public RegisteredinformationAdapter(List<Map<String, Object>> datas,
                                        Context c) {
        super();
        this.datas = datas;
        this.c = c;
        this.ml = LayoutInflater.from(c);

        today = DateUtils.getToday();
        niToday = Integer.parseInt(today);
        // Matches the slash form of AM_DATE. Parsing and formatting with it drops the time of day.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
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

        ViewHolder holder;
        // Each row view is inflated once; the holder stored in its tag saves repeat findViewById
        // calls when the view is reused.
        if (convertView == null) {
            view = ml.inflate(R.layout.yygh_list_item_layout, null);
            holder = new ViewHolder();
            holder.hos_na1 = (TextView) view.findViewById(R.id.hos_na1);
            holder.patient_na1 = (TextView) view.findViewById(R.id.patient_na1);
            holder.tech_date1 = (TextView) view.findViewById(R.id.tech_date1);
            holder.tv_fee = (TextView) view.findViewById(R.id.tv_fee);
            holder.tv_yy_gh = (TextView) view.findViewById(R.id.tv_yy_gh);
            holder.iv_saoma = (ImageView) view.findViewById(R.id.iv_saoma);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final Map<String, Object> data = datas.get(position);
        // toString throws NullPointerException when HOS_NAME is absent, and the same holds for
        // AM_PRICE, PATIENT_NAME, AM_DATE and PAY_STATUS below.
        holder.hos_na1.setText(data.get("HOS_NAME").toString());

        final String yygh = (String) data.get("YY_GH");

        // Both letter cases of each type are accepted; yygh must be non-null because equals is
        // called on it.
        if(yygh.equals("yy") || yygh.equals("YY")){
            holder.tv_yy_gh.setText("预约");
            holder.tv_yy_gh.setTextColor(c.getResources().getColor(R.color.selected));
            holder.iv_saoma.setVisibility(View.VISIBLE);
            String time = (String) data.get("AM_DATE");
            // Removing the slashes turns yyyy/MM/dd into one yyyyMMdd integer, where an earlier
            // day is a smaller number. Past appointments get a grey icon, and today or later gets
            // blue.
            time = time.replace("/","");
            int appointTime = Integer.parseInt(time);
            if (appointTime<niToday) {
                holder.iv_saoma.setBackgroundColor(c.getResources().
                        getColor(R.color.back_gray));
            }else{
                holder.iv_saoma.setBackgroundColor(c.getResources().
                        getColor(R.color.blue));
            }
        }
        if(yygh.equals("gh")||yygh.equals("GH")){
            holder.tv_yy_gh.setText("挂号");
            holder.tv_yy_gh.setTextColor(c.getResources().getColor(R.color.select));
            // Registrations have no scan step, so the icon is hidden but still takes up its space.
            holder.iv_saoma.setVisibility(View.INVISIBLE);
        }

        String am_date =(String ) data.get("AM_DATE");


        try {
            // Both dates are midnight at the start of their day, so diff is positive only once
            // AM_DATE is over. This check runs last and overrides the label set above.
            Date dateFinish = dateFormat.parse(am_date);
            Date dateCurrent = dateFormat.parse(dateFormat.format(new Date()));
            // A one-day-old AM_DATE gives 86,400,000 ms, which is above 0, so the row is marked
            // void; the same day gives 0 and keeps its label. An unparsable AM_DATE only prints
            // the stack trace and keeps the earlier label.
            long diff = dateCurrent.getTime() - dateFinish.getTime();

            if (diff > 0){
                holder.tv_yy_gh.setText("已作废");
                holder.tv_yy_gh.setTextColor(ContextCompat.getColor(c,R.color.gray));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tv_fee.setText("挂号费: " + data.get("AM_PRICE").toString() + "元");
        holder.patient_na1.setText("就诊人："+data.get("PATIENT_NAME").toString());
        holder.tech_date1.setText(data.get("AM_DATE").toString());

        String ZT_ZFZT = data.get("PAY_STATUS").toString();

        // Final copy so the anonymous listener can reach this row's views.
        final ViewHolder holder2 = holder;

        holder.iv_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is read again when the icon is tapped, but it is compared with niToday
                // from construction, not with the current day.
                String time = (String)data.get("AM_DATE");
                time = time.replace("/","");
                int appointTime = Integer.parseInt(time);
                //当前日期等于预约日期
                if(niToday==appointTime){
                    Intent intent =new Intent();
                    intent.setClass(c, CommonScanActivity.class);
                    intent.putExtra("AM_CODE", data.get("AM_CODE").toString());
                    intent.putExtra("AM_ID", data.get("AM_ID").toString());
                    intent.putExtra(Constant.REQUEST_SCAN_MODE,Constant.REQUEST_SCAN_MODE_QRCODE_MODE);        //扫码挂号
                    c.startActivity(intent);
                    // Set after the scan screen starts, so callers can see this through getFlag.
                    flag = true;
                }
                //当前日期早于预约日期
                if(niToday<appointTime){
                    holder2.iv_saoma.setBackgroundColor(c.getResources().
                            getColor(R.color.back_gray));
                    Toast.makeText(c, "未到预约时间", Toast.LENGTH_SHORT).show();
                }
                //当前日期晚于预约日期
                if(niToday>appointTime){
                    holder2.iv_saoma.setBackgroundColor(c.getResources().
                            getColor(R.color.back_gray));
                    Toast.makeText(c, "预约时间已过期", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }


    /**
     * Redraws every row before returning, so each call also refreshes the list.
     */
    public boolean getFlag(){
        notifyDataSetChanged();
        return flag;
    }

    class ViewHolder {
        public TextView hos_na1;
        public TextView patient_na1;
        public TextView tech_date1;
        public TextView tv_fee;
        // 预约/挂号
        public TextView tv_yy_gh;
        ImageView iv_saoma;
    }

}
