/*
 * Screen for changing the account email: the user types the old and new address and taps save.
 * onClick trims both inputs into fields, rejects an empty one with a toast, and otherwise calls
 * requestSerivce. paramsselete then reads those fields with the stored uid, so they must be set
 * before the request is built. A status of 200 closes the screen, while any other status shows the
 * server's data text in the failure toast.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class User_Settings_Email extends BaseActivity implements View.OnClickListener {
    private EditText oldemail;
    private EditText newemail;
    private TextView setemailsavetext;
    private ImageView updateemailback_img;
    /**
     * Filled by onClick just before the request and read by paramsselete; both stay null until the
     * first save tap.
     */
    private String oldemailstr;
    private String newemailstr;
    /**
     * Relative path, posted under Cftconstants.PREFIX.
     */
    private String URL = "cftuserinfo/UpdateEmail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__settings__email);
        findViewById();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateemailback_img:
                finish();
                break;
            case R.id.setemailsavetext:
                newemailstr = newemail.getText().toString().trim();
                oldemailstr = oldemail.getText().toString().trim();
                // Because of the trim, a field holding only spaces counts as empty and blocks the
                // request.
                if (newemailstr == null || oldemailstr == null || newemailstr.isEmpty() || oldemailstr.isEmpty()) {
                    ToastUtils.showShort("请填写完整");
                } else {
                    requestSerivce();
                }
                break;
        }
    }

    @Override
    public void findViewById() {
        oldemail = (EditText) findViewById(R.id.oldemail);
        newemail = (EditText) findViewById(R.id.newemail);
        setemailsavetext = (TextView) findViewById(R.id.setemailsavetext);
        updateemailback_img = (ImageView) findViewById(R.id.updateemailback_img);
        setemailsavetext.setOnClickListener(this);
        updateemailback_img.setOnClickListener(this);
    }

    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                LoginBean beans;
                Gson gson = new Gson();
                // The reply is parsed as LoginBean only to read its status and data.
                beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    ToastUtils.showShort("保存成功");
                    finish();
                } else {
                    Log.v("text", "没有数据");
                    // The server's data is appended to the failure text, so data "xxx" shows
                    // "保存失败,xxx".
                    ToastUtils.showShort("保存失败," + beans.getData());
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

    private RequestParams paramsselete() {
        SharedPreferences sp = Until.getSharedPreferences(this);
        // The uid comes from shared preferences and is null if none was stored; it is sent with
        // the old and new email.
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("email", oldemailstr);
        params.put("newemail", newemailstr);
        return params;
    }
}
