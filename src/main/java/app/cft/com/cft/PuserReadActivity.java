/*
 * Shows a paged list of read items for the saved user id, with pull-to-refresh and load-more.
 * findViewById starts the loading animation and the first request; requestSerivce posts uid and
 * page, and its reply goes through parsedata, which replaces the adapter or appends to arraylist
 * depending on adapterbool. page, adapterbool and sumpage are shared by the refresh and load-more
 * listeners and the reply handler: a listener sets them before calling requestSerivce, and the
 * reply sets sumpage and can switch load-more off.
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

import app.cft.com.adapter.PReadAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.PReadBean;
import app.cft.com.bean.PReadHeadBean;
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

/**
 *个人简历已读列表
 */
public class PuserReadActivity extends BaseActivity implements View.OnClickListener {
	private ImageView preadback_img;//返回
	private CustomListView preadlistview;//listview
	/**
	 * Row clicks index this list, so it must stay the same list the adapter shows.
	 */
	private ArrayList<PReadBean> arraylist;//listview数据源
	private PReadAdapter adapter;//adapter
	/**
	 * Pages are 1-based and sent with each request. A pull-to-refresh resets this to 1.
	 */
	private int page=1;//listview页数
	/**
	 * true means the next response replaces the adapter. false means the response is appended to
	 * the current list; load-more sets it to false, a pull-to-refresh back to true.
	 */
	private boolean adapterbool=true;
	private LinearLayout ll_activity_puser_read_loading;
	private ImageView iv_activity_puser_read_loading;
	private String URL="cftsend/SelectRead";//请求路径
	private int sumpage;//总页数，加载更多时用到 (the reply has none: a full page of ten means one more may follow)


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puser_read);
		findViewById();
	}
	// 隐藏加载动画，显示列表
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ll_activity_puser_read_loading.setVisibility(View.GONE);
			preadlistview.setVisibility(View.VISIBLE);
		}
	};
	@Override
	public void findViewById() {
		preadback_img=(ImageView)findViewById(R.id.preadback_img);
		preadback_img.setOnClickListener(this);
		preadlistview=(CustomListView)findViewById(R.id.preadlistview);
		ll_activity_puser_read_loading=(LinearLayout)findViewById(R.id.ll_activity_puser_read_loading);
        iv_activity_puser_read_loading=(ImageView) findViewById(R.id.iv_activity_puser_read_loading);  
        // The loading image's background must be an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable=(AnimationDrawable) iv_activity_puser_read_loading.getBackground();  
        animationDrawable.start();
        preadlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(PuserReadActivity.this,P_WorkdetailsActivity.class);
				// List positions are one ahead of arraylist indexes, hence position-1.
				intent.putExtra("workid", arraylist.get(position-1).getJid());
				intent.putExtra("iscollect", true);
				intent.putExtra("porf", "1");
				Log.v("text", "id   "+arraylist.get(position-1).getId());
				startActivity(intent);
			}
		});
        preadlistview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			
			// 如果检测到用户进行了下拉刷新动作，则会执行这个回调  
			 @Override
             public void onRefresh() {     
                 page=1;
                 adapterbool=true;
                 // Turned back on because a last page, an empty later page or a non-200 reply
                 // switches load-more off.
                 preadlistview.setCanLoadMore(true);
                 requestSerivce();
             }
     
		});
        preadlistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// The test reduces to page < sumpage, so a request is made only when the last
				// reply was a full page.
				if (page<=sumpage&&page!=sumpage) {
					adapterbool=false;
					page++;
					Log.v("test", "第"+page+"页");
					Log.v("test", "共"+sumpage+"页");
					requestSerivce();
				}else{
					Log.v("sumpage", "第"+page+"页没有了");
					Log.v("test", "共"+sumpage+"页");
					ToastUtils.showShort("没有更多数据");
					preadlistview.onLoadMoreComplete();
					preadlistview.setLongClickable(false);
					preadlistview.setCanLoadMore(false);
				}
				
			
			}
		});
        showLoadingDialog("请稍后");
        requestSerivce();
		}
	@Override
	public void requestSerivce() {
		HttpCilent.post(Cftconstants.PREFIX+URL,paramsadd(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content){
				super.onSuccess(content);
				dismissLoadingDialog();
				// The list is shown on every successful reply, even one then reported as empty.
				handler.sendMessage(new Message());
				preadlistview.onRefreshComplete();
				Log.v("text", "content    "+content);	
				Gson gson = new Gson();
				PReadHeadBean beans = gson.fromJson(Deletenull.delet(content), PReadHeadBean.class );
				dismissLoadingDialog();
				if (beans.getStatus() == 200) {
					Log.v("text", "有数据");
					dismissLoadingDialog();
					// The second test always holds, so this only checks for a non-empty page.
					if (beans.getData().size()!=0&&beans.getData().size()>=0) {
						preadlistview.onRefreshComplete();
							Log.v("text","成功"+content);
							// E.g. page 3 with 10 rows gives sumpage 4, so load-more may ask for
							// page 4; page 3 with 7 rows gives sumpage 3, which makes the next
							// load-more stop.
							sumpage=beans.getData().size()<10?page:page+1;
							ArrayList<PReadBean>arraylistbean=new ArrayList<PReadBean>();
							arraylistbean=beans.getData();
								// A later page is appended by parsedata to the rows shown.
								if(adapterbool) arraylist=arraylistbean;
								parsedata(arraylistbean);
								}else if(adapterbool){ 
									Log.v("text", "数据有空的的的额的额的的");
									
									// On a refresh an empty page is passed as null, which
									// parsedata turns into clearing the current adapter.
									parsedata(null);
								}else{
									// An empty later page ends loading more and keeps the rows shown.
									preadlistview.onLoadMoreComplete();
									preadlistview.setCanLoadMore(false);
								}
				}else{
					// A non-200 status stops load-more until the next pull-to-refresh enables it
					// again.
					Log.v("text", "没有数据");
					preadlistview.onLoadMoreComplete();
					preadlistview.setLongClickable(false);
					preadlistview.setCanLoadMore(false);
					preadlistview.isCanLoadMore();
					ToastUtils.showShort("没有职位");
				}
			}

	        @Override
	        public void onFailure(Throwable error) {
	            super.onFailure(error);
	            Log.v("text", "error    "+error.toString());
	            dismissLoadingDialog();
	            // The list shows what it had; the refresh or load-more ends, and a failed page is asked again next time.
	            handler.sendMessage(new Message());
	            preadlistview.onRefreshComplete();
	            preadlistview.onLoadMoreComplete();
	            if(page>1) page--;
	            ToastUtils.showShort("网络连接异常");
	        }
	    });
		
	}
	
	private RequestParams paramsadd() {
		SharedPreferences sp=Until.getSharedPreferences(PuserReadActivity.this);
		// A missing UID key yields null here.
		String uid=sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // page is read when the request is built, so the listeners change it before calling
        // requestSerivce.
        params.put("page", Integer.toString(page));
        return params;
	}

	/**
	 * null clears the current adapter if there is one; a non-empty list replaces the adapter when
	 * adapterbool is true, and otherwise is appended to arraylist, but only while load-more is
	 * still enabled.
	 */
	private void parsedata(ArrayList<PReadBean> mArrayList) {
		if(null==mArrayList){
			if(adapter!=null){
				adapter.updateListView(null);
			}
		}else if ((!mArrayList.isEmpty()&&mArrayList.size()>0)) {
			if(adapterbool==true){
				Log.v("text", "list添加内容");
				arraylist=mArrayList;
				adapter=new PReadAdapter(arraylist, this);
				preadlistview.setAdapter(adapter);
			}else{
				if(preadlistview.isCanLoadMore()){
					Log.v("test", "进去是否加载更多");
					// Appending keeps earlier pages in place, so row positions stay aligned with
					// arraylist.
					arraylist.addAll(mArrayList);
					 
					Log.v("test", "刷新list长度："+arraylist.size());
					adapter.updateListView(arraylist);
					preadlistview.onLoadMoreComplete();
				}
		     }
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preadback_img:
			finish();
			break;

		default:
			break;
		}
	}

}
