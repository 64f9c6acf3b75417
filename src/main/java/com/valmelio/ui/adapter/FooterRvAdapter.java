/*
 * Shows a list of FooterBean records in a RecyclerView, one layout_footer_item row each, with
 * eight text cells filled from the bean's getters. The row at position 0 also shows formRL, and
 * every other row hides it, so formRL appears only once, at the top. FooterVH gets its views
 * through ButterKnife in its constructor, so onCreateViewHolder yields fully bound holders.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmelio.R;
import com.valmelio.data.FooterBean;

import java.util.List;

/**
 * Description : FooterRvAdapter的实现
 */
public class FooterRvAdapter extends RecyclerView.Adapter {

    private Context mctx;
    /**
     * Held by reference and never copied; null gives an empty list.
     */
    private List<FooterBean> footerBeanList;

    public FooterRvAdapter(Context ctx, List<FooterBean> footerList) {
        mctx = ctx;
        footerBeanList = footerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with parent and false keeps the parent's layout params without attaching the
        // row twice.
        View view = LayoutInflater.from(mctx).inflate(R.layout.layout_footer_item, parent, false);

        return new FooterVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterVH footeVH = (FooterVH) holder;
        // Both branches set the visibility because holders are recycled; a row reused from
        // position 0 would otherwise keep formRL visible.
        if (position == 0) {
            footeVH.formRL.setVisibility(View.VISIBLE);
        } else {
            footeVH.formRL.setVisibility(View.GONE);
        }
        // Cells 1 to 8 take number, name, unit, price, count, money, time and operator, in that
        // order.
        FooterBean bean = footerBeanList.get(position);
        footeVH.contentTV1.setText(bean.getNumber());
        footeVH.contentTV2.setText(bean.getName());
        footeVH.contentTV3.setText(bean.getUnit());
        footeVH.contentTV4.setText(bean.getPrice());
        footeVH.contentTV5.setText(bean.getCount());
        footeVH.contentTV6.setText(bean.getMoney());
        footeVH.contentTV7.setText(bean.getTime());
        footeVH.contentTV8.setText(bean.getOperator());
    }

    @Override
    public int getItemCount() {
        return footerBeanList == null ? 0 : footerBeanList.size();
    }


    class FooterVH extends RecyclerView.ViewHolder {

        @Bind(R.id.formRL)
        RelativeLayout formRL;
        @Bind(R.id.contentTV1)
        TextView contentTV1;
        @Bind(R.id.contentTV2)
        TextView contentTV2;
        @Bind(R.id.contentTV3)
        TextView contentTV3;
        @Bind(R.id.contentTV4)
        TextView contentTV4;
        @Bind(R.id.contentTV5)
        TextView contentTV5;
        @Bind(R.id.contentTV6)
        TextView contentTV6;
        @Bind(R.id.contentTV7)
        TextView contentTV7;
        @Bind(R.id.contentTV8)
        TextView contentTV8;

        public FooterVH(View itemView) {
            super(itemView);
            // Binding here, in the constructor, means every field is set before onBindViewHolder
            // runs.
            ButterKnife.bind(this, itemView);

        }

    }
}
