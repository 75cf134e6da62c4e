/*
 * Lets a user search jobs by typed text, a hot-search term or a saved history term, and keeps that
 * history as one comma-joined string in shared preferences. onCreate splits the saved string into
 * historyarraylist; findViewById then wires the views and fetches the hot terms with
 * requestSerivce. Every search path sets searchstr first and then calls searchresultSerivce, which
 * reads searchstr through paramsadd. On a 200 status a new term is added to the saved string, the
 * list and the adapter together, and the result screen opens. The clear button empties all three
 * at once.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.cft.com.adapter.P_h_searchhistory_adapter;
import app.cft.com.adapter.P_h_searchhot_dapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.PcollectionBean;
import app.cft.com.bean.PhomehotsearchBean;
import app.cft.com.bean.PhomehotsearchHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 个人主页 - 搜索页面
 * 
 */
public class Personal_home_searchActivity extends BaseActivity implements android.view.View.OnClickListener {
	
	/**
	 * 热搜
	 */
	private P_h_searchhot_dapter listviewadapter;
	
	private GridView p_h_searchhot_listview;
	private LinearLayout personserchhotlayout;
	private ListView p_h_searchhishistory_listview;
	
	private Button deletehistory;
	private P_h_searchhistory_adapter historylistviewadapter;
	/**
	 * Replaced as a whole by the data list of a 200 hot-search reply, and the grid's adapter is
	 * built on that same list.
	 */
	private ArrayList<PhomehotsearchBean> hotsearchlist=new ArrayList<PhomehotsearchBean>();
	
