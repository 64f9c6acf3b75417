/*
 * Shows one row per group of paid orders. Each entry of total_list is a list of maps, and only
 * that group's first map supplies the row's time, doctor and serial-number text. Tapping a row
 * hands the whole group to AfterPayDetailActivity under the extra key "pay_by_liuShuHao". Rows use
 * the no_pay_yizhu layout and its NoPayYiViewHolder.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.activity.AfterPayDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *已支付医嘱的适配器；
 */

public class PayYiZhuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = PayYiZhuAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * One outer entry per row; each inner list needs at least one map, because binding reads index
     * 0.
     */
    private List<List<Map<String,Object>>> total_list;

    public PayYiZhuAdapter(Context context, List<List<Map<String,Object>>> total_list) {
        this.mContext = context;
        this.total_list = total_list;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.no_pay_yizhu,parent,false);
        return new NoPayYiViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NoPayYiViewHolder viewHolder = (NoPayYiViewHolder) holder;
        Log.i(TAG,"toal_list = "+total_list);
        // Only the group's first map is read, so an empty inner list throws
        // IndexOutOfBoundsException here. The values are cast to String, so a non-String value
        // under these keys throws ClassCastException.
        Map<String,Object> map = total_list.get(position).get(0);
        String date = (String) map.get("YZKLSJ");
        String name = (String) map.get("KLYSXM");
        String liu_shui_hao = (String) map.get("GHLSH");
        viewHolder.tv_shijian.setText("医嘱开单时间 : "+date);
        viewHolder.tv_doc_name.setText("开单医生姓名 : "+name);
        viewHolder.tv_liu_shui_hao.setText("挂号流水号 : "+liu_shui_hao);

        // 点击后把该条目的医嘱列表传给详情页
        viewHolder.ll_no_pay_yiZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, AfterPayDetailActivity.class);
                // The inner list must be an ArrayList at runtime or this cast throws
                // ClassCastException. The position used is the one captured when this row was
                // bound.
                intent.putParcelableArrayListExtra("pay_by_liuShuHao", (ArrayList) total_list.get(position));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return total_list == null ? 0:total_list.size();
    }


    class NoPayYiViewHolder extends RecyclerView.ViewHolder{


        TextView tv_shijian;
        TextView tv_doc_name;
        TextView tv_liu_shui_hao;
        TextView tv_total_money;
        TextView tv_lei_bie;
        TextView tv_count;
        LinearLayout ll_no_pay_yiZhu;

        public NoPayYiViewHolder(View itemView) {
            super(itemView);

            // Views are found once per holder, so rebinding a recycled row only sets text and the
            // listener.
            tv_shijian = (TextView) itemView.findViewById(R.id.tv_shijian);
            tv_doc_name = (TextView) itemView.findViewById(R.id.tv_doc_name);
            tv_liu_shui_hao = (TextView) itemView.findViewById(R.id.tv_liu_shui_hao);
            ll_no_pay_yiZhu = (LinearLayout) itemView.findViewById(R.id.ll_no_pay_yiZhu);
        }
    }
}
