/*
 * Binds records, each a map of string values, to rows that label each field, and marks one row as
 * selected. The caller picks the selected index with setPosition; getView compares each row's
 * index with it and sets the select icon's selected state. setPosition does not redraw, so the
 * caller must refresh the list, for example with notifyDataSetChanged, for the change to show.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;

import java.util.List;
import java.util.Map;

/**
 * 未缴费就诊医嘱
 */
public class MZJFActivityAdapter extends BaseAdapter {

    private Context mContext;
    private List<Map<String, Object>> datas;
    /**
     * Index of the selected row; it starts at 0, so the first row is selected until setPosition
     * changes it, and a value outside 0..count-1 selects no row.
     */
    private int position = 0;

    public MZJFActivityAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem has no such guard and needs a non-null
        // list.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MZJFViewHolder viewHolder ;

        if (view == null){

            LayoutInflater inflater = LayoutInflater.from(mContext);

            // Passing the parent with attachToRoot false applies the parent's layout parameters
            // while leaving the attaching of the row to the list.
            view = inflater.inflate(R.layout.mzjf_layout,viewGroup,false);
            viewHolder = new MZJFViewHolder(view);

            view.setTag(viewHolder);

        }else {

            viewHolder = (MZJFViewHolder) view.getTag();
        }

        // Every value is cast to String, so a non-string value throws ClassCastException; a
        // missing key gives null, which the labels below print as "null".
        Map<String, Object> map = datas.get(i);

        String tv_yznr = (String) map.get("YZNR");
        String tv_yzlb = (String) map.get("YZLB");
        String tv_yzsj = (String) map.get("YZKLSJ");
        String tv_ysxm = (String) map.get("KLYSXM");
        String tv_sl = (String) map.get("SL");
        String s = (String) map.get("ID");
        String tv_lsh = (String) map.get("GHLSH");
        String tv_ksmc = (String) map.get("ZXKSMC");
        String tv_money = (String) map.get("YZJE");

        viewHolder.tv_yznr.setText("医嘱内容 : "+tv_yznr);
        viewHolder.tv_yzlb.setText("医嘱类别 : "+tv_yzlb);
        viewHolder.tv_yzsj.setText("医嘱开单时间 : "+tv_yzsj);
        viewHolder.tv_ysxm.setText("开单医生姓名 : "+tv_ysxm);
        viewHolder.tv_sl.setText("数量 : "+tv_sl);
        viewHolder.tv_lsh.setText("挂号流水号 : "+tv_lsh);
        viewHolder.tv_ksmc.setText("执行科室名称 : "+tv_ksmc);
        viewHolder.tv_money.setText("医嘱金额 : ￥"+tv_money);

        // Both branches set the state because a recycled row keeps whatever selection it showed
        // before; e.g. after setPosition(2) only the row at index 2 shows its icon as selected.
        if (position == i){
            viewHolder.iv_select.setSelected(true);
        }else {
            viewHolder.iv_select.setSelected(false);
        }

        return view;
    }

    public void setPosition(int pos){
        this.position = pos;
    }

    /**
     * Used by this BaseAdapter only as a row-tag cache of child views; the RecyclerView base class
     * just receives the row view through super.
     */
    class MZJFViewHolder extends RecyclerView.ViewHolder {

        TextView yz_id;
        TextView tv_yznr;
        TextView tv_yzlb;
        TextView tv_yzsj;
        TextView tv_ysxm;
        TextView tv_sl;
        TextView tv_lsh;
        TextView tv_ksmc;
        TextView tv_money;
        ImageView iv_select;




        public MZJFViewHolder(View itemView) {

            super(itemView);
            tv_yznr = (TextView) itemView.findViewById(R.id.tv_yznr);
            tv_yzlb = (TextView) itemView.findViewById(R.id.tv_yzlb);
            tv_yzsj = (TextView) itemView.findViewById(R.id.tv_yzsj);
            tv_ysxm = (TextView) itemView.findViewById(R.id.tv_ysxm);
            tv_sl = (TextView) itemView.findViewById(R.id.tv_sl);
            tv_lsh = (TextView) itemView.findViewById(R.id.tv_lsh);
            tv_ksmc = (TextView) itemView.findViewById(R.id.tv_ksmc);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
