/*
 * First step of password recovery, where the user enters a phone number or email. Tapping "next"
 * saves the raw text under MID, then, if it is not empty, posts it as "user" to RetrievePassword.
 * On status 200 the returned data is saved under UID, and Retrieve_Password opens with the text as
 * the "vepassword" extra. The MID and UID values written here are what the next two screens read
 * from preferences.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

/**
 * 忘记密码，请输入手机号或者激活邮箱的邮箱地址
 */
public class Retrieve_password_verify_Activity extends BaseActivity implements View.OnClickListener {
    LinearLayout wanjimima_lout_btn_next;
    private ImageView retrievepasswordverifyback_img;//返回
    private EditText verify_edt;
    /**
     * Static handle so Retrieve_Password_nb_ok can close this screen once the password is changed.
     */
    public static Retrieve_password_verify_Activity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password_verify_);
        instance = this;
        findViewById();


    }

    @Override
    public void findViewById() {
        /**
         * “下一步”
         */
        wanjimima_lout_btn_next=(LinearLayout)findViewById(R.id.wanjimima_lout_btn_next);

        retrievepasswordverifyback_img=(ImageView)findViewById(R.id.retrievepasswordverifyback_img);

        verify_edt=(EditText) findViewById(R.id.verify_edt);

        // onClick has no case for the edit text's id, so tapping the field runs no extra logic.
        verify_edt.setOnClickListener(this);
        retrievepasswordverifyback_img.setOnClickListener(this);
        wanjimima_lout_btn_next.setOnClickListener(this);
    }

    /**
     * 邮箱或者手机
     */
    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + "cftuserinfo/RetrievePassword?", params(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean bean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                // Any status other than 200 shows a toast, and no preferences are written.
                if (bean.getStatus() == 200) {
                    SharedPreferences sp = Until.getSharedPreferences(Retrieve_password_verify_Activity.this);
                    SharedPreferences.Editor ps = sp.edit();
                    // The server's data field is treated as the user id and later sent as "uid" by
                    // both following screens.
                    ps.putString(Cftconstants.UID, bean.getData());
                    // commit() writes synchronously, so the value is stored before
                    // Retrieve_Password reads it in its onCreate.
                    ps.commit();
                    Intent intent = new Intent(Retrieve_password_verify_Activity.this, Retrieve_Password.class);
                    // Sent again as the "mobile" parameter when the next screen asks for a code.
                    intent.putExtra("vepassword", verify_edt.getText().toString());
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("账号存在问题！");
                }
                Log.v("text", "保存uid    " + content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("账号不存在！");
            }
        });
    }

    private RequestParams params() {
        RequestParams params = new RequestParams();
        params.put("user", verify_edt.getText().toString());
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wanjimima_lout_btn_next:
                SharedPreferences sp = Until.getSharedPreferences(this);
                SharedPreferences.Editor ps = sp.edit();
                // Saved before the emptiness check, so even an empty entry overwrites MID.
                ps.putString(Cftconstants.MID, verify_edt.getText().toString());
                ps.commit();
                Log.v("text", "保存mid    " + Cftconstants.MID);
                // getText().toString() returns a String, so the empty comparison is the check that
                // decides; for example, "138..." proceeds and "" shows the prompt.
                if (verify_edt.getText().toString()==null||verify_edt.getText().toString().equals("")){
                    ToastUtils.showShort("请填写手机号");
                }else{
                    requestSerivce();
                }

                break;
            case R.id.retrievepasswordverifyback_img:
                finish();
                break;
        }

    }
}
