/*
 * Shows one company's resume list. onCreate reads the "states" extra and the saved CID and UID.
 * requestSerivce then fetches one page on a worker thread and passes the parsed bean to the
 * main-thread handler. The handler hides the loading view and hands the rows to parsedata.
 * Pull-to-refresh repeats the request from page "0". Load-more only closes its footer and turns
 * itself off, so the list never grows past one response. Tapping a row opens
 * C_PersonResumeActivity for that row's resume id.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cft.com.adapter.F_User_all_Resume;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.F_All_ResumeHeadBean;
import app.cft.com.bean.F_All_ResumeTwoBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.Json;
import app.cft.com.tool.StreamUtils;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/*
 * 此界面为查看所有简历
 * 布局 activity_firm__user__all__resume_
 */
public class Firm_User_All_Resume_Activity extends BaseActivity {
	private CustomListView f_resumelistview;
	private ImageView back_resume;
	private LinearLayout ll_activity_firm_user_all_resume_loading; // loading界面
	private LinearLayout ll_activity_firm_user_all_resume; // 数据展示listview
	private ImageView iv_activity_firm_user_all_resume_loading; // loading图片
	private int sumpage;// 所有页数数量
	private String states = "";
	private Boolean isRefresh = false;
	private F_User_all_Resume adapter;
	/**
	 * Read once in onCreate and put into every request URL. Java string concatenation turns a
	 * missing value into the text "null" in the query.
	 */
	String cid;
	String uid;
	/**
	 * Created with the activity on the main thread, so handleMessage may touch views. It receives
	 * the parsed F_All_ResumeHeadBean from the worker thread in msg.obj, or no bean when the
	 * request failed.
	 */
	private Handler handler = new Handler() {// 用于更新UI的handler
		@Override
		public void handleMessage(Message msg) {
			ll_activity_firm_user_all_resume_loading.setVisibility(View.GONE);
			ll_activity_firm_user_all_resume.setVisibility(View.VISIBLE);
			F_All_ResumeHeadBean temp = (F_All_ResumeHeadBean) msg.obj;
			if (temp == null) {
				ToastUtils.showShort("更新失败！");
			} else {
				parsedata(temp.getData());
			}
			// This runs for failures as well as successes, so the pull-to-refresh header always
			// closes once a response or error arrives.
			f_resumelistview.onRefreshComplete();// 刷新完成
		}
	};
	private Boolean adapterboolean = true;
	private Boolean adapterbool;
	/**
	 * This is sent as the page query parameter. The code here only ever sets it to "0", so each
	 * request asks for the same page.
	 */
	private String page = "0";

