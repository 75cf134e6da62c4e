/*
 * Final step of password recovery, where the new password is entered twice. When both trimmed
 * entries match and are not empty, it posts the uid saved in preferences and the password to
 * UpdatePassword. On status 200 it closes itself and then both earlier recovery screens, through
 * their static instance fields. Any other status, or a network failure, leaves every screen open
 * and shows a failure toast.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cft.com.base.BaseActivity;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 忘记密码，确认
 */
public class Retrieve_Password_nb_ok extends BaseActivity {
    private String uid;
    /**
     * Static handle to this screen; the shown code sets it but never reads it.
     */
    public static Retrieve_Password_nb_ok instance = null;
    EditText retrieve_edt_pswd1,retrieve_edt_pswd2;
    LinearLayout wanjimima_lout_btn_ok;
    private ImageView retrpasswordnbback_img;
    private String pswd1,pswd2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve__password_nb_ok);
        instance = this;
        findViewById();
        SharedPreferences sp = Until.getSharedPreferences(this);
        sp.edit();
        // Read once in onCreate; this is the value the verify screen saved from its server
        // response.
        uid = sp.getString(Cftconstants.UID,null);
        wanjimima_lout_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pswd1=retrieve_edt_pswd1.getText().toString().trim();
                pswd2=retrieve_edt_pswd2.getText().toString().trim();
                // The comparison uses trimmed text, so " abc" and "abc" count as equal; two empty
                // fields also show the mismatch toast.
                if (pswd1.equals(pswd2)&&!pswd2.equals("")&&!pswd1.equals("")){
                    requestSerivce();
                }else{
                    ToastUtils.showShort("密码不一致！");
                }
            }
        });
    }

    @Override
    public void findViewById() {
        retrieve_edt_pswd1=(EditText)findViewById(R.id.retrieve_edt_pswd1);
        retrieve_edt_pswd2=(EditText)findViewById(R.id.retrieve_edt_pswd2);
        wanjimima_lout_btn_ok=(LinearLayout)findViewById(R.id.wanjimima_lout_btn_ok);
        retrpasswordnbback_img=(ImageView)findViewById(R.id.retrpasswordnbback_img);
        retrpasswordnbback_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void requestSerivce() {

        HttpCilent.post(Cftconstants.PREFIX + "cftuserinfo/UpdatePassword?", params(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("","");
                // Only the status field is read; the body is passed through Deletenull.delet
                // first, as with the other responses in these screens.
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    ToastUtils.showShort("修改成功！");
                    finish();
                    // The two earlier screens are closed through their static fields, so both must
                    // still hold live instances at this point.
                    Retrieve_password_verify_Activity.instance.finish();
                    Retrieve_Password.instance.finish();
                } else {
                    ToastUtils.showShort("修改失败！");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("修改失败！");
            }
        });
    }

    private RequestParams params() {
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        // Sends the untrimmed text of the second field, so leading or trailing spaces that passed
        // the trimmed check are kept in the password.
        params.put("password",retrieve_edt_pswd2.getText().toString());
        return params;
    }

}
