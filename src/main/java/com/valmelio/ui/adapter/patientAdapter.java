/*
 * Shows patients in swipeable rows with a name, a card number and a phone number, and masks part
 * of each number with asterisks. Each bind wires the delete button and the row content to the
 * listener set through setOnClickDeleteListener, passing the row's position. The delete button
 * first closes the swipe menu and then reports onDelete, while the content reports onItemClick.
 * With no listener set, a click does nothing beyond closing the menu.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.view.SwipeMenuLayout;

import java.util.List;
import java.util.Map;

public class patientAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, Object>> datas;
    private View view;

    /**
     * May stay null; each click checks it before calling.
     */
    private onClickDeleteListener mDeleteListener;

    public void setOnClickDeleteListener(onClickDeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }


    public patientAdapter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertview, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertview == null) {
            view = inflater.inflate(R.layout.patient_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.patient_name = (TextView) view.findViewById(R.id.patient_name);
            viewHolder.tvCard = (TextView) view.findViewById(R.id.tvCard);
            viewHolder.tvPhone = (TextView) view.findViewById(R.id.tvPhone);
            viewHolder.mBtDelete = (Button) view.findViewById(R.id.bt_delete);
            viewHolder.mSwipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);
            viewHolder.mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
            view.setTag(viewHolder);
        } else {
            view = convertview;
            viewHolder =(ViewHolder) view.getTag();
        }

        Map<String,Object> data = datas.get(position);

        viewHolder.patient_name.setText(data.get("patient_name").toString());

        String patientCard = (String) data.get("patient_card");
        // Keeps the first 6 chars and everything from index 14 on, masking 8 chars:
        // 123456789012345678 becomes 123456********5678. A null card throws NullPointerException,
        // and a card under 6 chars makes replace throw StringIndexOutOfBoundsException. A card of
        // 6 to 14 chars has its whole tail replaced by the 8 stars.
        StringBuffer stringBuffer = new StringBuffer(patientCard);
        stringBuffer.replace(6,14,"********");
        String hideCard = stringBuffer.toString();
        viewHolder.tvCard.setText(hideCard);

        String phone = (String) data.get("patient_tel");
        // Masks indices 3 to 6, so 12345678901 becomes 123****8901; the card's null and length
        // rules apply here too, with 3 as the minimum length.
        StringBuffer sb = new StringBuffer(phone);
        sb.replace(3, 7, "****");
        String hidePhone = sb.toString();
        viewHolder.tvPhone.setText(hidePhone);

        // A final copy lets the anonymous listener reach this row's swipe layout.
        final ViewHolder holder = viewHolder;
        // Listeners are rebuilt on each bind, so the captured position matches the row a recycled
        // view now shows.
        viewHolder.mBtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mSwipeMenuLayout.smoothClose();
                if(mDeleteListener != null){
                    mDeleteListener.onDelete(position,v);
                }
            }
        });
        viewHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDeleteListener != null){
                    mDeleteListener.onItemClick(position,v);
                }
            }
        });
        return view;
    }
}
