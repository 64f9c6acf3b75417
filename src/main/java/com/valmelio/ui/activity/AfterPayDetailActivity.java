/*
 * Shows the charged order entries handed over by the previous screen. They arrive in the intent
 * extra "pay_by_liuShuHao" as a serialized list of maps. The inner adapter binds each map to a
 * row: eight labelled text fields plus a barcode image with its encoded text under it. Tapping the
 * barcode opens ZoomTXMActivity and passes the same encoded string as "yz_id". Data moves from the
 * intent into the list, then the adapter, then a cached view holder per row.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.utils.BarcodeUtils;
import com.valmelio.utils.L;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：已收费医嘱详情
 */
public class AfterPayDetailActivity  extends Activity implements View.OnClickListener{
	
	private ImageView iv_back,iv_right;
	private TextView tv_title;
	private ListView listView;
	private List<Map<String, Object>> list;
	private NoPayDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_pay_detail);
		noTitleBar.initSystemBar(this);
		initView();
		initData();
	}


	private void initView() {
		listView=(ListView)findViewById(R.id.list_view);
		iv_back=(ImageView)findViewById(R.id.top_left_img);
		iv_right=(ImageView)findViewById(R.id.top_right_img);
		tv_title=(TextView)findViewById(R.id.title_text);
		
		iv_right.setVisibility(View.GONE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("医嘱详情");
		iv_back.setOnClickListener(this);
	}
	
	private void initData() {
		// The extra must be a serialized ArrayList of maps whose values are Strings, keyed by the
		// names read in getView.
		list = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("pay_by_liuShuHao");
		L.i("AfterPayDetailActivity", "已收费医嘱详情 list = "+list);
		// The adapter keeps this same list reference, so row count and content come straight from
		// it.
		adapter = new NoPayDetailAdapter(AfterPayDetailActivity.this,list);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_img:
			finish();
			break;
		}
	}
	
	/**
	 * 
	 * 功能：医嘱详情listview适配器
	 */
	private class NoPayDetailAdapter extends BaseAdapter{
		private Context mContext;
		private List<Map<String, Object>> datas;
		public NoPayDetailAdapter(Context context, List<Map<String, Object>> list) {
			mContext = context;
			datas = list;
		}
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's position doubles as its id; the rows have no separate key.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DetailViewHolder detailViewHolder;
			final String finalStr;
			// A row layout is inflated only when no recycled view is given. Its holder is stored
			// in the view's tag, so reused rows skip the findViewById lookups.
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.after_pay_item, null);
				detailViewHolder = new DetailViewHolder(convertView);
				convertView.setTag(detailViewHolder);
			}else{
				detailViewHolder = (DetailViewHolder) convertView.getTag();
			}
			Map<String, Object> map = datas.get(position);
			// Each value is cast to String. A missing key gives null, which string concatenation
			// shows as "null" in the label.
			String tv_yznr = (String) map.get("YZNR");
			String tv_yzlb = (String) map.get("YZLB");
			String tv_yzsj =(String) map.get("YZKLSJ");
			String tv_ysxm = (String) map.get("KLYSXM");
			String tv_sl = (String)map.get("SL");
			String yz_id = (String)map.get("ID");
			String tv_lsh = (String) map.get("GHLSH");
			String tv_ksmc = (String) map.get("ZXKSMC");
			String tv_money = (String) map.get("YZJE");
			detailViewHolder.tv_yznr.setText("医嘱内容 : "+tv_yznr);
			detailViewHolder.tv_yzlb.setText("医嘱类别 : "+tv_yzlb);
			detailViewHolder.tv_yzsj.setText("医嘱开单时间 : "+tv_yzsj);
			detailViewHolder.tv_ysxm.setText("开单医生姓名 : "+tv_ysxm);
			detailViewHolder.tv_sl.setText("数量 : "+tv_sl);
			detailViewHolder.tv_lsh.setText("挂号流水号 : "+tv_lsh);
			detailViewHolder.tv_ksmc.setText("执行科室名称 : "+tv_ksmc);
			detailViewHolder.tv_money.setText("医嘱金额 : ￥"+tv_money);
			
			// Which value becomes the barcode depends on the category. For "检验" it encodes GHLSH,
			// for any other category it encodes ID. For example, category "检验" with GHLSH "A123"
			// draws a barcode of "A123". When the chosen value is null, the image and text are
			// cleared and finalStr becomes "".
			if(tv_yzlb.equals("检验")){
				if(tv_lsh != null){  //挂号流水号
					// The barcode bitmap is built at 600 by 400 for each bind; it is not cached.
					detailViewHolder.iv_tiaoXingM.setImageBitmap((BarcodeUtils.creatBarcode(mContext, tv_lsh,600, 400,false)));
					detailViewHolder.tv_tiaoXingM.setText(tv_lsh);
					finalStr = tv_lsh;
				}else{
					detailViewHolder.iv_tiaoXingM.setImageBitmap(null);
					detailViewHolder.tv_tiaoXingM.setText("");
					finalStr = "";
				}
			}else{
				if(yz_id != null){
					detailViewHolder.iv_tiaoXingM.setImageBitmap((BarcodeUtils.creatBarcode(mContext, yz_id,600, 400,false)));
					detailViewHolder.tv_tiaoXingM.setText(yz_id);
					finalStr = yz_id;
				}else{
					detailViewHolder.iv_tiaoXingM.setImageBitmap(null);
					detailViewHolder.tv_tiaoXingM.setText("");
					finalStr = "";
				}
			}
			// A new listener is set on every bind because finalStr is captured per row. That way a
			// recycled view always opens the value of the row it now shows.
			detailViewHolder.iv_tiaoXingM.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, ZoomTXMActivity.class);
					intent.putExtra("yz_id", finalStr);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
	

	/**
	 * Holds direct references to one row's child views, looked up once when the row is inflated.
	 */
	private class DetailViewHolder{
		TextView tv_yznr,tv_yzlb,tv_yzsj,tv_ysxm,tv_sl,tv_lsh,tv_ksmc,tv_money,tv_tiaoXingM;
		ImageView iv_tiaoXingM;
		public DetailViewHolder(View view) {
			tv_yznr = (TextView)view.findViewById(R.id.tv_yznr);
			tv_yzlb = (TextView)view.findViewById(R.id.tv_yzlb);
			tv_yzsj = (TextView)view.findViewById(R.id.tv_yzsj);
			tv_ysxm = (TextView)view.findViewById(R.id.tv_ysxm);
			tv_sl = (TextView)view.findViewById(R.id.tv_sl);
			tv_lsh = (TextView)view.findViewById(R.id.tv_lsh);
			tv_ksmc = (TextView)view.findViewById(R.id.tv_ksmc);
			tv_money = (TextView)view.findViewById(R.id.tv_money);
			tv_tiaoXingM = (TextView)view.findViewById(R.id.tv_tiaoXingM);
			iv_tiaoXingM = (ImageView)view.findViewById(R.id.iv_tiaoXingM);
		}
		 
	}
}
