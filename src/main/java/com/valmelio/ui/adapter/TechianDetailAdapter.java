/*
 * Feeds a RecyclerView with one header, one row per map in the given list, and one footer, so list
 * index i shows at position i+1. Binding a row fills its two texts from DATE_SPACE and TIME_SPACE,
 * styles its booking button from HAS_YY, and stores the row's map as the button's tag. The footer
 * shows the GOOD value that row binding copies from the list's first map into a shared field.
 * Pressing an enabled button starts the booking screen with extras read from the tagged map, or
 * opens the real-name screen when UserConfig holds no id.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.activity.NameAuthenticationActivity;
import com.valmelio.ui.activity.appointment_info_list;
import com.valmelio.utils.DataUtils;

import java.util.List;
import java.util.Map;

/**
 *
 *  技师详情列表适配器
 */
public class TechianDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<Map<String, Object>> datas;
    /**
     * View type codes, returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    /**
     * Written during item binding and read by the footer, so the footer text stays blank if the
     * footer binds before any row has been bound.
     */
    private String good = "";

    public TechianDetailAdapter(List<Map<String, Object>> datas,Context context){
        this.datas = datas;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        switch (viewType) {
            case TYPE_HEAD:
                view = inflater.inflate(R.layout.layout_thechian_head, parent, false);
                viewHolder = new HeadVH(view);
                break;
            case TYPE_ITEM:
                view = inflater.inflate(R.layout.jsdetail_layout, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = inflater.inflate(R.layout.layout_thechian_footer, parent, false);
                viewHolder = new FooterVH(view);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_HEAD:
                break;
            case TYPE_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Shifts past the header: position 1 reads datas.get(0), and position 3 reads
                // datas.get(2).
                int postion = position-1;
                Map<String,Object>map = datas.get(postion);
                String create_date = (String) map.get("CREATE_DATE");
                String time_space = (String) map.get("TIME_SPACE");
                String date = (String) map.get("DATE_SPACE");
                // Every item bind copies the first map's GOOD, not this row's, into the field the
                // footer reads.
                good = (String)datas.get(0).get("GOOD");
                // Unboxing cast: a missing HAS_YY or a value that is not an Integer throws at bind
                // time.
                int has_yy = (int)map.get("HAS_YY");
                itemViewHolder.time_sw.setText(date);
                itemViewHolder.tech_dz_sw.setText(time_space);
                // Only 0 and 1 are handled; any other value leaves the button as a recycled holder
                // last set it.
                if(has_yy==0){
                    itemViewHolder.yy_sw.setClickable(false);
                        itemViewHolder.yy_sw.setBackgroundResource(R.drawable.disselect);
                }
                if(has_yy==1){
                    itemViewHolder.yy_sw.setClickable(true);
                    itemViewHolder.yy_sw.setBackgroundResource(R.drawable.select);
                }
                // The click listener is created once per holder, so this tag is how it finds the
                // map of the row currently bound.
                itemViewHolder.yy_sw.setTag(map);
                break;
            case TYPE_FOOTER:
                FooterVH footerVH = (FooterVH)holder;
                footerVH.good.setText(good);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted: 3 maps give 5 positions, and a null list still
        // gives 2.
        return datas == null ? 2 : datas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, the last position is the footer, and everything between is an
        // item; with 3 maps, positions 1 to 3 are items and 4 is the footer.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position < getItemCount() - 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }


    /**
     * Header holder with no bound views; the header layout shows as inflated.
     */
    class HeadVH extends RecyclerView.ViewHolder {

        public HeadVH(View itemView) {
            super(itemView);
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView time_sw;
        TextView tech_dz_sw;
        Button yy_sw;

        public ItemViewHolder(View itemView) {
            super(itemView);
            time_sw = (TextView)itemView.findViewById(R.id.time_sw);
            tech_dz_sw = (TextView)itemView.findViewById(R.id.tech_dz_sw);
            yy_sw = (Button)itemView.findViewById(R.id.yy_sw);
            yy_sw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Booking needs a non-null, non-empty id from UserConfig; otherwise the else
                    // branch shows a short toast and opens NameAuthenticationActivity.
                    if(UserConfig.getHisId(context)!=null&&UserConfig.getHisId(context).length()!=0){
                        Map<String,Object> map = (Map<String, Object>) yy_sw.getTag();
                        String JS_NAME = (String) map.get("NAME");
                        // TIME does not come from the row; it is whatever DataUtils.getTomorrow
                        // returns at click time.
                        String TIME = DataUtils.getTomorrow();
                        String JS_ID = (String) map.get("ID");
                        String TIME_SPACE = (String) map.get("TIME_SPACE");
                        String TYPE_ID = (String) map.get("TYPE_ID");
                        String TYPE = (String) map.get("TYPE");
                        String TYPE_NAME = (String) map.get("TYPE_NAME");
                        String realDate = (String) map.get("DATE_SPACE");
                        String DOC_ID = (String) map.get("DOC_ID");
                        // Receivers must read these exact keys: type_id and type_name are lower
                        // case, and CREATE_DATE carries the row's DATE_SPACE, not its CREATE_DATE.
                        Intent in = new Intent(context,appointment_info_list.class);
                        in.putExtra("NAME",JS_NAME);
                        in.putExtra("TIME",TIME);
                        in.putExtra("ID",JS_ID);
                        in.putExtra("TIME_SPACE",TIME_SPACE);
                        in.putExtra("type_id",TYPE_ID);
                        in.putExtra("TYPE",TYPE);
                        in.putExtra("type_name", TYPE_NAME);
                        in.putExtra("CREATE_DATE",realDate);
                        in.putExtra("DOC_ID",DOC_ID);

                        context.startActivity(in);
                        // Empties the caller's list after the booking screen starts and tells the
                        // RecyclerView, which then shows only the header and footer.
                        datas.clear();
                        notifyDataSetChanged();
                    }else {
                        Toast.makeText(context,"请先实名",Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context,NameAuthenticationActivity.class));
                    }
                }
            });
        }
    }

    /**
     * Footer holder; its only view is the text that shows the stored GOOD value.
     */
    class FooterVH extends RecyclerView.ViewHolder{

        private TextView good;

        public FooterVH(View itemView) {
            super(itemView);
            good = (TextView) itemView.findViewById(R.id.tech_good);

        }
    }
}
