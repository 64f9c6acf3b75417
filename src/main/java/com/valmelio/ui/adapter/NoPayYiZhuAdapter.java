/*
 * Shows one row per group of records, where total_list holds the groups and each row displays the
 * YZKLSJ, KLYSXM and GHLSH values from the group's first map. Tapping a row starts MZJFActivity
 * with that whole group attached as a parcelable array list extra under "no_pay_by_liuShuHao". The
 * row count and each bind are driven by total_list.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.activity.MZJFActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoPayYiZhuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Map<String, Object>> datas;
    private Context mContext;
    private List<List<Map<String, Object>>> total_list;
    private static final String TAG = NoPayYiZhuAdapter.class.getSimpleName();

    public NoPayYiZhuAdapter(Context context, List<Map<String, Object>> list, List<List<Map<String, Object>>> total_list) {
        this.mContext = context;
        this.datas = list;
        this.total_list = total_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the no_pay_yizhu row against the parent without attaching it, so the
        // RecyclerView attaches it itself.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.no_pay_yizhu, parent, false);

        return new NoPayYiViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        NoPayYiViewHolder viewHolder = (NoPayYiViewHolder) holder;

        Log.i(TAG,"toal_list = "+total_list);

        // Takes the group's first record, so every group must hold at least one map or get(0)
        // throws; the remaining records only travel with the click intent.
        Map<String, Object> map = total_list.get(position).get(0);

        String yzklsj = (String) map.get("YZKLSJ");
        String klysxm = (String) map.get("KLYSXM");
        String ghlsh = (String) map.get("GHLSH");

        viewHolder.tv_shijian.setText("医嘱开单时间 : "+yzklsj);
        viewHolder.tv_doc_name.setText("开单医生姓名 : "+klysxm);
        viewHolder.tv_liu_shui_hao.setText("挂号流水号 : "+ghlsh);

        // A new listener is attached on each bind, capturing this bind's position, so a recycled
        // row opens the group at its current index in total_list.
        viewHolder.ll_no_pay_yiZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(mContext, MZJFActivity.class);
                // The raw cast requires the group list to be an ArrayList, or a ClassCastException
                // is thrown at the tap.
                intent.putParcelableArrayListExtra("no_pay_by_liuShuHao", (ArrayList) total_list.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null total_list gives zero rows.
        return total_list == null ? 0 : total_list.size();
    }

    class NoPayYiViewHolder extends RecyclerView.ViewHolder {

        TextView tv_shijian;
        TextView tv_doc_name;
        TextView tv_liu_shui_hao;
        TextView tv_lei_bie;
        TextView tv_count;
        TextView tv_total_money;
        LinearLayout ll_no_pay_yiZhu;

        /**
         * Looks up the row's views once, when onCreateViewHolder inflates the row.
         */
        public NoPayYiViewHolder(View itemView) {
            super(itemView);

            tv_shijian = (TextView) itemView.findViewById(R.id.tv_shijian);
            tv_doc_name = (TextView) itemView.findViewById(R.id.tv_doc_name);
            tv_liu_shui_hao = (TextView) itemView.findViewById(R.id.tv_liu_shui_hao);
            ll_no_pay_yiZhu = (LinearLayout) itemView.findViewById(R.id.ll_no_pay_yiZhu);


        }
    }
}
