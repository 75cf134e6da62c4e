/*
 * Shows a paged list of resumes fetched from the server, filtered by a states value that first
 * comes from the launching intent and is then replaced by four tab views. Each request sends the
 * stored cid and uid, the states filter and the current page. A successful reply is parsed into
 * beans and passed to parsedata, which either builds a fresh adapter or appends to the shown rows,
 * depending on adapterboolean. Pull-to-refresh and tab clicks restart at page 1, load-more
 * advances page until sumpage shows no further page, and tapping a row opens that resume's detail
 * screen with its id.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.cft.com.adapter.F_User_all_Resume;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.F_All_ResumeHeadBean;
import app.cft.com.bean.F_All_ResumeTwoBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class Workerson_allActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout workpersonalllayout1;
	private RelativeLayout workpersonalllayout2;
	private RelativeLayout workpersonalllayout3;
	private RelativeLayout workpersonalllayout4;
	/**
	 * Filter sent as the states parameter; it starts as the intent extra and each tab sets it to
	 * its own fixed string.
	 */
	private String states="";
	private ImageView workpersonalbluelimg1;
	private ImageView workpersonalbluelimg2;
	private ImageView workpersonalbluelimg3;
	private ImageView workpersonalbluelimg4;

	private CustomListView listView;
	private Button addpersonbtn;
	private ImageView all_back;
	private F_User_all_Resume adapter;
	/**
	 * 1-based page sent with each request; it is raised before a load-more and lowered again if
	 * that request fails.
	 */
	private int page = 1;
	private Boolean adapterbool;

	private ArrayList<F_All_ResumeTwoBean> resumelist = new ArrayList<F_All_ResumeTwoBean>();
	// The server sends no page count: a full page (ten rows) makes sumpage the next page, a short
	// or empty one makes it the page just read.
	private int sumpage;//总页数

	/**
	 * True makes the next non-empty page build a new adapter and replace the rows; false appends
	 * to them. Only load-more sets it false and only firstPage sets it back, so a pull-to-refresh
	 * after a load-more appends page 1 to the emptied list.
	 */
	private Boolean adapterboolean = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerson_all);
		states = (String) getIntent().getSerializableExtra("states");
		Log.v("text", "传过来的states" + states);
		findViewById();
		// 刷新监听。
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Empties the list in place, and that list is the same object that was passed to
				// the current adapter's constructor.
				resumelist.removeAll(resumelist);
				page = 1;
				listView.setCanLoadMore(true);
				requestSerivce();

			}
		});
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Example: page 1 returns ten rows, so sumpage is 2 and load-more asks for page 2;
				// if page 2 returns four rows, sumpage stays 2, and the next load-more ends up
				// here, shows the no-more-data toast and turns load-more off.
				if (page > sumpage || page == sumpage) {
					Log.v("sumpage", "第" + page + "页没有了");
					Log.v("test", "共" + sumpage + "页");
					ToastUtils.showShort("没有更多数据");
					listView.onLoadMoreComplete();
					listView.setLongClickable(false);
					listView.setCanLoadMore(false);
				} else {
					adapterboolean = false;
					page++;
					Log.v("test", "第" + page + "页");
					Log.v("test", "共" + sumpage + "页");
					requestSerivce();
				}

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Log.v("test", "parsedata22222222222222222222" + resumelist.size());
				// Row positions are offset by one: position n maps to resumelist index n - 1.
				Log.v("text", "all穿之前" + resumelist.get(arg2 - 1).getInfo().getId());
				Log.v("text", "all穿之前" + resumelist.get(arg2 - 1).getInfo().getId());
				String id = resumelist.get(arg2 - 1).getInfo().getId();
				Intent intent = new Intent(Workerson_allActivity.this, C_PersonResumeActivity.class);
				intent.putExtra("rid", id);
				// The id is sent both as a string and as an int; parseInt throws
				// NumberFormatException if the server id is not a decimal integer.
				intent.putExtra("id", Integer.parseInt(id));
				intent.putExtra("porf", "2");
				intent.putExtra("workid", id);
				startActivity(intent);

			}

		});
		requestSerivce();

	}

	/**
	 * 解析之后，显示到列表中。
	 * 
	 * @param pagelist
	 */
	private void parsedata(ArrayList<F_All_ResumeTwoBean> pagelist) {
		if (pagelist != null) {
			Log.v("test", "parsedata1111111111111111" + pagelist.size());
			// Computed before the empty check, so an empty page still sets sumpage to the current
			// page and stops later load-mores.
			sumpage = pagelist.size() < 10 ? page : page + 1;
			if (!pagelist.isEmpty() && pagelist.size() > 0) {
				if (adapterboolean) {

					// resumelist is replaced, not extended, so item clicks index into the rows now
					// shown.
					resumelist = pagelist;
					Log.v("test", "parsedata1111111111111111" + pagelist.size());
					Log.v("test", "parsedata1111111111111111" + resumelist.size());
					adapter = new F_User_all_Resume(pagelist, Workerson_allActivity.this);
					listView.setAdapter(adapter);

				} else {
					// Reached after a load-more, or after a refresh that followed one; when
					// load-more has been turned off, the page is not added.
					if (listView.isCanLoadMore()) {
						Log.v("test", "进去是否加载更多");
						resumelist.addAll(pagelist);
						Log.v("test", "刷新list长度：" + resumelist.size());

						adapter.updateListView(resumelist);
						listView.onLoadMoreComplete();
					}

				}

			}
		} else if (adapter != null) {
			// A reply without a data list passes null to the existing adapter; before any adapter
			// exists, nothing changes.
			adapter.updateListView(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addpersonbtn://点击加入人才
			Intent intent = new Intent(Workerson_allActivity.this, AddPersonActivity.class);
			startActivity(intent);
			break;
		case R.id.all_back://点击返回。
			finish();
			break;
		// This tab sends an empty states value. Unlike the other tabs, it keeps the current
		// adapter until the response arrives. Each tab starts again from its first page, which
		// replaces the list.
		case R.id.workpersonalllayout1:
			workpersonalbluelimg1.setVisibility(View.VISIBLE);
			workpersonalbluelimg2.setVisibility(View.GONE);
			workpersonalbluelimg3.setVisibility(View.GONE);
			workpersonalbluelimg4.setVisibility(View.GONE);
			states="";
			// firstPage must run before requestSerivce because params() reads page and states when
			// the request is built.
			firstPage();
			requestSerivce();
			break;
		case R.id.workpersonalllayout2:
			workpersonalbluelimg1.setVisibility(View.GONE);
			workpersonalbluelimg2.setVisibility(View.VISIBLE);
			workpersonalbluelimg3.setVisibility(View.GONE);
			workpersonalbluelimg4.setVisibility(View.GONE);
			// Dropping the adapter clears the previous tab's rows at once, before the reply
			// arrives.
			listView.setAdapter(null);
			states="2";
			firstPage();
			requestSerivce();

			break;
		case R.id.workpersonalllayout3:
			workpersonalbluelimg1.setVisibility(View.GONE);
			workpersonalbluelimg2.setVisibility(View.GONE);
			workpersonalbluelimg3.setVisibility(View.VISIBLE);
			workpersonalbluelimg4.setVisibility(View.GONE);
			listView.setAdapter(null);
			states="4";
			firstPage();
			requestSerivce();
			break;
		case R.id.workpersonalllayout4:
			workpersonalbluelimg1.setVisibility(View.GONE);
			workpersonalbluelimg2.setVisibility(View.GONE);
			workpersonalbluelimg3.setVisibility(View.GONE);
			workpersonalbluelimg4.setVisibility(View.VISIBLE);
			listView.setAdapter(null);
			states="0";
			firstPage();
			requestSerivce();
			break;
		default:
			break;
		}
	}

	@Override
	public void findViewById() {
		workpersonalllayout1 = (RelativeLayout) findViewById(R.id.workpersonalllayout1);
		workpersonalllayout2 = (RelativeLayout) findViewById(R.id.workpersonalllayout2);
		workpersonalllayout3 = (RelativeLayout) findViewById(R.id.workpersonalllayout3);
		workpersonalllayout4 = (RelativeLayout) findViewById(R.id.workpersonalllayout4);
		workpersonalbluelimg1 = (ImageView) findViewById(R.id.workpersonalbluelimg1);
		workpersonalbluelimg2 = (ImageView) findViewById(R.id.workpersonalbluelimg2);
		workpersonalbluelimg3 = (ImageView) findViewById(R.id.workpersonalbluelimg3);
		workpersonalbluelimg4 = (ImageView) findViewById(R.id.workpersonalbluelimg4);

		all_back = (ImageView) findViewById(R.id.all_back);
		workpersonalllayout1.setOnClickListener(this);
		workpersonalllayout2.setOnClickListener(this);
		workpersonalllayout3.setOnClickListener(this);
		workpersonalllayout4.setOnClickListener(this);
		all_back.setOnClickListener(this);

		listView = (CustomListView) findViewById(R.id.workersonlistview);
		// Sends the first request as soon as the views are bound; onCreate sends another one after
		// attaching the listeners.
		requestSerivce();
	}

	@Override
	public void requestSerivce() {
		HttpCilent.post(Cftconstants.PREFIX + "cftcompony/Cftcomponyjob?", params(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Gson gson = new Gson();
				// The body goes through Deletenull.delet before both the status check and the Gson
				// parse, and only a status of 200 counts as success.
				if (Json.readStatus(Deletenull.delet(content)) == 200) {
					F_All_ResumeHeadBean headbean = gson.fromJson(Deletenull.delet(content), F_All_ResumeHeadBean.class);
					// The refresh spinner ends before parsedata; parsedata ends the load-more
					// spinner itself only on the append path.
					listView.onRefreshComplete();
					parsedata(headbean.getData());
					Log.v("text", "所有简历数据    " + content);
					Log.v("text", "所有简历数据解析    " + headbean.getData());
					dismissLoadingDialog();
					ToastUtils.showShort("更新成功！");
					
				} else {
					// A non-200 status ends both spinners but leaves page, the rows and the
					// loading dialog as they were.
					ToastUtils.showShort("没有可显示数据");
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dismissLoadingDialog();
				Log.v("text", "error    " + error.toString());
				ToastUtils.showShort("更新失败！");
				// Both spinners end, and a failed load-more (the only request past page 1) is
				// asked for again by the next one.
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				if (page > 1) page--;
			}
		});
	}

	/** A tab's list starts from page 1, replaces the rows and may load more again. */
	private void firstPage() {
		page = 1;
		adapterboolean = true;
		listView.setCanLoadMore(true);
	}

	private RequestParams params() {
		RequestParams params = new RequestParams();
		SharedPreferences sp = Until.getSharedPreferences(this);
		sp.edit();
		// cid and uid are null when they have not been stored in these preferences.
		String cid = sp.getString(Cftconstants.CID, null);
		String uid = sp.getString(Cftconstants.UID, null);
		params.put("cid", cid);
		params.put("uid", uid);
		params.put("states", states);
		// The page number is sent as a decimal string.
		params.put("page", "" + page);
		return params;

	}
}
