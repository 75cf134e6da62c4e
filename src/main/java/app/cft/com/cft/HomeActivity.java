/*
 * Runs the home tab's job list through one request method and three entry points: a new view, a
 * pull to refresh, and a tap on load more. Each entry point first sets page and adapterbool, then
 * calls requestSerivce. The reply goes through parsedata, which either replaces arraylist and the
 * adapter or appends to them. arraylist is what the item listener indexes, so it must always match
 * the adapter's rows.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cft.com.adapter.P_homeAdapter;
import app.cft.com.base.BaseFragment;
import app.cft.com.bean.PHomeBean;
import app.cft.com.bean.PHomeHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * The job seeker's (and a logged-out user's) home tab: every job, ten a page, from the same path
 * as the job search with an empty name. A row opens the job's details; the search icon opens the
 * job search.
 */
public class HomeActivity extends BaseFragment {
	private View view;
	private ImageView personal_homesearch;
	private CustomListView phomelistview;
	private LinearLayout ll_homeactivity_loading;
	private ImageView iv_homeactivity_loading;
	private P_homeAdapter adapter;
	/**
	 * Holds the rows of every page loaded so far, in the order the adapter shows them.
	 */
	private ArrayList<PHomeBean> arraylist = new ArrayList<PHomeBean>();
	/**
	 * The 1-based page number sent with the next request.
	 */
	private int page = 1;
	// true: the next page replaces the list (first load, refresh); false: it is appended
	private boolean adapterbool = true;
	/**
	 * The path under Cftconstants.PREFIX, also used by the job search, that returns one page of
	 * jobs.
	 */
	private String URLSELECTE = "cftcompony/SelectPjob_ID";

	public HomeActivity() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_home, container, false);
		findViewById();
		// A new view starts from the first page and replaces the list.
		page = 1;
		adapterbool = true;
		requestSerivce();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// MainActivity reads this tag to know which tab is showing.
		MainActivity.curFragmentTag = getString(R.string.home_fg);
	}

	public void findViewById() {
		ll_homeactivity_loading = (LinearLayout) view.findViewById(R.id.ll_homeactivity_loading);
		iv_homeactivity_loading = (ImageView) view.findViewById(R.id.iv_homeactivity_loading);
		// The loading image's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_homeactivity_loading.getBackground();
		animationDrawable.start();
		personal_homesearch = (ImageView) view.findViewById(R.id.personal_homesearch);
		personal_homesearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Personal_home_searchActivity.class);
				startActivity(intent);
			}
		});
		phomelistview = (CustomListView) view.findViewById(R.id.phomelistview);
		phomelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 0 is the list's header row, so position 1 opens arraylist.get(0).
				Intent intent = new Intent(getActivity(), P_WorkdetailsActivity.class);
				intent.putExtra("workid", arraylist.get(arg2 - 1).getId());
				intent.putExtra("iscollect", true);
				intent.putExtra("porf", "1");
				startActivity(intent);
			}
		});
		phomelistview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				adapterbool = true;
				// Load more can be off after an earlier page came back empty, so a refresh turns
				// it back on. This also clears a load that is still running.
				phomelistview.setCanLoadMore(true);
				requestSerivce();
			}
		});
		phomelistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// For example, after page 2 the next tap asks for page 3 and appends it. If page 3
				// comes back empty, page stays 3 until a refresh resets it to 1.
				adapterbool = false;
				page++;
				requestSerivce();
			}
		});
	}

	public void requestSerivce() {
		HttpCilent.post(Cftconstants.PREFIX + URLSELECTE, paramsadd(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.v("text", "content    " + content);
				// Runs on every reply, including load-more ones. Hiding a header that is not
				// refreshing costs nothing.
				ll_homeactivity_loading.setVisibility(View.GONE);
				phomelistview.setVisibility(View.VISIBLE);
				phomelistview.onRefreshComplete();
				Gson gson = new Gson();
				// The status and the list come from one Gson parse of the reply.
				PHomeHeadBean beans = gson.fromJson(Deletenull.delet(content), PHomeHeadBean.class);
				// A page is shown only when it has status 200 and at least one job.
				if (beans.getStatus() == 200 && beans.getData().size() != 0) {
					parsedata(beans.getData());
				} else {
					// An empty page (or a failed one) ends loading more; refresh turns it on again.
					if (adapterbool) {
						// On a first page or a refresh, an empty adapter replaces the stale rows.
						// On load more, the rows already shown stay.
						parsedata(new ArrayList<PHomeBean>());
					}
					ToastUtils.showShort(adapterbool ? "没有职位" : "没有更多数据");
					phomelistview.setCanLoadMore(false);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Log.v("text", "error    " + error.toString());
				ll_homeactivity_loading.setVisibility(View.GONE);
				phomelistview.setVisibility(View.VISIBLE);
				phomelistview.onRefreshComplete();
				// Ends both kinds of load, since this handler cannot tell which one made the
				// request.
				phomelistview.onLoadMoreComplete();
				ToastUtils.showShort("网络连接异常");
			}
		});
	}

	/**
	 * An empty name lists every job; page goes as a string, which RequestParams sends.
	 */
	private RequestParams paramsadd() {
		RequestParams params = new RequestParams();
		params.put("name", "");
		params.put("page", Integer.toString(page));
		return params;
	}

	/**
	 * adapterbool true replaces the list with a new adapter; false appends the page.
	 */
	private void parsedata(ArrayList<PHomeBean> mArrayList) {
		if (adapterbool) {
			arraylist = mArrayList;
			// A new adapter resets the list to the first page.
			adapter = new P_homeAdapter(arraylist, getActivity());
			phomelistview.setAdapter(adapter);
		} else {
			arraylist.addAll(mArrayList);
			// The adapter gets the same list, now longer. onLoadMoreComplete then sets the footer
			// back to "click to load more".
			adapter.updateListView(arraylist);
			phomelistview.onLoadMoreComplete();
		}
	}
}
