/*
 * Shows a list of ten default Payment objects, and a tap on any row opens PaymentDetailActivity.
 * mActivity is set in onAttach, which the lifecycle runs before onCreateView, so the adapter has a
 * context when it is built.
 */
package com.valmelio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.R;
import com.valmelio.data.Payment;
import com.valmelio.ui.activity.PaymentDetailActivity;
import com.valmelio.ui.adapter.PaymentAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaymentListFragment extends Fragment {
    private Activity mActivity;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.list_view)
    private ListView mList;
    private List<Payment> mData;
    private PaymentAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_list, container,
                false);
        ViewUtils.inject(this, view);
        setupMainView();
        return view;
    }

    private void setupMainView() {
        mData = new ArrayList<Payment>();
        // The rows are ten default-constructed Payment objects, not data loaded from a server.
        for (int i = 0; i < 10; i++) {
            mData.add(new Payment());
        }

        mAdapter = new PaymentAdapter(mActivity, mData);
        mList.setAdapter(mAdapter);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The same detail screen opens for every row; the intent carries no extras, so position
        // and id are ignored.
        startActivity(new Intent(mActivity, PaymentDetailActivity.class));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
}
