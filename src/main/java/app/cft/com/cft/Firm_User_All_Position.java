package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cft.com.adapter.P_homeAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.PHomeBean;
import app.cft.com.bean.PHomeHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/*
 * 此界面为查看所有职位数据
 * 
 * 布局 activity_firm__user__all__position
 */
public class Firm_User_All_Position extends BaseActivity {
	private ImageView firm_user_all_back;
	private CustomListView listView;
	private P_homeAdapter adapter;
	private LinearLayout ll_activity_firm_user_all_position_loading; // loading界面
	private ImageView iv_activity_firm_user_all_position_loading; // loading图片
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs once per response, including each extra page and a failed request, so the
			// loading view stays hidden after the first load.
			ll_activity_firm_user_all_position_loading.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	};
	private ArrayList<PHomeBean> positionlist = new ArrayList<PHomeBean>();// 解析需要引用的list
	private String value;
	private Button addpersonbtn;
	private int sumpage;
	private int page = 1;
	private Boolean adapterboolean = true;// 是否新建adapter
	private Boolean adapterbool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firm__user__all__position);
		value = (String) getIntent().getSerializableExtra("is_show");
		firm_user_all_back = (ImageView) findViewById(R.id.firm_user_all_back);
		listView = (CustomListView) findViewById(R.id.list_view_all_position);
		ll_activity_firm_user_all_position_loading = (LinearLayout) findViewById(R.id.ll_activity_firm_user_all_position_loading);
		iv_activity_firm_user_all_position_loading = (ImageView) findViewById(R.id.iv_activity_firm_user_all_position_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_activity_firm_user_all_position_loading
				.getBackground();
		animationDrawable.start();
		firm_user_all_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("text", "点击了返回");
				Firm_User_All_Position.this.finish();
			}
		});
		addpersonbtn = (Button) findViewById(R.id.addpersonbtn);
		addpersonbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Firm_User_All_Position.this,
						AddPersonActivity.class);
				intent.putExtra("isupdate", false);
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Starting again from page 1, replacing the rows, and re-enabling load-more lets
				// paging resume after an earlier load reached the last page.
				page = 1;
				adapterboolean = true;
				listView.setCanLoadMore(true);
				requestSerivce();
			}
		});
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Same as page < sumpage; with page 3 of 3 this goes to the else branch, which
				// turns load-more off until the next pull-to-refresh. The next page is appended.
				if (page <= sumpage && page != sumpage// 如果当前页数小于等于总页数并且当前页不是总页数
				) {
					adapterboolean = false;
					page++;
					Log.v("test", "第" + page + "页");
					Log.v("test", "共" + sumpage + "页");
					requestSerivce();
				} else {
					Log.v("sumpage", "第" + page + "页没有了");
					Log.v("test", "共" + sumpage + "页");
					ToastUtils.showShort("没有更多数据");
					listView.onLoadMoreComplete();
					listView.setLongClickable(false);
					listView.setCanLoadMore(false);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log.v("test", "parsedata22222222222222222222"
						+ positionlist.size());
				// 点击某个item的id
				Log.v("text",
						"all穿之前" + positionlist.get(arg2 - 1).getId());
				Log.v("text",
						"all穿之前" + positionlist.get(arg2 - 1).getId());
				// The list position is one ahead of positionlist: position 1 is positionlist index 0.
				String id = positionlist.get(arg2 - 1).getId();

				Intent intent = new Intent(Firm_User_All_Position.this,
						P_WorkdetailsActivity.class);
				intent.putExtra("workid", id);
				intent.putExtra("porf", "2");
				startActivity(intent);
			}
		});
		requestSerivce();
	}

	@Override
	public void findViewById() {

	}

	@Override
	public void requestSerivce() {
		HttpCilent.post(Cftconstants.PREFIX + "cftcomponyjob/seletCftcomponyjob?",
				params(), new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Gson gson = new Gson();
						Log.v("text", "contentAll    " + content);
						// 接收PHomeHeadBean类型的数据
						PHomeHeadBean headbean = gson.fromJson(
								Deletenull.delet(content), PHomeHeadBean.class);
						// The refresh header and the load-more footer are closed before parsing, so
						// a parse of an empty or missing list still ends the pull or the load.
						listView.onRefreshComplete();
						listView.onLoadMoreComplete();
						parsedata(headbean.getData());
						Log.v("text", "contentAllsize    "
								+ (headbean.getData() == null ? 0 : headbean.getData().size()));
						dismissLoadingDialog();
						Message msg = new Message();
						handler.sendMessage(msg);
						ToastUtils.showShort("获取成功！");
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dismissLoadingDialog();
						Log.v("text", "error    " + error.toString());
						// The loading view, the pull and the load end; a failed next page is asked
						// for again by the next load-more.
						listView.onRefreshComplete();
						listView.onLoadMoreComplete();
						if (!adapterboolean) page--;
						handler.sendMessage(new Message());
						ToastUtils.showShort("获取失败！");
					}
				});
	}

	/*
	 * 解析第一页得到的数据，需要和下一页的数据重新组合
	 */
	private void parsedata(ArrayList<PHomeBean> pagelist) {
		// A null list clears the rows through the adapter. An empty first page empties the list;
		// an empty later page leaves the current rows as they are. The server pages ten rows, so
		// only after a full page is there a next one to load.
		if (pagelist != null) {
			sumpage = pagelist.size() < 10 ? page : page + 1;
			Log.v("test", "parsedata1111111111111111" + pagelist.size());
			if (page == 1 || !pagelist.isEmpty() && pagelist.size() > 0) {

				// When true, the response replaces positionlist and a new adapter is built. Otherwise
				// rows are appended only while load-more is still allowed.
				if (adapterboolean) {
					positionlist = pagelist;
					Log.v("test", "parsedata1111111111111111" + pagelist.size());
					Log.v("test", "parsedata1111111111111111"
							+ positionlist.size());
					adapter = new P_homeAdapter(pagelist, this);
					listView.setAdapter(adapter);
				} else {
					if (listView.isCanLoadMore()) {
						Log.v("test", "进去是否加载更多");

						positionlist.addAll(pagelist);// 新数据追加到列表末尾
						Log.v("test", "刷新list长度：" + positionlist.size());
						adapter.updateListView(positionlist);
						listView.onLoadMoreComplete();
					}
				}

			}
		} else if (adapter != null) {
			adapter.updateListView(null);
		}
	}

	/*
	 * 所有招聘表的请求参数，is_show 取传过来的 value
	 */
	private RequestParams params() {
		// Both branches send the same four parameters; is_show is forwarded exactly as received.
		// The activity must be started with an "is_show" extra, or this call fails.
		if (value.equals("0")) {
			RequestParams params = new RequestParams();
			SharedPreferences sp = Until.getSharedPreferences(this);
			sp.edit();
			// The stored cid and uid are sent as null when nothing has been saved under these
			// keys.
			String cid = sp.getString(Cftconstants.CID, null);
			String zuid = sp.getString(Cftconstants.UID, null);
			params.put("cid", cid);
			Log.v("text", "获取招聘中cid" + cid);
			params.put("zid", zuid);
			Log.v("text", "获取招聘中cid" + zuid);
			params.put("is_show", value);
			params.put("page", "" + page);
			return params;
		} else {
			RequestParams params = new RequestParams();
			SharedPreferences sp = Until.getSharedPreferences(this);
			sp.edit();
			String cid = sp.getString(Cftconstants.CID, null);
			String zuid = sp.getString(Cftconstants.UID, null);
			params.put("cid", cid);
			Log.v("text", "获取招聘中cid" + cid);
			params.put("zid", zuid);
			Log.v("text", "获取招聘中cid" + zuid);
			params.put("is_show", value);
			Log.v("test", "招聘中传过来的is_show" + value);
			params.put("page", "" + page);
			return params;
		}
	}

	@Override
	protected void onResume() {
		// This also runs right after onCreate. The list therefore reloads from its first page
		// whenever the screen comes back from AddPersonActivity or P_WorkdetailsActivity.
		page = 1;
		adapterboolean = true;
		listView.setCanLoadMore(true);
		requestSerivce();
		super.onResume();
	}
}
