/*
 * Binds a list of appointment records, each a string-keyed map, to rows showing hospital, doctor,
 * patient, date, time, a doctor photo and a status label, and lets the user cancel an appointment
 * from its row. getView styles each row's cancel control from AM_STATUS and stores the row's map
 * as that control's tag. onClick reads the map back, copies its fields into body parameters and
 * passes them to RequestUtils.cancelYY with the adapter itself as the callback. onSuccess parses
 * the JSON reply and either notifies the OnCancelListener given at construction or shows the
 * server's error text in a toast.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalizationInfoAdapter extends BaseAdapter implements View.OnClickListener ,RequestInterf {
    private Context context;
    private List<Map<String, Object>> datas;
    private LayoutInflater layoutInflater;
    /**
     * Holds the row that getView is binding; getView writes it and returns it within the same
     * call, so its value only matters during that call.
     */
    private View view;
    /**
     * Must be non-null by the time a cancel reply with status "0" arrives, since onSuccess calls
     * it without a check.
     */
    private OnCancelListener cancelListener;
    private TextView cancelTV;

    public HospitalizationInfoAdapter(List<Map<String, Object>> datas, Context context, OnCancelListener listener) {
        this.datas = datas;
        this.context = context;
        // Built once from the context and reused for every row that has to be inflated.
        layoutInflater = LayoutInflater.from(context);
        this.cancelListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null list; otherwise i must lie in 0..size-1.
        return datas == null ? null : datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so a row is inflated and its child views
        // are looked up once and cached in a ViewHolder kept as the row's tag; recycled rows reuse
        // that holder and skip the lookups.
        if (view == null){
            // Inflating with a null parent means the item root's layout parameters are not
            // resolved against the list.
            this.view = layoutInflater.inflate(R.layout.tech_yy_list_item, null);

            holder = new ViewHolder();

            holder.hos_na = (TextView) this.view.findViewById(R.id.hos_na);
            holder.tech_na = (TextView) this.view.findViewById(R.id.tech_na);
            holder.patient_na = (TextView) this.view.findViewById(R.id.patient_na);
            holder.tech_date = (TextView) this.view.findViewById(R.id.tech_date);
// 预约时间
            holder.tech_time = (TextView) this.view.findViewById(R.id.tech_time);
// 预约状态
            holder.tech_status = (TextView) this.view.findViewById(R.id.tech_status);
            holder.iv = (ImageView) this.view.findViewById(R.id.iv);
//取消预约
            holder.cancelTV = (TextView) this.view.findViewById(R.id.cancelTV);

            this.view.setTag(holder);
        } else {
            this.view = view;

            holder = (ViewHolder) this.view.getTag();
        }

        // Each value below is turned into text with toString, so a row whose map lacks any of
        // these keys throws a NullPointerException; every record must carry all of them.
        Map<String, Object> data = datas.get(i);

        // A new loader is made on every bind; photo_unlogin shows while the photo loads and when
        // it fails, and the DOCTOR_IMG path is appended to a fixed server prefix.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.photo_unlogin);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_unlogin);
        bitmapUtils.display(holder.iv,
                "http://203.0.113.10:8080/app/" + data.get("DOCTOR_IMG").toString());


        holder.hos_na.setText(data.get("HOS_NAME").toString());

        holder.tech_na.setText(data.get("DOCTOR_NAME").toString());

        holder.patient_na.setText(data.get("PATIENT_NAME").toString());

        holder.tech_date.setText(data.get("AM_DATE").toString());

        holder.tech_time.setText(data.get("AM_TIME").toString());
// 预约状态 AM_STATUS 审核状态(0待审核、1审核通过、2审核失败、3已过期、4取消预约)

        int status = (int) data.get("AM_STATUS");

        // setOnClickListener makes the view clickable, so it goes before the clickable state is set
        holder.cancelTV.setOnClickListener(this);

        // AM_STATUS must be stored as an Integer for the cast above to work. Statuses 0 and 1
        // leave cancel enabled with blue text on the green-stroke background; 2, 3, 4 and any
        // other value turn it grey and unclickable, e.g. status 3 gives grey text and
        // setClickable(false). Every branch sets the cancel control's color, background and
        // clickable state, so a recycled row never keeps the previous row's look.
        if (status == 0){
            holder.tech_status.setText("待审核");
            holder.tech_status.setTextColor(ContextCompat.getColor(context,R.color.blue2));
            holder.cancelTV.setTextColor(ContextCompat.getColor(context,R.color.blue));
            holder.cancelTV.setBackgroundResource(R.drawable.shape_green_stroke);
            holder.cancelTV.setClickable(true);
        }else if (status == 1 ){
            holder.tech_status.setText("审核通过");
            holder.tech_status.setTextColor(ContextCompat.getColor(context,R.color.blue));
            holder.cancelTV.setTextColor(ContextCompat.getColor(context,R.color.blue));
            holder.cancelTV.setBackgroundResource(R.drawable.shape_green_stroke);
            holder.cancelTV.setClickable(true);
        }else if (status == 2){
            holder.tech_status.setText("审核失败");
            holder.tech_status.setTextColor(ContextCompat.getColor(context,R.color.red));
            holder.cancelTV.setTextColor(ContextCompat.getColor(context,R.color.gray));
            holder.cancelTV.setBackgroundResource(R.drawable.shape_gray_stroke);
            holder.cancelTV.setClickable(false);
        }else if (status == 3){
            holder.tech_status.setText("已过期");
            holder.tech_status.setTextColor(ContextCompat.getColor(context,R.color.back_gray));
            holder.cancelTV.setTextColor(ContextCompat.getColor(context,R.color.gray));
            holder.cancelTV.setBackgroundResource(R.drawable.shape_gray_stroke);
            holder.cancelTV.setClickable(false);
        }else if (status == 4){
            holder.tech_status.setText("已取消预约");
            holder.tech_status.setTextColor(ContextCompat.getColor(context,R.color.back_gray));
            holder.cancelTV.setClickable(false);
            holder.cancelTV.setTextColor(ContextCompat.getColor(context,R.color.gray));
            holder.cancelTV.setBackgroundResource(R.drawable.shape_gray_stroke);
            holder.cancelTV.setClickable(false);
        }else {
            holder.tech_status.setText("");
            holder.cancelTV.setTextColor(ContextCompat.getColor(context,R.color.gray));
            holder.cancelTV.setBackgroundResource(R.drawable.shape_gray_stroke);
            holder.cancelTV.setClickable(false);
        }

        // Stored on every bind so onClick can recover which appointment was tapped; a recycled
        // control would otherwise still carry the previous row's map.
        holder.cancelTV.setTag(data);

        return this.view;
    }


    @Override
    public void onClick(View v) {
        // Only the cancel control registers this listener, and getView makes it unclickable for
        // statuses other than 0 and 1, so touch taps reach here only for those two statuses.
        switch (v.getId()){
            case R.id.cancelTV:
                cancelTV = (TextView) v.findViewById(R.id.cancelTV);
                // The tag is the map set in getView; the casts below expect String values except
                // AM_STATUS and row_number, which must be Integers, or a ClassCastException is
                // thrown; a missing number key fails on unboxing.
                Map<String,Object> data = (Map<String, Object>) v.getTag();

                String HOS_ID = (String) data.get("HOS_ID");
                String USER_ID = (String) data.get("USER_ID");
                int AM_STATUS = (int) data.get("AM_STATUS");
                String AM_CODE = (String) data.get("AM_CODE");
                String HOS_NAME = (String) data.get("HOS_NAME");
                String AM_ID = (String) data.get("AM_ID");
                String DOCTOR_NAME = (String) data.get("DOCTOR_NAME");
                String DOC_TYPE_ID = (String) data.get("DOC_TYPE_ID");
                String USER_NAME = (String) data.get("USER_NAME");
                String DOCTOR_IMG = (String) data.get("DOCTOR_IMG");
                int row_number = (int) data.get("row_number");
                String AM_TYPE = (String) data.get("AM_TYPE");
                String AM_TIME = (String) data.get("AM_TIME");
                String AM_DATE = (String) data.get("AM_DATE");
                String AM_EXPERT = (String) data.get("AM_EXPERT");

                // Every field of the record is sent back as a body parameter; numbers become text
                // by concatenation with an empty string, e.g. status 1 is sent as "1".
                RequestParams params = new RequestParams();


                params.addBodyParameter("HOS_ID",HOS_ID);
                params.addBodyParameter("USER_ID",USER_ID);
                params.addBodyParameter("AM_STATUS",AM_STATUS+"");
                params.addBodyParameter("AM_CODE",AM_CODE);
                params.addBodyParameter("HOS_NAME",HOS_NAME);
                params.addBodyParameter("AM_ID",AM_ID);
                params.addBodyParameter("DOCTOR_NAME",DOCTOR_NAME);
                params.addBodyParameter("DOC_TYPE_ID",DOC_TYPE_ID);
                params.addBodyParameter("USER_NAME",USER_NAME);
                params.addBodyParameter("DOCTOR_IMG",DOCTOR_IMG);
                params.addBodyParameter("row_number",row_number+"");
                params.addBodyParameter("AM_TYPE",AM_TYPE);
                params.addBodyParameter("AM_TIME",AM_TIME);
                params.addBodyParameter("AM_DATE",AM_DATE);
                params.addBodyParameter("AM_EXPERT",AM_EXPERT);

                // The adapter passes itself as the RequestInterf for this request.
                new RequestUtils(this).cancelYY(params);

                break;
        }
    }

    /**
     * Called once for each cancel reply whose status is "0"; the adapter never changes its own
     * list, so refreshing the rows is left to the listener.
     */
    public interface OnCancelListener {
        void onSuccess();
    }

    /**
     * Caches the row's child views; it is stored as the row tag in getView.
     */
    class ViewHolder {
        public TextView hos_na, tech_na, patient_na, tech_date,tech_time,tech_status,cancelTV;
        public ImageView iv;
    }

    /**
     * Starting and failing requests give no visible feedback, so a failed cancel leaves the row as
     * it was.
     */
    @Override
    public void onStart(Integer tag) {

    }

    @Override
    public void onFailure(Integer tag) {

    }

    @Override
    public void onSuccess(Integer tag, String result, Map<String, Object> maps) {
        // The reply must be a JSON object with a "status" field: "0" means cancelled and "-1"
        // shows the "error" text; any other or missing status matches neither branch and is
        // ignored, and unparseable text only prints a stack trace.
        try {
            JSONObject jsonObject = new JSONObject(result);

            L.d("cancel","result = "+result);

            String status = jsonObject.optString("status");

            if (status.equals("0")){
                cancelListener.onSuccess();
            }else if (status.equals("-1")){
                Toast.makeText(context,jsonObject.optString("error"),Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
