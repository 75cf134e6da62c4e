/*
 * Manages a company's sub-accounts. Every time the screen resumes, it posts the company cid from
 * shared preferences to the list endpoint and rebuilds the list adapter. Tapping a row records
 * that account's id in zuid and opens a confirmation dialog. Confirming posts zuid to the delete
 * endpoint, removes the row locally, and then loads the list again. The fields bean, arraylist,
 * adapter and zuid are shared between these callbacks, so a delete depends on a list having loaded
 * first.
 */
package app.cft.com.cft;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.cft.com.adapter.AccountmanageAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.AcconManageBean;
import app.cft.com.bean.AcconManageHeadBean;
import app.cft.com.bean.LoginBean;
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
 * 账号管理页面
 */
public class AccountManageActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView addaccount_img;
	private ImageView accountmanback;
	private TextView accountsizetext;
	private ListView accountlistview;
	private AccountmanageAdapter adapter;
	private AcconManageHeadBean bean;
	private String zuid;
	/**
	 * Starts empty and is replaced by the server's list on each successful load; a delete removes
	 * items from it by the tapped row's position.
	 */
	private ArrayList<AcconManageBean> arraylist = new ArrayList<AcconManageBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);
		// Lets a touch outside the window close the activity; this only takes effect when the
		// activity is themed as a floating window.
		setFinishOnTouchOutside(true);
		findViewById();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is loaded here rather than in onCreate, so it loads on first display and
		// reloads after returning from the add-account screen.
		requestSerivce();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accountmanback:
			finish();
			break;
		case R.id.addaccount_img:
			Intent intent = new Intent(AccountManageActivity.this,
					AddAccountActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void findViewById() {
		addaccount_img = (ImageView) findViewById(R.id.addaccount_img);
		accountmanback = (ImageView) findViewById(R.id.accountmanback);
		accountmanback.setOnClickListener(this);
		addaccount_img.setOnClickListener(this);
		accountsizetext = (TextView) findViewById(R.id.accountsizetext);
		accountlistview = (ListView) findViewById(R.id.accountlistview);
		accountlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// The id is stored in a field before the dialog opens, because
						// deletemanageparams reads zuid later. Rows exist only after a successful
						// load has set bean, so bean is non-null here.
						zuid = bean.getData().get(position).getId();
						dialog(position);
					}
				});
	}

	// 查询子账户
	@Override
	public void requestSerivce() {
		HttpCilent.post(Cftconstants.PREFIX + "cftregistered/selectregister",
				params(), new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.v("text", "11   " + content);
						Gson gson = new Gson();
						// The status is checked twice: first on the cleaned raw JSON, then on the
						// parsed bean. Any outer status other than 200 is parsed as a LoginBean,
						// whose data field carries the server's message.
						if (Json.readStatus(Deletenull.delet(content)) == 200) {
							bean = gson.fromJson(Deletenull.delet(content),
									AcconManageHeadBean.class);
							if (bean.getStatus() == 200) {
								arraylist = bean.getData();
								// A new adapter is built on every load, replacing the previous one
								// rather than updating it.
								adapter = new AccountmanageAdapter(bean.getData(),
										AccountManageActivity.this);
								accountlistview.setAdapter(adapter);
								Log.v("text", "size  " + bean.getData().size());
								// The empty-string concatenation passes a String; with an int,
								// setText(int) would treat a count such as 3 as a resource id and
								// look up resource 3 instead of showing "3".
								accountsizetext
										.setText(bean.getData().size() + "");

							} else {
								ToastUtils.showShort("暂无数据");
							}
						} else {
							// This local variable shadows the bean field, so an error response
							// leaves the last loaded list in the field.
							LoginBean bean = gson.fromJson(
									Deletenull.delet(content), LoginBean.class);
							ToastUtils.showShort(bean.getData());
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Log.v("text", "error    " + error.toString());

					}
				});
	}

	private RequestParams params() {
		SharedPreferences sp = Until.getSharedPreferences(this);
		// If no cid has been stored, null is sent as the parameter value.
		String cid = sp.getString(Cftconstants.CID, null);
		RequestParams params = new RequestParams();
		params.put("cid", cid);
		return params;

	}

	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除该子账号吗?");

		builder.setTitle("提示");

		builder.setInverseBackgroundForced(true);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the first key-down of the back key dismisses the dialog. Returning false
				// leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
				}
				return false;
			}
		});
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Log.v("text", "删除子账号");
				// The dialog is dismissed before the request starts, so the network callback never
				// has to touch the dialog.
				deletemanageSerivce(position);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		builder.create().show();
	}

	// 刪除账号
	public void deletemanageSerivce(final int position) {
		HttpCilent
				.post(Cftconstants.PREFIX + "cftregistered/deletezi",
						deletemanageparams(), new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								Log.v("text", "11   " + content);
								Gson gson = new Gson();
								LoginBean beans = null;
								if (Json.readStatus(Deletenull.delet(content)) == 200) {
									beans = gson.fromJson(
											Deletenull.delet(content),
											LoginBean.class);
									ToastUtils.showShort(beans.getData());
									// Removes the tapped row locally so the list changes at once;
									// the requestSerivce call that follows reloads the full list
									// from the server and replaces the adapter.
									arraylist.remove(position);
									adapter.updateListView(arraylist);
									requestSerivce();
								} else {
									beans = gson.fromJson(
											Deletenull.delet(content),
											LoginBean.class);
									ToastUtils.showShort(beans.getData());
								}

							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								Log.v("text", "error    " + error.toString());

							}
						});
	}

	/**
	 * Reads the zuid field set by the row tap; a delete started without a tap would send null.
	 */
	private RequestParams deletemanageparams() {
		RequestParams params = new RequestParams();
		params.put("zuid", zuid);
		return params;
	}
}
