/*
 * Shows hospital notices using NoticeAdapter1's row binding. After the parent has bound each row,
 * the R.id.ts view is hidden. The list handed in is passed on uncopied, so later appends go
 * through the parent.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valmelio.R;
import com.valmelio.data.BaseData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 医院公告列表: 与 NoticeAdapter1 (消息列表) 同一行布局, 但公告没有已读标记.
 */
public class NoticeAdapter extends NoticeAdapter1 {

    @SuppressWarnings("unchecked")
    public NoticeAdapter(Context context, List<BaseData> list) {
        // BaseData 就是 BaseData1, 列表原样交给父类
        super(context, (List) list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Runs after super.getView, so it overrides whatever visibility the parent binding gave
        // this view.
        view.findViewById(R.id.ts).setVisibility(View.GONE);
        return view;
    }

    /**
     * 加载更多: 追加到末尾
     */
    public void add(Collection<BaseData> sp) {
        // The items are copied into a new ArrayList typed as BaseData1 before being handed to
        // NoticeAdapter1's add.
        add(new ArrayList<BaseData1>(sp));
    }
}