	 /**
	  * The three request paths are relative and are joined to Cftconstants.PREFIX at each post.
	  */
	 private  String URL="cftquestion/seleteHeatcable";
	 private EditText Phomesearchedit;//搜索栏
	 private ImageView ph_searchback;//返回按钮
	 private Button ph_searchbackbtn;//搜索按钮
	 private String searchstr;//搜索  字符串
		/**
		 * Holds the usable entries of historystring in saved order; the history adapter is built
		 * on this same list, and later changes reach it through updateListView.
		 */
		private ArrayList<String> historyarraylist=new ArrayList<String>();//搜索记录
		private String HISTORYURL="cftquestion/seletCfthistory";
		private String URLSELECTE="cftcompony/SelectPjob_ID";
		/**
		 * Kept equal to the saved preference value so appends can rebuild it; it is null when the
		 * key was never written.
		 */
		private String historystring;//搜索记录字符串
		private LinearLayout phsearchhistorylayout;
		private ArrayList<PcollectionBean>arraylistbean=new ArrayList<PcollectionBean>();//收藏
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_home_search);
		
		SharedPreferences sp=Until.getSharedPreferences(Personal_home_searchActivity.this);
		// A missing key gives null, which skips the split and leaves the history block untouched.
		historystring=sp.getString(Cftconstants.HISTRYSTRING, null);
		phsearchhistorylayout=(LinearLayout)findViewById(R.id.phsearchhistorylayout);
		phsearchhistorylayout.setOnClickListener(this);
		if(historystring!=null){
			String[]entries=historystring.split(",");
			for (int i = 0; i < entries.length; i++) {
				Log.v("text", "entries[i]   "+entries[i]);
				// Entries of "" or "null" are skipped because appending can produce them: a null
				// historystring plus "," plus "java" gives the text "null,java", and appending to
				// "" gives ",java".
				if(entries[i]!=null&&!entries[i].equals("null")&&!entries[i].equals("")){
					
					historyarraylist.add(entries[i]);
					// The history block is made visible only once a usable entry is found.
					phsearchhistorylayout.setVisibility(View.VISIBLE);
				}
			}
		}
		
		historylistviewadapter=new P_h_searchhistory_adapter(historyarraylist,Personal_home_searchActivity.this);
		// Must come after the adapter is created above, since findViewById attaches
		// historylistviewadapter to the history list.
		findViewById();
		// A transparent selector means tapping an item shows no highlight.
		p_h_searchhot_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		p_h_searchhishistory_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		historylistviewadapter.updateListView(historyarraylist);
	
	}
	@Override
	public void findViewById()
	{
		ph_searchback=(ImageView)findViewById(R.id.ph_searchback);
		ph_searchbackbtn=(Button)findViewById(R.id.ph_searchbackbtn);
		personserchhotlayout=(LinearLayout)findViewById(R.id.personserchhotlayout);
		ph_searchbackbtn.setOnClickListener(this);
		ph_searchback.setOnClickListener(this);
		Phomesearchedit=(EditText)findViewById(R.id.Phomesearchedit);
		p_h_searchhot_listview=(GridView) findViewById(R.id.p_h_searchhot_listview);
		p_h_searchhot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes hotsearchlist, which is replaced by the hot-search response.
				Phomesearchedit.setText(hotsearchlist.get(position).getName());
				searchstr=hotsearchlist.get(position).getName();

				searchresultSerivce();
			}
		});
		p_h_searchhishistory_listview=(ListView) findViewById(R.id.p_h_searchhishistory_listview);
		// The footer carries the clear button and is added before setAdapter, which older ListView
		// versions require for footers.
		View footerView = getLayoutInflater().inflate(R.layout.historylistview_foot, null);
		deletehistory= (Button)footerView.findViewById(R.id.q_search_btn_clear);
		deletehistory.setOnClickListener(this);
		p_h_searchhishistory_listview.addFooterView(footerView);
		p_h_searchhishistory_listview.setAdapter(historylistviewadapter);
		
		p_h_searchhishistory_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer comes after all rows, so a row position indexes historyarraylist
				// directly.
				Phomesearchedit.setText(historyarraylist.get(position));
				searchstr=historyarraylist.get(position);

				searchresultSerivce();
				
			}
		});
	
		// The hot terms are fetched as soon as the views are wired.
		requestSerivce();
	}

	@Override
	public void requestSerivce(){
		// Posts type=1; a 200 reply gets a new grid adapter over the returned list, and any other
		// status hides the whole hot-search block.
		HttpCilent.post(Cftconstants.PREFIX+URL,paramsselete(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content){
				super.onSuccess(content);
				dismissLoadingDialog();
				Log.v("text", "content    "+content);
				// The status is read from the cleaned text before the body is parsed as
				// PhomehotsearchHeadBean.
				if(Json.readStatus(Deletenull.delet((content)))==200){
					Gson gson=new Gson();
					PhomehotsearchHeadBean beans= gson.fromJson(Deletenull.delet(content), PhomehotsearchHeadBean.class );
					dismissLoadingDialog();
					if(beans.getStatus()==200){
						Log.v("text", "有数据");
						hotsearchlist = beans.getData();
						listviewadapter =new P_h_searchhot_dapter(hotsearchlist, Personal_home_searchActivity.this);
						p_h_searchhot_listview.setAdapter(listviewadapter);
					}
					
				}else{
					Log.v("text", "没有数据");
					personserchhotlayout.setVisibility(View.GONE);
					
				}
			}

	        @Override
	        public void onFailure(Throwable error) {
	            super.onFailure(error);
	            Log.v("text", "error    "+error.toString());
	            dismissLoadingDialog();
	            ToastUtils.showShort("网络连接异常");
	        }
	    });
	}
	  private RequestParams paramsselete() {
	        RequestParams params = new RequestParams();
	        params.put("type", "1");
	        return params;
	    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ph_searchback:
			finish();
			break;
		case R.id.ph_searchbackbtn:
			// Trimmed so a field of only spaces counts as empty and shows the prompt instead of
			// searching.
			searchstr=Phomesearchedit.getText().toString().trim();
			if(searchstr==null||searchstr.equals("")){
				ToastUtils.showShort("请输入查询职位");
			}else{
				searchresultSerivce();
			}
			break;
		case R.id.q_search_btn_clear:
			SharedPreferences sp=Until.getSharedPreferences(Personal_home_searchActivity.this);
			SharedPreferences.Editor edit=sp.edit();
			// Clearing writes "" instead of removing the key. The next onCreate reads it as a
			// non-null string with no usable entries; the string and list in memory follow it, so
			// the next search saves its term alone.
			edit.putString(Cftconstants.HISTRYSTRING, "");
			edit.commit();
			historystring="";
			historyarraylist.clear();
			phsearchhistorylayout.setVisibility(View.GONE);
			historylistviewadapter.updateListView(null);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Callers must set searchstr first, since paramsadd reads it when the request is built.
	 */
	public void searchresultSerivce(){
		HttpCilent.post(Cftconstants.PREFIX+URLSELECTE,paramsadd(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content){
				super.onSuccess(content);
				dismissLoadingDialog();
				Log.v("text", "content    "+content);
				Gson gson = new Gson();
				dismissLoadingDialog();
				if(Json.readStatus(Deletenull.delet((content)))==200){
					// isnew turns false if any saved entry equals searchstr exactly, so a repeated
					// term is not stored twice but still opens the results.
					boolean isnew=true;
					if(historyarraylist.size()==0){
						SharedPreferences sp=Until.getSharedPreferences(Personal_home_searchActivity.this);
						SharedPreferences.Editor editor=sp.edit();
						editor.putString(Cftconstants.HISTRYSTRING, searchstr);
						editor.commit();
					}
					for (int i = 0; i < historyarraylist.size(); i++) {
						
						Log.v("text", "本地历史记录");
						if(historyarraylist.get(i).equals(searchstr)){
							isnew=false;
							Log.v("text", "本地有相同历史记录");
						}else {
							Log.v("text", "本地没有相同历史记录");
						}
					}
					if(isnew==true){

						SharedPreferences sp=Until.getSharedPreferences(Personal_home_searchActivity.this);
						SharedPreferences.Editor editor=sp.edit();
						// Appends to the saved string; the string and the shown history follow it.
						editor.putString(Cftconstants.HISTRYSTRING, historystring+","+searchstr);
						editor.commit();
						historystring=historystring+","+searchstr;
						historyarraylist.add(searchstr);
						historylistviewadapter.updateListView(historyarraylist);
						phsearchhistorylayout.setVisibility(View.VISIBLE);
					}
					// The result screen receives the term and the whole cleaned response text as a
					// string, not parsed beans.
					Intent intent=new Intent(Personal_home_searchActivity.this, PHomesearchResultActivity.class);
					intent.putExtra("phomesearchstr", searchstr);
					intent.putExtra("searchresultlist", Deletenull.delet((content)));
					startActivity(intent);
				}else{
					// A non-200 reply is parsed as LoginBean and its data field is shown as the
					// message.
					LoginBean bean= gson.fromJson(Deletenull.delet(content),LoginBean.class);
					ToastUtils.showShort(bean.getData());
				}
			}

	        @Override
	        public void onFailure(Throwable error) {
	            super.onFailure(error);
	            Log.v("text", "error    "+error.toString());
	            dismissLoadingDialog();
	            ToastUtils.showShort("网络连接异常");
	        }
	    });
	}
	private RequestParams paramsadd() {
        RequestParams params = new RequestParams();
        Log.v("text", "searchstr   "+searchstr);
        // Every search asks for page 1 of the results for searchstr.
        params.put("name", searchstr);
        params.put("page", "1");
        return params;
    }
	
	
}