	// 解析需要引用的list
	private ArrayList<F_All_ResumeTwoBean> resumelist = new ArrayList<F_All_ResumeTwoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firm__user__all__resume_);
		states = (String) getIntent().getSerializableExtra("states");
		SharedPreferences sp = Until.getSharedPreferences(this);
		sp.edit();
		cid = sp.getString(Cftconstants.CID, null);
		uid = sp.getString(Cftconstants.UID, null);
		Log.v("test", "传过来的states" + states);
		// The request starts before findViewById assigns the views. This works because the
		// handler's messages are only handled on the main thread after onCreate returns, and by
		// then the views are set.
		requestSerivce();
		findViewById();
		back_resume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		f_resumelistview.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Load-more is re-enabled here, but the next onLoadMore call switches it off again
				// right away.
				page = "0";
				f_resumelistview.setCanLoadMore(true);
				requestSerivce();

			}
		});
		f_resumelistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// No further page is requested. The footer closes and load-more is disabled, so
				// only the rows from the last response are shown.
				f_resumelistview.onLoadMoreComplete();
				f_resumelistview.setLongClickable(false);
				f_resumelistview.setCanLoadMore(false);
			}
		});
		f_resumelistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Log.v("test", "parsedata22222222222222222222"
								+ resumelist.size());
						// 点击某个item的id

						Log.v("text",
								"all穿之前"
										+ resumelist.get(arg2 - 1).getInfo()
												.getId());
						Log.v("text",
								"all穿之前"
										+ resumelist.get(arg2 - 1).getInfo()
												.getId());
						// The position is one ahead of resumelist. The id must be numeric, because
						// parseInt throws for anything else.
						String id = resumelist.get(arg2 - 1).getInfo().getId();

						int intid = Integer.parseInt(id);

						Intent intent = new Intent(
								Firm_User_All_Resume_Activity.this,
								C_PersonResumeActivity.class);
						// The same resume id is sent as the "rid" and "workid" strings and as the
						// parsed "id" int. "porf" is "2", the same value the position list sends.
						intent.putExtra("rid", id);
						intent.putExtra("id", intid);
						intent.putStringArrayListExtra("goodness", null);
						intent.putExtra("porf", "2");
						intent.putExtra("workid", id);
						startActivity(intent);

					}
				});
	}

	/*
	 * 解析第一页得到的数据，需要和下一页的数据重新组合
	 */
	private void parsedata(ArrayList<F_All_ResumeTwoBean> pagelist) {
		if(pagelist!=null){
			Log.v("test", "parsedata1111111111111111" + pagelist.size());
			// An empty first page empties the list.
			if (page.equals("0") || !pagelist.isEmpty() && pagelist.size() > 0) {

				// adapterboolean is never set to false in this class. Each non-null response
				// therefore replaces resumelist and builds a new adapter, and the append branch is
				// not reached.
				if (adapterboolean) {
					resumelist = pagelist;
					Log.v("test", "parsedata1111111111111111" + pagelist.size());
					Log.v("test", "parsedata1111111111111111"
							+ resumelist.size());
					adapter = new F_User_all_Resume(pagelist, this);
					f_resumelistview.setAdapter(adapter);
				} else {
					if (f_resumelistview.isCanLoadMore()) {
						Log.v("test", "进去是否加载更多");

						resumelist.addAll(pagelist);// 新数据追加到列表末尾
						Log.v("test", "刷新list长度：" + resumelist.size());
						adapter.updateListView(resumelist);
						f_resumelistview.onLoadMoreComplete();
					}
				}
			}
		}else if (adapter != null){
			// A response with null data clears the rows of the current adapter. Before the first
			// adapter exists, nothing changes.
			adapter.updateListView(null);
		}
	}

	@Override
	public void findViewById() {
		f_resumelistview = (CustomListView) findViewById(R.id.f_resumelistview);
		back_resume = (ImageView) findViewById(R.id.back_resume);
		ll_activity_firm_user_all_resume_loading = (LinearLayout) findViewById(R.id.ll_activity_firm_user_all_resume_loading);
		ll_activity_firm_user_all_resume = (LinearLayout) findViewById(R.id.ll_activity_firm_user_all_resume);
		iv_activity_firm_user_all_resume_loading = (ImageView) findViewById(R.id.iv_activity_firm_user_all_resume_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_activity_firm_user_all_resume_loading
				.getBackground();
		animationDrawable.start();

	}

	/**
	 * Written by the worker thread in requestSerivce and holds the raw body of the latest
	 * successful response.
	 */
	private String content;

	@Override
	public void requestSerivce() {
		new Thread() {
			public void run() {
				try {
					// A plain GET with the query built by concatenation. cid, states, page and uid
					// are inserted as they are, with no encoding.
					URL url = new URL(
							Cftconstants.PREFIX + "cftcompony/Cftcomponyjob?cid="
									+ cid + "&states=" + states + "&page="
									+ page + "&uid=" + uid);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					int code = conn.getResponseCode();
					System.out.println("onclick:"
							+ Thread.currentThread().getName());
					// Any status other than 200 and any exception message handler with no bean,
					// so the loading view goes and the failure is shown.
					if (code == 200) {

						InputStream inputStream = conn.getInputStream();
						content = StreamUtils.streamToString(inputStream);
						Gson gson = new Gson();
						// The body is parsed and posted only when Json.readStatus reports 200 for the
						// cleaned content.
						if (Json.readStatus(Deletenull.delet(content)) == 200) {
							// 接收F_All_ResumeHeadBean类型的数据
							F_All_ResumeHeadBean headbean = gson.fromJson(
									Deletenull.delet(content),
									F_All_ResumeHeadBean.class);
							System.out.println("headbean的长度：" + (headbean.getData() == null ? 0 : headbean.getData().size()));
							Message msg = new Message();
							msg.obj = headbean;
							handler.sendMessage(msg);
						} else {
							// The HTTP status was 200 but the body's own status was not, so the
							// handler gets no bean and shows the failure toast.
							handler.sendEmptyMessage(0);
						}
						conn.disconnect();
						inputStream.close();
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	@Override
	protected void onResume() {
		// Nothing reloads here. Returning from C_PersonResumeActivity keeps the current rows until
		// the user pulls to refresh.
		super.onResume();
	}
}
