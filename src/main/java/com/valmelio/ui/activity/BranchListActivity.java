/*
 * Lists the branches the server returns for the HOS_ID value from HealthFragment.getHosID(), and
 * opens department selection for the one tapped. onCreate lets xUtils inject the layout, fields
 * and click handlers, then initData posts the id through RequestUtils with this activity as the
 * callback. onStart shows a progress dialog, and onSuccess closes it, parses the reply into Branch
 * objects and puts them in the list.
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
import com.valmelio.App;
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
 * 院区
 */
@ContentView(R.layout.activity_branch_list)
public class BranchListActivity extends Activity implements RequestInterf {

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
		// Must run first: it applies the @ContentView layout, fills the @ViewInject fields used by
		// setupMainView, and binds the @OnClick and @OnItemClick methods.
		ViewUtils.inject(this);
		noTitleBar.initSystemBar(this);
		setupMainView();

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
		// The reply comes back through this activity's onStart, onFailure and onSuccess.
		new RequestUtils(this).requestHospitalFList(params);
	}

	@OnItemClick(R.id.list_view)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Branch b = (Branch) parent.getAdapter().getItem(position);
		// DepartmentSelActivity reads this id as its "branchId" extra and sends it as HOS_ID.
		startActivity(new Intent(this, DepartmentSelActivity.class).putExtra("branchId", b.getId()));
	}

	@OnClick(R.id.top_left_img)
	private void back(View v) {
		finish();
	}

	@Override
	public void onStart(Integer code) {
		App.startProgressDialog("正在加载", this);
	}

	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();

	}

	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		// The list is rebuilt on each reply. For a status other than "0" it stays empty, so the
		// list view is cleared and the server's "error" text is shown as a toast.
		mData = new ArrayList<Branch>();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			if (status != null && status.equals("0")) {
				JSONArray array = obj.getJSONArray("hospitelListf");
				for (int i = 0; i < array.length(); i++) {
					JSONObject data = array.getJSONObject(i);
					Branch b = new Branch();
					b.setId(data.getString("HOS_ID"));
					b.setName(data.getString("HOS_NAME"));
					b.setImg(data.getString("FILE_PATH"));
					mData.add(b);
				}
			} else {
				CustomToast.showCustomToast(this, obj.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also runs after a JSONException, so the list shows any branches parsed before the
		// failing entry.
		mAdapter = new BranchAdapter(this, mData);
		mList.setAdapter(mAdapter);
	}

}
