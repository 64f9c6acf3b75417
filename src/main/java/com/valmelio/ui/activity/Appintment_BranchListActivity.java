/*
 * Lists the hospital branches to choose from when booking. xUtils ViewUtils.inject sets the layout
 * from @ContentView, fills the @ViewInject fields and binds the @OnClick and @OnItemClick methods.
 * Setup sends a branch request with the HOS_ID from HealthFragment.getHosID. onSuccess turns the
 * "hospitelListf" array into Branch objects and shows them through a new BranchAdapter. Picking a
 * row opens Appintment_DepartmentSelActivity with that branch's id as "branchId". onStart and
 * onFailure do nothing, so a failed request shows neither progress nor an error.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.R;
import com.valmelio.data.Branch;
import com.valmelio.ui.adapter.BranchAdapter;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CustomToast;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Appintment_BranchListActivity
 * @Description: 预约挂号 -> 院区列表
 * 
 */
@ContentView(R.layout.activity_branch_list)
public class Appintment_BranchListActivity extends Activity implements
		RequestInterf {

	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;

	@ViewInject(R.id.top_left_text)
	private TextView topLeftText;

	@ViewInject(R.id.title_text)
	private TextView titleText;

	@ViewInject(R.id.list_view)
	private ListView mList;

	private List<Branch> mData;

	private BranchAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run before setupMainView, because the annotated view fields stay null
		// until it does.
		ViewUtils.inject(this);
		setupMainView();
		noTitleBar.initSystemBar(this);
	}

	private void setupMainView() {
		topLeftImg.setImageResource(R.drawable.icon_title_back);
		titleText.setText(R.string.label_branch_sel);
		initData();
	}

	private void initData() {
		RequestParams params = new RequestParams("utf-8");
		String hos_id = HealthFragment.getHosID();
		params.addBodyParameter("HOS_ID", hos_id);
		new RequestUtils(this).requestHospitalFList(params);
	}

	@OnItemClick(R.id.list_view)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The branch is read from the adapter, so it is the same object shown at that position.
		Branch b = (Branch) parent.getAdapter().getItem(position);
		startActivity(new Intent(this, Appintment_DepartmentSelActivity.class)
				.putExtra("branchId", b.getId()));
	}

	@OnClick(R.id.top_left_img)
	private void back(View v) {
		finish();
	}

	@Override
	public void onStart(Integer code) {

	}

	@Override
	public void onFailure(Integer code) {

	}

	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		// The list is rebuilt on every success. On a non-"0" status it stays empty, and the
		// adapter below still replaces the list view's contents.
		mData = new ArrayList<Branch>();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			if (null != status && status.equals("0")) {
				JSONArray array = obj.getJSONArray("hospitelListf");
				for (int i = 0; i < array.length(); i++) {
					JSONObject data = array.getJSONObject(i);
					Branch b = new Branch();
					// HOS_ID, HOS_NAME and FILE_PATH are all required. A missing key throws
					// JSONException, which ends the loop and keeps only the branches parsed so
					// far.
					b.setId(data.getString("HOS_ID"));
					b.setName(data.getString("HOS_NAME"));
					b.setImg(data.getString("FILE_PATH"));
					mData.add(b);
				}
			} else {
				// If the reply has no "error" key, this throws too, and the catch below handles
				// it.
				CustomToast.showCustomToast(this, obj.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter is set whether parsing succeeded or failed, so the list always shows
		// whatever mData holds at this point.
		mAdapter = new BranchAdapter(this, mData);
		mList.setAdapter(mAdapter);
	}

}
