/*
 * Shows a paged list of hospital notices with pull-to-refresh and load-more. Every page request
 * goes through requestNoteList, and its answer returns through the RequestInterf callbacks.
 * pageIndex and listStatus are shared by the two handlers and those callbacks; listStatus (0 for a
 * refresh, 1 for a load-more) decides whether a page replaces the adapter or is appended to it.
 * noticeIdList grows in the same order as the rows, so a tap can open NoticeDetailActivity with
 * that row's ANC_ID. The first page is requested from onCreate as a refresh.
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
import com.valmelio.data.BaseData;
import com.valmelio.ui.adapter.NoticeAdapter;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CustomToast;
import com.valmelio.ui.view.commonpulltorefresh.PtrClassicFrameLayout;
import com.valmelio.ui.view.commonpulltorefresh.PtrDefaultHandler;
import com.valmelio.ui.view.commonpulltorefresh.PtrFrameLayout;
import com.valmelio.utils.DataUtils;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_notice_list)
public class NoticeListActivity extends Activity implements RequestInterf {

	@ViewInject(R.id.list_view)
	private ListView mList;
	
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.top_left_text)
	private TextView topLeftText;
	@ViewInject(R.id.top_right_img)
	private ImageView topRightImg;
	@ViewInject(R.id.nrefresh_view)
	private PtrClassicFrameLayout ptrClassicFrameLayout;

	private NoticeAdapter mAdapter;
	private List<BaseData> mData;
	/**
	 * Holds the ID of the last tapped notice; only onItemClick writes it.
	 */
	private String noticeID;
	private List<String> noticeIdList;
	/**
	 * Page count the server reports as pageTotal; it stays 0 until a non-empty page arrives, so
	 * load-more reports no more data before then.
	 */
	private int totalpage = 0;
	/**
	 * One-based number of the last requested page; starting at 1 means the first request sends
	 * page 0.
	 */
	private int pageIndex = 1;
	/**
	 * 0 while a refresh is pending, 1 while a load-more is pending; the response callbacks read it
	 * to choose between replacing and appending.
	 */
	private int listStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setupMainView();
		noTitleBar.initSystemBar(this);
	}

	private void setupMainView() {
		topRightImg.setVisibility(View.GONE);
		topLeftImg.setImageResource(R.drawable.icon_title_back);
		titleText.setText(R.string.label_notice);
		// Pulling down restarts from page one through refeshHandler; reaching the bottom asks
		// loadMoreHandler for the next page.
		ptrClassicFrameLayout.setPtrHandler(refeshHandler);
		ptrClassicFrameLayout.setLoadMoreHandler(loadMoreHandler);
		initData();
	}

	private void initData() {
		requestNoteList();
		
	}

	@OnClick(R.id.top_left_img)
	private void back(View v) {
		finish();
	}

	private void requestNoteList() {
		RequestParams params = new RequestParams("utf-8");
		String hos_id = HealthFragment.getHosID();//医院ID
		params.addBodyParameter("HOS_ID", hos_id);
		// 接口页码从0开始, pageIndex 从1数起
		params.addBodyParameter("pageIndex", (pageIndex - 1) + "");
		new RequestUtils(NoticeListActivity.this).requestNoticeList(params);
	}

	@OnItemClick(R.id.list_view)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position maps straight onto noticeIdList because IDs are added in the same order as
		// the rows the adapter receives.
		noticeID = noticeIdList.get(position);
		Intent intent = new Intent(this,NoticeDetailActivity.class);
		intent.putExtra("ANC_ID", noticeID);
		startActivity(intent);
	}

	private PtrDefaultHandler refeshHandler = new PtrDefaultHandler() {

		@Override
		public void onRefreshBegin(PtrFrameLayout frame) {
			// Page 1 with listStatus 0 makes onSuccess drop the current adapter and rebuild the
			// list from the first page.
			pageIndex = 1;
			listStatus = 0;
			requestNoteList();
		}
	};

	private PtrFrameLayout.LoadMoreHandler loadMoreHandler = new PtrFrameLayout.LoadMoreHandler() {

		@Override
		public void loadMore() {
			// Example: with pageTotal 3 and pages 1 to 3 loaded, pageIndex is 3, so the footer is
			// told there is no more data and nothing is requested.
			if (pageIndex >= totalpage) {

				ptrClassicFrameLayout.loadMoreComplete(false);

			} else {
				// pageIndex moves forward before the request and onFailure moves it back: if it
				// goes from 2 to 3 and the request fails, it returns to 2 and the next load-more
				// asks for page 3 again.
				pageIndex++;
				listStatus = 1;
				requestNoteList();
			}
		}
	};

	@Override
	public void onStart(Integer code) {
		// The dialog opened here is closed at the start of both onFailure and onSuccess.
		App.startProgressDialog("加载中...", this);
	}

	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
		// A failed request still ends the refresh or the load-more; the page that failed is asked
		// for again by the next load-more.
		if (listStatus == 0) {
			ptrClassicFrameLayout.refreshComplete();
		} else {
			pageIndex--;
			ptrClassicFrameLayout.loadMoreComplete(true);
		}
	}

	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		// mData holds only this response's rows, so on a load-more it is the page to append, not
		// the whole list.
		mData = new ArrayList<BaseData>();
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			String status = obj.getString("status");
			// Any status other than "0" counts as an error; a missing status key throws and ends
			// in the catch below.
			if (status != null && status.equals("0")) {
				JSONArray array = obj.getJSONArray("gglist");
				if (array.length() > 0) {
					// 加载更多时保留已有的公告ID, 与列表位置保持一致; 只有新的一页替换列表时才清空
					if (listStatus == 0 || noticeIdList == null) {
						noticeIdList = new ArrayList<String>();
					}
					// Read again with every non-empty page, so loadMore compares against the
					// latest total.
					totalpage = obj.getInt("pageTotal");
					for (int i = 0; i < array.length(); i++) {
						JSONObject data = array.getJSONObject(i);
						BaseData note = new BaseData();
						note.setId(data.getString("ANC_ID"));
						note.setPubDate(data.getString("ANC_TIME"));
						note.setTitle("公告标题暂无");
						note.setTitle(data.getString("ANC_TITLE"));
						note.setContent(DataUtils.getValueByKey(data,
								"ANC_CONTENT"));
						mData.add(note);
						noticeIdList.add(data.getString("ANC_ID"));
					}
					if (listStatus == 0) {
						// A refresh replaces the adapter instead of clearing it in place, so rows
						// from older pages disappear together with their IDs, which were reset
						// above.
						if (mAdapter != null) {
							mAdapter.clear();
							mAdapter = null;
						}
						mAdapter = new NoticeAdapter(NoticeListActivity.this,mData);
						mList.setAdapter(mAdapter);
						ptrClassicFrameLayout.refreshComplete();
						// Load-more is switched on after a refresh has filled the list.
						ptrClassicFrameLayout.setLoadMoreEnable(true);
					} else {
						// Appends the new page after the rows already shown, matching the IDs just
						// appended to noticeIdList.
						mAdapter.add(mData);
						ptrClassicFrameLayout.loadMoreComplete(true);
					}

				} else {
					// An empty page ends the refresh animation, or tells the footer there is no
					// more data, and leaves the current list, its IDs and the adapter unchanged.
					if (listStatus == 0) {
						ptrClassicFrameLayout.refreshComplete();
					} else {
						ptrClassicFrameLayout.loadMoreComplete(false);
					}
				}
			} else {
				// A server error shows the server's message, then ends the refresh or load-more
				// just as a network failure does, including stepping pageIndex back.
				CustomToast.showCustomToast(this, obj.getString("error"));
				onFailure(code);
			}

		} catch (JSONException e) {
			// A parse error leaves the list as it was and ends the refresh or load-more as a
			// failure does.
			e.printStackTrace();
			onFailure(code);
		}


	}

}
