/*
 * Lets a signed-in user change their password. The upload tap checks that the old password is
 * filled in and that both new entries match. It then calls requestSerivce, which posts the uid,
 * old password and new password built by params(). The server's data text is shown whatever status
 * comes back, and the screen closes only on status 200. Views are bound in onCreate, so the empty
 * findViewById override does no work.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

public class User_Settings_Pswd extends BaseActivity {
    private EditText old_pswd;//旧密码
    private EditText new_pswd;//新密码
    private ImageView ashieldback_img;//返回
    /**
     * Second entry of the new password; it must equal new_pswd before any request is sent.
     */
    private EditText new_pswd_two;//新密码
    private TextView tv_shangchuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__settings__pswd);
        //实例化控件
        old_pswd = (EditText) findViewById(R.id.old_pswd);
        new_pswd = (EditText) findViewById(R.id.new_pswd);
        ashieldback_img = (ImageView) findViewById(R.id.ashieldback_img);
        new_pswd_two = (EditText) findViewById(R.id.new_pswd_two);
        tv_shangchuan = (TextView) findViewById(R.id.tv_shangchuan);

        ashieldback_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_shangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpswd = old_pswd.getText().toString();
                String newpswd = new_pswd.getText().toString();
                String newpswd2 = new_pswd_two.getText().toString();
                // An empty old password or differing new entries show one error toast; two empty
                // new entries count as matching and pass.
                if(oldpswd.length()==0||!newpswd.equals(newpswd2)){
                        ToastUtils.showShort("填写信息错误！");
                }else{
                    requestSerivce();
                }
            }
        });
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + "cftuserinfo/UpdateYPassword?",params(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                       super.onSuccess(content);
                        Gson gson = new Gson();
                        LoginBean bean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                        Log.v("text", "content    " + content);
                        dismissLoadingDialog();
                        // On 200 the toast shows and the activity finishes; otherwise only the
                        // toast appears and the typed fields stay as they are.
                        if (bean.getStatus() == 200) {
                            ToastUtils.showShort(bean.getData());
                            finish();
                        }else{
                            ToastUtils.showShort(bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        dismissLoadingDialog();
                        Log.v("text", "error    " + error.toString());
                    }
                }
        );
    }

    /**
     * 修改密码的请求参数
     */
    private RequestParams params() {
        SharedPreferences sp = Until.getSharedPreferences(this);
        sp.edit();
        String uid = sp.getString(Cftconstants.UID, null);
        // uid is read from UID and is null when absent; password is the old entry and pw the first
        // new entry, while new_pswd_two is used only for the match check.
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("password",old_pswd.getText().toString());
        params.put("pw",new_pswd.getText().toString());
        return params;
    }


    /**
     * Inflates this screen's menu; returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_user__settings__pswd, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed here with no action; other items fall through to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
