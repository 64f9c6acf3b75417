/*
 * Inflates a hospital home screen, sets its title bar, then builds a fixed menu of nine Column
 * entries and binds them to a HeaderGridView through Column_adapter. Each entry pairs a label with
 * a drawable and passes null as the third argument. five_text must run before five_MainView,
 * because five_MainView sets the adapter on five_header, which five_text looks up.
 */
package com.valmelio.Five_hospitals.Activity_five.Five_Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.Five_hospitals.Activity_five.five_adapter.Column_adapter;
import com.valmelio.R;
import com.valmelio.data.Column;
import com.valmelio.ui.view.gridview.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

public class medical_Fragment extends Fragment{
	private View view;
	private ImageView top_left_img;
	private ImageView top_right_img;
	private TextView title_text1;
	private HeaderGridView five_header;
	private List<Column> mList;
	private Column_adapter column_adapter;
	private Column five_c1;
	private Column five_c2;
	private Column five_c3;
	private Column five_c4;
	private Column five_c5;
	private Column five_c6;
	private Column five_c7;
	private Column five_c8;
	private Column five_c9;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_medical,null);
		// Order matters: five_header is still null until five_text has run.
		five_text();
		five_MainView();
		
		return view;
	}
	/**
     * @describe: 头部按钮视图
 	*/
	private void five_text(){
		top_left_img = (ImageView) view.findViewById(R.id.top_left_img);
		// Unlike the sibling screens, the left icon stays visible here; only the right one is
		// hidden.
		top_right_img = (ImageView) view.findViewById(R.id.top_right_img);
		top_right_img.setVisibility(View.GONE);
		// This layout uses the id title_text1 rather than title_text.
		title_text1 = (TextView) view.findViewById(R.id.title_text1);
		title_text1.setText("黄石五医院");
		five_header = (HeaderGridView) view.findViewById(R.id.column_five);
	}
	/**
     * @describe: 栏目菜单视图
 	*/
	private void five_MainView(){
		five_c1 = new Column("医院简介",R.drawable.about_icon,null);
		five_c2 = new Column("医院公告",R.drawable.notice_icon,null);
		five_c3 = new Column("预约挂号",R.drawable.appointment_icon,null);
		five_c4 = new Column("技师预约",R.drawable.doctor_icon,null);
		five_c5 = new Column("门诊缴费",R.drawable.ele_medical_icon,null);
		five_c6 = new Column("查询报告单",R.drawable.report_query_icon,null);
		five_c7 = new Column("缴费记录",R.drawable.payment_icon,null);
		five_c8 = new Column("医院客服",R.drawable.service_icon,null);
		five_c9 = new Column("消息提醒",R.drawable.msg_icon,null);
		// The list is rebuilt on each view creation. Entries are added c1 through c9, and that
		// order is what the adapter receives.
		mList = new ArrayList<Column>();
		mList.add(five_c1);mList.add(five_c2);mList.add(five_c3);
		mList.add(five_c4);mList.add(five_c5);mList.add(five_c6);
		mList.add(five_c7);mList.add(five_c8);mList.add(five_c9);
		// getActivity() is passed as the adapter's context, so this must run while the fragment is
		// attached.
		column_adapter = new Column_adapter(getActivity(), mList);
		five_header.setAdapter(column_adapter);
	}
}
