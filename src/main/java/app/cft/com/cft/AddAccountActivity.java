/*
 * Collects the details for a new company sub-account and posts them to the add endpoint, along
 * with the cid from shared preferences. The save button copies the trimmed form text into fields,
 * checks that mobile and department are filled in, and then calls requestSerivce, which builds its
 * parameters from those fields. On status 200 the screen closes, and AccountManageActivity reloads
 * its list in onResume. The two sex toggles set sex to "0" or "1" and swap their colours.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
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

public class AddAccountActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Appended directly to Cftconstants.PREFIX.
	 */
	private String URL = "cftregistered/addcomponyuser";
	/**
	 * This field and the other string fields below are filled from the form only when save is
	 * tapped, and addaccountparams reads them after that.
	 */
	private String mobile;
	private String password;
	private EditText addaccountmobileedt;
	private EditText addaccountnameedt;
	private EditText addaccountpassedt;
	private EditText addaccountzhiweiedt;
	private String zhiwei;
	private EditText addaccountdepartmentedt;
	private String department;
	/**
	 * Stays null until one of the sex toggles is tapped; if neither is tapped, null is sent.
	 */
	private String sex;
	private String name;
	private ImageView addaccountmengback;
	private Button accountsavebtn;
	private TextView add_account_sex_nan;
	private TextView add_account_sex_nv;
	private RelativeLayout cregistetwumanlayout;
	private RelativeLayout cregistetmanlayout;
	private boolean isperson = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_account);
		findViewById();
	}

	@Override
	public void findViewById() {
		addaccountmobileedt = (EditText) findViewById(R.id.addaccountmobileedt);
		addaccountpassedt = (EditText) findViewById(R.id.addaccountpassedt);
		addaccountdepartmentedt = (EditText) findViewById(R.id.addaccountdepartmentedt);
		addaccountnameedt = (EditText) findViewById(R.id.addaccountnameedt);
		addaccountzhiweiedt = (EditText) findViewById(R.id.addaccountzhiweiedt);
		accountsavebtn = (Button) findViewById(R.id.accountsavebtn);
		addaccountmengback = (ImageView) findViewById(R.id.addaccountmengback);
		add_account_sex_nan = (TextView) findViewById(R.id.add_account_sex_nan);
		add_account_sex_nv = (TextView) findViewById(R.id.add_account_sex_nv);
		cregistetwumanlayout = (RelativeLayout) findViewById(R.id.cregistetwumanlayout);
		cregistetmanlayout = (RelativeLayout) findViewById(R.id.cregistetmanlayout);
		accountsavebtn.setOnClickListener(this);
		addaccountmengback.setOnClickListener(this);
		add_account_sex_nan.setOnClickListener(this);
		add_account_sex_nv.setOnClickListener(this);
	}

	@Override
	public void requestSerivce() {
		HttpCilent.post(Cftconstants.PREFIX + URL, addaccountparams(),
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						dismissLoadingDialog();
						Log.v("text", "content    " + content);
						Gson gson = new Gson();
						dismissLoadingDialog();
						// On any status other than 200 the form stays open, and the server's
						// message from LoginBean.data is shown after the failure text.
						if (Json.readStatus(Deletenull.delet(content)) == 200) {
							finish();
							ToastUtils.showShort("添加成功");
						} else {
							LoginBean beans = gson.fromJson(
									Deletenull.delet(content), LoginBean.class);
							ToastUtils.showShort("添加失败" + beans.getData());
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Log.v("text", "error    " + error.toString());
						dismissLoadingDialog();
						// A network failure leaves the form filled in, so the user can tap save
						// again.
						ToastUtils.showShort("网络连接异常");

					}
				});

	}

	private RequestParams addaccountparams() {
		SharedPreferences sp = Until.getSharedPreferences(this);
		String cid = sp.getString(Cftconstants.CID, null);
		Log.v("text", "");
		RequestParams params = new RequestParams();
		params.put("cid", cid);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("department", department);
		params.put("name", name);
		params.put("sex", sex);
		params.put("function", zhiwei);
		// The password is sent in the request but left out of this log line.
		Log.v("text", "子账户申请上传参数cid=" + cid + "mobile=   " + mobile
				+ "department=  " + department
				+ "name=  " + name + "sex=  " + sex + "function= " + zhiwei);
		return params;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addaccountmengback:
			finish();
			break;
		case R.id.accountsavebtn:
			mobile = addaccountmobileedt.getText().toString().trim();
			password = addaccountpassedt.getText().toString().trim();
			department = addaccountdepartmentedt.getText().toString().trim();
			name = addaccountnameedt.getText().toString().trim();
			zhiwei = addaccountzhiweiedt.getText().toString().trim();
			// Only mobile and department are required, and they are checked after trimming: a
			// department of "  " becomes "" and shows the incomplete-form toast. Name, password
			// and position may still be sent empty.
			if (mobile.isEmpty() || department.isEmpty()) {
				ToastUtils.showShort("请填写完整");
			} else {
				requestSerivce();
			}

			break;
		case R.id.add_account_sex_nan:
			isperson = true;
			// Tapping nan turns its text white and its layout blue, and resets nv to grey text on
			// a white layout; the nv case mirrors this.
			add_account_sex_nan.setTextColor(Color.parseColor("#ffffff"));
			cregistetmanlayout
					.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
			add_account_sex_nv.setTextColor(Color.parseColor("#545454"));
			cregistetwumanlayout
					.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
			// The server receives sex as the string "0" for nan and "1" for nv.
			sex = "0";
			break;
		case R.id.add_account_sex_nv:
			isperson = true;
			add_account_sex_nv.setTextColor(Color.parseColor("#ffffff"));
			cregistetmanlayout
					.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
			add_account_sex_nan.setTextColor(Color.parseColor("#545454"));
			cregistetwumanlayout
					.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
			sex = "1";
			break;
		default:
			break;
		}

	}

}
