/*
 * Lists RecordBean rows followed by one footer row that holds a nested RecyclerView of footer
 * beans. The item count is dataList's size plus one, and getItemViewType marks the last position
 * as the footer. onCreateViewHolder and onBindViewHolder branch on that type to inflate and fill
 * the matching holder, whose fields are filled by ButterKnife.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmelio.R;
import com.valmelio.data.FooterBean;
import com.valmelio.data.RecordBean;
import com.valmelio.ui.view.RVDividerItemDecoration;

import java.util.List;

public class RecordRVAdapter extends RecyclerView.Adapter{

    /**
     * View type values. onCreateViewHolder returns null for any other type, so getItemViewType
     * must return only these two.
     */
    final int TYPE_ITEM = 0;
    final int TYPE_FOOTER = 1;

    private Context mCtx;
    private List<RecordBean> dataList;
    /**
     * Passed unchanged to each FooterRvAdapter that is built when the footer binds.
     */
    private List<FooterBean> footerList;


    public RecordRVAdapter(Context context,List<RecordBean> list, List<FooterBean> footerBeanList){

        this.mCtx = context;
        this.dataList = list;
        this.footerList = footerBeanList;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(mCtx).inflate(R.layout.layout_record_item, parent, false);
                holder = new RecordVH(itemView);
                break;
            case TYPE_FOOTER:
                View footerView = LayoutInflater.from(mCtx).inflate(R.layout.layout_record_footer, parent, false);
                holder = new RecordFooterVH(footerView);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                RecordVH recordVH = (RecordVH) holder;

                // Positions below the footer map one-to-one onto dataList. For example, with 3
                // records, positions 0 to 2 read dataList and position 3 is the footer.
                RecordBean recordBean = dataList.get(position);
                recordVH.nameTV.setText(recordBean.getName());
                recordVH.descTV.setText(recordBean.getDesc());
                break;

            case TYPE_FOOTER:
                RecordFooterVH footerVH = (RecordFooterVH) holder;

                // The nested list gets a fresh adapter over footerList on every bind of the footer
                // row; its divider is added once.
                FooterRvAdapter footerRvAdapter = new FooterRvAdapter(mCtx,footerList);
                footerVH.recordFooterRV.setAdapter(footerRvAdapter);
                footerVH.recordFooterRV.setLayoutManager(new LinearLayoutManager(mCtx));
                // Footer holders can be rebound, so without this check each bind would stack
                // another divider onto the same RecyclerView.
                if (footerVH.recordFooterRV.getItemDecorationCount() == 0) {
                    footerVH.recordFooterRV.addItemDecoration(new RVDividerItemDecoration(ContextCompat.getColor(mCtx,R.color.back_gray)));
                }
                break;


        }

    }


    @Override
    public int getItemCount() {

        // The extra slot is the footer, so a null dataList still shows the footer alone.
        return dataList == null ?1:dataList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position is always the footer. For example, 3 records give a count of 4, so
        // position 3 is TYPE_FOOTER; an empty or null list makes position 0 the footer.
        if (position ==getItemCount()-1 ) {
            return TYPE_FOOTER;
        } else {

            return TYPE_ITEM;
        }
    }

    class RecordVH extends RecyclerView.ViewHolder{

        @Bind(R.id.nameTV)
        TextView nameTV;
        @Bind(R.id.descTV)
        TextView descTV;

        public RecordVH(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView; the fields stay package-visible so the binder
            // can assign them.
            ButterKnife.bind(this,itemView);
        }
    }

    class RecordFooterVH extends RecyclerView.ViewHolder{

        @Bind(R.id.recordFooterRV)
        RecyclerView recordFooterRV;

        public RecordFooterVH(View itemView) {

            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
