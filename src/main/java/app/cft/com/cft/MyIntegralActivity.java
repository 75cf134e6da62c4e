/*
 * Shows the user's points history as a paged, pull-to-refresh list with all, income and expense
 * filters, plus a sign-in request. requestSerivce posts the uid, page and filter that paramsselete
 * builds. Its handler parses the reply, derives sumpage from the row count, fills the header once,
 * and hands the rows to parsedata. The fields page, adapterbool, is_income and isnull are shared
 * state. Each refresh, filter tap or successful sign-in resets page to 1 and adapterbool to true,
 * so parsedata replaces the list, while load-more clears adapterbool so later pages are appended.
 */
package app.cft.com.cft;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.adapter.MyintegralAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.MyintegralBean;
import app.cft.com.bean.MyintegralHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.Timeformat;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
	private ImageView myintegralback_img;
	private LinearLayout myintersignlayout;
	/**
	 * Holds the date taken in onCreate; only show() reads it, to seed the date picker.
	 */
	private Calendar c = null;
	private TextView myintegrbig, myintergo, myintercome, myinterall,
			myintersigntext;
	private CustomListView myinterlistview;
	private MyintegralAdapter adapter;
	private LinearLayout myinteralllayout, myintercomelayout, myintergolayout;
	/**
	 * Total page count for the current filter, recomputed on every successful query; load-more
	 * stops once page reaches it.
	 */
	private int sumpage;
	// 接口
	private String URLSELETE = "cftintegral/selectCftintegral";
	private String URLADD = "cftintegral/ADDCftintegral";
	private String is_income = "";// 是收入还是支出
	// field 非必须 1收入,2支出 不填查收入和支出
	private int page = 1;
	private ArrayList<MyintegralBean> arrayList;
	/**
	 * True means the next non-empty result replaces the list with a new adapter; false means it is
	 * appended to the current list.
	 */
	private boolean adapterbool = true;
	private boolean isfirst = true;// 第一次查询
	/**
	 * Filter taps set this false and load-more sets it true. On an empty result, true passes the
	 * empty list to parsedata, which leaves the list as it is. False clears the adapter and shows
	 * "暂无数据".
	 */
	private boolean isnull = true;// 筛选是否有数据，
	/**
	 * Balance parsed from the sum of the first non-empty response; an empty sum gives 0.
	 */
	private int suminteger;// 总统计

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral);
		c = Calendar.getInstance();

		// Besides wiring the views, this also sends the first query, so the list loads as soon as
		// the activity is created.
		findViewById();
	}

	@Override
	public void findViewById() {
		myintegralback_img = (ImageView) findViewById(R.id.myintegralback_img);
		myintegralback_img.setOnClickListener(this);
		myintergo = (TextView) findViewById(R.id.myintergo);
		myintercome = (TextView) findViewById(R.id.myintercome);
		myinterall = (TextView) findViewById(R.id.myinterall);
		myintegrbig = (TextView) findViewById(R.id.myintegrbig);
		myintersigntext = (TextView) findViewById(R.id.myintersigntext);
		myintersignlayout = (LinearLayout) findViewById(R.id.myintersignlayout);
		myinteralllayout = (LinearLayout) findViewById(R.id.myinteralllayout);
		myintercomelayout = (LinearLayout) findViewById(R.id.myintercomelayout);
		myintergolayout = (LinearLayout) findViewById(R.id.myintergolayout);
		myintergolayout.setOnClickListener(this);

		myintercomelayout.setOnClickListener(this);
		myinteralllayout.setOnClickListener(this);
		myintegrbig.setOnClickListener(this);
		myintersignlayout.setOnClickListener(this);

		// 自定义带刷新的listview
		myinterlistview = (CustomListView) findViewById(R.id.myinterlistview);
		myinterlistview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh restarts at page 1, replacing the list, and allows loading more
				// again.
				page = 1;// 刷新数据重置页数为1
				adapterbool = true;
				myinterlistview.setCanLoadMore(true);
				requestSerivce();
			}
		});
		myinterlistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// An empty page arriving during load-more should leave the shown list alone rather
				// than clear it.
				isnull = true;
				// Stops when page >= sumpage: with sumpage 3, page 2 loads page 3, and page 3
				// stops. A count of 0 gives sumpage 0, so page 1 stops at once.
				if (!(page <= sumpage) || page == sumpage) {
					Log.v("sumpage", "第" + page + "页没有了");
					Log.v("test", "共" + sumpage + "页");
					ToastUtils.showShort("没有更多数据");
					myinterlistview.onLoadMoreComplete();
					myinterlistview.setLongClickable(false);
					myinterlistview.setCanLoadMore(false);
					myinterlistview.isCanLoadMore();
				} else {
					// From here on, parsedata appends incoming pages to the existing list instead
					// of building a new adapter, until a refresh, filter or sign-in sets it back.
					adapterbool = false;
					page++;
					Log.v("test", "第" + page + "页");
					Log.v("test", "共" + sumpage + "页");
					requestSerivce();
				}
			}
		});

		// Dismissed by either the success or the failure handler of requestSerivce.
		showLoadingDialog("请稍后");
		requestSerivce();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myintegralback_img:
			finish();
			break;
		// Once today's sign-in is found, this layout is made unclickable, so the request can't be
		// sent again.
		case R.id.myintersignlayout:

			addrequestSerivce();

			break;
		// The three filter tabs differ only in is_income ("" for both, "1" income, "2" expense)
		// and in which tab is highlighted.
		case R.id.myinteralllayout:
			isnull = false;
			is_income = "";// 是收入还是支出
			page = 1;// 新的筛选从第一页起，替换列表
			adapterbool = true;
			myinterlistview.setCanLoadMore(true);
			// The selected tab gets a blue background with light text; the other two get white
			// backgrounds with grey text.
			myinterall.setTextColor(Color.parseColor("#dcecff"));
			myintercome.setTextColor(Color.parseColor("#505050"));
			myintergo.setTextColor(Color.parseColor("#505050"));
			myinteralllayout.setBackgroundColor(Color.parseColor("#007efd"));
			myintercomelayout.setBackgroundColor(Color.WHITE);
			myintergolayout.setBackgroundColor(Color.WHITE);
			requestSerivce();
			break;
		case R.id.myintercomelayout:
			isnull = false;
			is_income = "1";// 是收入还是支出
			page = 1;// 新的筛选从第一页起，替换列表
			adapterbool = true;
			myinterlistview.setCanLoadMore(true);
			myinterall.setTextColor(Color.parseColor("#505050"));
			myintercome.setTextColor(Color.parseColor("#dcecff"));
			myintergo.setTextColor(Color.parseColor("#505050"));
			myinteralllayout.setBackgroundColor(Color.WHITE);
			myintercomelayout.setBackgroundColor(Color.parseColor("#007efd"));
			myintergolayout.setBackgroundColor(Color.WHITE);
			requestSerivce();
			break;
		case R.id.myintergolayout:
			isnull = false;
			is_income = "2";// 是收入还是支出
			page = 1;// 新的筛选从第一页起，替换列表
			adapterbool = true;
			myinterlistview.setCanLoadMore(true);
			myinterall.setTextColor(Color.parseColor("#505050"));
			myintercome.setTextColor(Color.parseColor("#505050"));
			myintergo.setTextColor(Color.parseColor("#dcecff"));
			myinteralllayout.setBackgroundColor(Color.WHITE);
			myintercomelayout.setBackgroundColor(Color.WHITE);
			myintergolayout.setBackgroundColor(Color.parseColor("#007efd"));
			requestSerivce();
			break;

		default:
			break;
		}
	}

	@Override
	public void requestSerivce() {

		// The handler callbacks run when the post completes, so the page, filter and flags read
		// here are the values current at send time.
		HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsselete(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						dismissLoadingDialog();
						myinterlistview.onRefreshComplete();
						Log.v("text", "content    " + content);
						Gson gson = new Gson();
						MyintegralHeadBean beans = gson.fromJson(
								Deletenull.delet(content),
								MyintegralHeadBean.class);
						dismissLoadingDialog();// 取消进度条
						// Any status other than 200 shows the data's string form in a toast and
						// leaves the list unchanged.
						if (beans.getStatus() == 200) {
							Log.v("text", "beans.getData().getJifen().size()    "
									+ beans.getData().getJifen().size());
							Log.v("text", "beans.getData().getSum()   "
									+ beans.getData().getSum());
							ArrayList<MyintegralBean> arraylistbean = new ArrayList<MyintegralBean>();
							arraylistbean = beans.getData().getJifen();
							// Pages hold 10 rows, so a count of 25 gives ceil(2.5) = 3
							// pages. The count is that of the current filter and must be a
							// decimal integer string, or parseInt throws.
							sumpage = (int) Math
									.ceil(Integer.parseInt(beans
											.getData().getCount()) / 10.0);
							Log.v("text", "总统也数: " + sumpage);

							if (!(beans.getData().getJifen().size() == 0)) {
								// The header work (balance, sign-in check) runs only for the
								// first non-empty response. Later refreshes, filters and pages
								// skip it, so suminteger keeps its first value.
								if (isfirst) {
									isfirst = false;
									Log.v("text", "有数据");
									// Pull-to-refresh stays on: its listener reloads page 1.
									myinterlistview.setCanRefresh(true);
									Log.v("text",
											"总统条数: "
													+ beans.getData().getCount());
									Log.v("text",
											"签到日期: "
													+ beans.getData().getCount());
									// The raw sum is shown first, then replaced by "0" below if it
									// is empty.
									myintegrbig.setText(beans.getData()
											.getSum());
									if (beans.getData().getSum() == ""
											|| beans.getData().getSum()
													.equals("")) {
										myintegrbig.setText("0");
										suminteger = 0;
									} else {
										// A non-empty sum must be a decimal integer, or parseInt
										// throws.
										suminteger = Integer.parseInt(beans
												.getData().getSum());
									}

									// With a single page there is nothing more to load, so the
									// load-more state is ended here.
									if (sumpage == 1) {
										myinterlistview.onLoadMoreComplete();
									}

									// Today's date in the same yyyy-MM-dd form as the date part of
									// each row's formatted time, so the two can be compared as
									// strings.
									SimpleDateFormat sDateFormat = new SimpleDateFormat(
											"yyyy-MM-dd");
									String date = sDateFormat
											.format(new Date());
									Log.v("text", "date     +" + date + "|");
									int day = 11;

									// Scans only the rows of this first non-empty response. A row
									// with source "1" whose date part equals today marks the user
									// as signed in.
									for (int i = 0; i < arraylistbean.size(); i++) {
										String[] data = Timeformat
												.timaformat(
														beans.getData()
																.getJifen()
																.get(i)
																.getAddtime())
												.split(" ");
										// Used only in the log below; days[2] requires the date
										// part to have at least three dash-separated fields.
										String[] days = data[0].split("-");
										Log.v("text", "day    +  " + day);

										Log.v("text", " data[]" + data[0]
												+ "|   days[]   " + days[2]
												+ "  day  " + day + "   "
												+ arraylistbean.get(i).getSource());
										// 今天已有签到记录
										if (arraylistbean.get(i).getSource()
												.equals("1")) {
											if (data[0].equals(date)) {
												
													myintersigntext.setText("已签到");
													myintersignlayout.setClickable(false);// 多余的点击设置不可点击
											}
										}

									}
								}
								// parsedata replaces or appends these rows according to
								// adapterbool.
								parsedata(arraylistbean);
							} else {
								Log.v("text", "进入else");
								// isnull is true for the first load, refreshes and load-more, so
								// their empty results change nothing and show no toast.
								if (isnull) {
									parsedata(arraylistbean);// 传空值

								} else if (!(arraylistbean.size() == 0)
										&& arraylistbean.size() >= 0) {
									parsedata(arraylistbean);
								} else {
									parsedata(null);// 传空值
									ToastUtils.showShort("暂无数据");
								}
							}

						} else {
							Log.v("text", "没有数据");
							ToastUtils.showShort("查询失败," + beans.getData());
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Log.v("text", "error    " + error.toString());
						dismissLoadingDialog();
						// The refresh or load-more ends; a failed page is asked again next time.
						myinterlistview.onRefreshComplete();
						myinterlistview.onLoadMoreComplete();
						if (page > 1) page--;
						ToastUtils.showShort("网络连接异常");
					}
				});

	}

	/**
	 * The uid comes from SharedPreferences under Cftconstants.UID and is null if absent. It is
	 * sent as both uid and zuid, with the page as a decimal string and the current filter.
	 */
	private RequestParams paramsselete() {
		SharedPreferences sp = Until.getSharedPreferences(this);
		String uid = sp.getString(Cftconstants.UID, null);
		RequestParams params = new RequestParams();
		// is_income 非必须 1收入,2支出 不填查收入和支出 page
		// 一页显示10条
		params.put("uid", uid);
		params.put("zuid", uid);
		params.put("page", Integer.toString(page));
		params.put("is_income", is_income);
		return params;
	}

	/**
	 * Null clears the adapter if one exists, and an empty list does nothing. A non-empty list
	 * either becomes the adapter's list or is appended to it.
	 */
	private void parsedata(ArrayList<MyintegralBean> mArrayList) {
		if (mArrayList != null) {
			if (!mArrayList.isEmpty() && mArrayList.size() > 0) {
				if (adapterbool) {
					Log.v("text", "list添加内容");
					// The passed list itself becomes arrayList, so later pages are added to this
					// same list.
					arrayList = mArrayList;
					adapter = new MyintegralAdapter(arrayList, this);
					myinterlistview.setAdapter(adapter);
				} else {
					// Appends only while loading more is still enabled, then ends the load-more
					// spinner.
					if (myinterlistview.isCanLoadMore()) {
						Log.v("test", "进去是否加载更多");
						arrayList.addAll(mArrayList);
						Log.v("test", "刷新list长度：" + arrayList.size());
						adapter.updateListView(arrayList);
						myinterlistview.onLoadMoreComplete();
					}
				}
			}

		} else if (adapter != null) {// 筛选空值
			adapter.updateListView(null);
		}
	}

	// 签到接口
	public void addrequestSerivce() {
		HttpCilent.post(Cftconstants.PREFIX + URLADD, paramsadd(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						dismissLoadingDialog();
						Log.v("text", "content    " + content);
						Gson gson = new Gson();
						dismissLoadingDialog();// 取消进度条
						if (Json.readStatus(Deletenull.delet(content)) == 200) {
							Log.v("text", "有数据");
							ToastUtils.showShort("签到成功");
							myintersigntext.setText("已签到");
							myintersignlayout.setClickable(false);// 多余的点击设置不可点击
							// Shows the local balance plus 10, so a sum of 50 becomes 60.
							// suminteger itself is unchanged, and the reload below skips the
							// header because isfirst is already false. The reload starts again
							// from page 1, replacing the list.
							myintegrbig.setText(suminteger + 10 + "");
							// Resetting to page 1 with adapterbool true makes the reload replace
							// the list, so the new sign-in row appears.
							page = 1;
							adapterbool = true;
							myinterlistview.setCanLoadMore(true);
							showLoadingDialog("请稍候");
							requestSerivce();
						} else {
							Log.v("text", "没有数据");
							ToastUtils.showShort("签到失败");

						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Log.v("text", "error    " + error.toString());
						dismissLoadingDialog();
						ToastUtils.showShort("网络连接异常");
					}
				});

	}

	// 参数
	private RequestParams paramsadd() {
		SharedPreferences sp = Until.getSharedPreferences(this);
		String uid = sp.getString(Cftconstants.UID, null);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("source", "1");
		params.put("is_income", "1");
		return params;
	}

	/**
	 * Opens a date picker set to c's date. With a null listener, the picked date is not read back.
	 */
	public void show() {

		new DatePickerDialog(this, null, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DATE)).show();

	}

}
