/*
 * Edits the resume's self-evaluation text. On open it queries any saved text by resume id, and
 * Save either adds a new entry or updates the existing one. requestSerivceselete fills the box
 * and, on status 200, stores the entry id and sets ishave. onClick reads ishave to choose
 * requestSerivceupdate over requestSerivce. Both save paths send the trimmed text held in
 * evaluation and close the activity on status 200.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.HeadBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MyevaluationActivity extends BaseActivity implements View.OnClickListener {

	private EditText myevaluationedt;    //自我评价
	private Button personinformmyevabtn;  //保存
	private ImageView personinformationmyevaback;    //返回
	private String ADDURL="cftresume/ADDcftresumecontent";//添加
 private String SELECTURL="cftresume/selectcftresumecontent";//查询
 private String UPDATEADDURL="cftresume/updatecftresumecontent";//更新


	/**
	 * Trimmed text captured on each Save tap; addparams and updateparams both read it.
	 */
	private String evaluation;
	/**
	 * Entry id from the query reply; only updateparams sends it.
	 */
	private String id;
	/**
	 * Stays false until the query returns 200, so a Save tapped before that reply arrives takes
	 * the add path.
	 */
	private boolean ishave=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myevaluation);
		findViewById();
		// The query starts immediately. No loading dialog is shown before it, though both of its
		// handlers dismiss one.
		requestSerivceselete();
	}

	@Override
	public void findViewById() {

		myevaluationedt = (EditText) findViewById(R.id.myevaluationedt);
		personinformmyevabtn = (Button) findViewById(R.id.personinformmyevabtn);
		personinformationmyevaback= (ImageView) findViewById(R.id.personinformationmyevaback);
		personinformmyevabtn.setOnClickListener(this);
		personinformationmyevaback.setOnClickListener(this);
	}


	@Override
	public void requestSerivce() {
		HttpCilent.post(Cftconstants.PREFIX + ADDURL, addparams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.v("text", "content    " + content);
				dismissLoadingDialog();
				Gson gson = new Gson();
				LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
				// Status 200 closes the activity; otherwise the toast appends the reply's data.
				if (headbean.getStatus() == 200) {
					ToastUtils.showShort("保存成功");
					finish();
				} else {
					ToastUtils.showShort("保存失败"+headbean.getData());
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dismissLoadingDialog();
				Log.v("text", "error    " + error.toString());
			}
		});

	}

	/**
	 * uid and rid are read from SharedPreferences and are null if absent.
	 */
	private RequestParams addparams() {
		SharedPreferences sp = Until.getSharedPreferences(this);
		String uid = sp.getString(Cftconstants.UID, null);
		String  rid=sp.getString(Cftconstants.RID, null);
		RequestParams params = new RequestParams();
		params.put("uid", uid);//用户id
		params.put("rid", rid);//简历id
		params.put("content", evaluation);//评价内容
		return params;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.personinformationmyevaback:
				finish();
				break;
			case R.id.personinformmyevabtn:
				// The dialog is shown before either request, and each request's handlers dismiss
				// it.
				evaluation=myevaluationedt.getText().toString().trim();
				showLoadingDialog("请稍后");
				if(ishave){
					requestSerivceupdate();
					Log.v("text","有评价");
				}else {
					requestSerivce();
				}
				break;
		}

	}



	/**
	 * 查询是否有编辑
	 */
	public void requestSerivceselete() {
		HttpCilent.post(Cftconstants.PREFIX + SELECTURL, paramsselete(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				dismissLoadingDialog();
				Log.v("text", "content    " + content);
				Gson gson = new Gson();
				HeadBean headbean = gson.fromJson(Deletenull.delet(content), HeadBean.class);
				// The reply's content fills the box, and its id is kept so a later Save updates
				// this entry.
				if (headbean.getStatus() == 200) {//查询成功
					Log.v("text","sss   "+headbean.getData().getContent());
					myevaluationedt.setText(headbean.getData().getContent());
					init();
					id=headbean.getData().getId();
					ishave=true;




				} else {
					// Without a saved entry, Save goes through requestSerivce and adds a new one.
					ishave=false;
					Log.v("text", "没有数据");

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

	/**
	 * Only the resume id is sent; the query is keyed on rid alone.
	 */
	private RequestParams paramsselete() {
		SharedPreferences sp = Until.getSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();


		String  rid=sp.getString(Cftconstants.RID, null);
		RequestParams params = new RequestParams();
		params.put("rid", rid);//简历id
		return params;
	}

	private void init() {


	}

	public void requestSerivceupdate() {
		HttpCilent.post(Cftconstants.PREFIX + UPDATEADDURL, updateparams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				dismissLoadingDialog();
				Log.v("text", "content    " + content);

				Gson gson = new Gson();
				LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
				if (headbean.getStatus() == 200) {
					ToastUtils.showShort("保存成功");
					finish();
				} else {
					ToastUtils.showShort("保存失败");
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
	/**
	 * The update sends just the stored id and the new text, with no uid or rid.
	 */
	private RequestParams updateparams() {
		RequestParams params = new RequestParams();
		params.put("id", id);//更新id
		params.put("content", evaluation);//更新评价
		return params;
	}


}
