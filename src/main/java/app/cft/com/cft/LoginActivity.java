/*
 * Shows a sign-in form, posts the trimmed mobile-or-email and password to the server's
 * cftsignin/login path, and on an accepted reply writes the account fields to the app's
 * SharedPreferences before opening the next screen. onClick checks the two fields, shows a loading
 * dialog and calls requestSerivce, which builds its body from params() and handles the reply in
 * AsyncHttpResponseHandler callbacks. The reply's register_type decides which keys are written and
 * whether the user lands on MainActivity or a profile-completion screen. A non-empty token is also
 * stored and passed to initim to open the RongIM connection. Several paths call finish on
 * MainActivity.instance, so they rely on a MainActivity having been created first.
 */
package app.cft.com.cft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.application.Application;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.LoginnowHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.IsRegster;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set to the current activity in onCreate; static, so it can be reached without holding a
     * reference.
     */
    public static LoginActivity instance = null;
    private IsRegster isregis = new IsRegster();
    private LinearLayout logindenglu_text;
    TextView login_zhuce;
    TextView login_look;
    TextView login_zhaohuimima;
    private EditText loginmobiledit;
    private EditText loginpasswordedit;
    /**
     * Trimmed field values captured on the login click; params() and the success handler read
     * these, so they keep what was submitted even if the fields are edited while the request runs.
     */
    private String loginmobilstr;
    private String loginpasswordstr;
    /**
     * Status code parsed from the latest reply; 200 takes the login path, any other value shows
     * the server's message.
     */
    private int stutic;
    private ImageView ashieldback_img;
    private int state;
    private String mid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set before the views are wired, so instance is already valid when any click arrives.
        instance=this;

        // The no-argument findViewById overridden from BaseActivity below, which looks up the
        // views and registers this activity as click listener; not the framework's
        // findViewById(int).
        findViewById();

    }

    @Override
    public void findViewById() {

        logindenglu_text = (LinearLayout) findViewById(R.id.logindenglu_text);
        logindenglu_text.setOnClickListener(this);
        login_look = (TextView) findViewById(R.id.login_look);
        login_look.setOnClickListener(this);
        login_zhuce = (TextView) findViewById(R.id.login_zhuce);
        login_zhuce.setOnClickListener(this);
        login_zhaohuimima=(TextView)findViewById(R.id.login_zhaohuimima);
        login_zhaohuimima.setOnClickListener(this);

        loginmobiledit = (EditText)findViewById(R.id.loginmobiledit) ;
        loginpasswordedit = (EditText)findViewById(R.id.loginpasswordedit) ;

        ashieldback_img=(ImageView)findViewById(R.id.ashieldback_img);
        ashieldback_img.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.login_zhuce://注册

                // Registration replaces this screen: finishing here means back from
                // RegisterActivity does not return to the form.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.login_look:
                // Skips sign-in: the running MainActivity is finished and a new one started, so
                // only one main screen stays in the stack; the back image and the back key do the
                // same.
                MainActivity.instance.finish();
                finish();
                Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(mainIntent);

                break;
            case R.id.login_zhaohuimima:
                // Password retrieval opens on top; this screen is not finished, so back returns to
                // the form with its input.
                Intent retrieveIntent = new Intent(LoginActivity.this, Retrieve_password_verify_Activity.class);
                startActivity(retrieveIntent);

                break;
            case R.id.logindenglu_text:
                // Both values are trimmed, so input of only spaces counts as empty and gets the
                // prompt below instead of a request.
                loginmobilstr = loginmobiledit.getText().toString().trim();
                loginpasswordstr = loginpasswordedit.getText().toString().trim();
                if (loginmobilstr.equals("") || loginmobilstr == null) {
                    ToastUtils.showShort("请输入手机号或邮箱");
                } else if (loginpasswordstr.equals("") || loginpasswordstr == null) {
                    ToastUtils.showShort("请输入密码");
                } else {
                    // The dialog is dismissed in both onSuccess and onFailure, so every finished
                    // request clears it.
                    showLoadingDialog("请稍后");

                        SharedPreferences sp = Until.getSharedPreferences(this);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString(Cftconstants.MID, loginmobiledit.getText().toString());
                        requestSerivce();

                }

                break;
            case R.id.ashieldback_img:
                MainActivity.instance.finish();
                finish();
                Intent backToMainIntent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(backToMainIntent);

                break;

            default:
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on this screen behaves like the skip link; the event is still passed on to super
        // afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {


            MainActivity.instance.finish();
                finish();
                Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(mainIntent);

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestSerivce() {

        // params() runs here, at call time, reading loginmobilstr and loginpasswordstr set by
        // onClick just before.
        HttpCilent.post(Cftconstants.PREFIX + 	"cftsignin/login", params(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "11   " + content);
                dismissLoadingDialog();

                JSONObject jo;
                try {
                    // The reply goes through Deletenull.delet before parsing, here and for both
                    // Gson parses below, so all three read the same text.
                    jo = new JSONObject(Deletenull.delet(content));
                    stutic = jo.getInt("status");

                } catch (JSONException e) {
                    // Not a JSON reply (an error page, say): the user stays on this screen with
                    // the input kept, as on a network failure.
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                // Only status 200 is parsed as LoginnowHeadBean; any other status is parsed as
                // LoginBean and its data string shown as a toast.
                if (stutic == 200) {

                    LoginnowHeadBean bean = gson.fromJson(Deletenull.delet(content), LoginnowHeadBean.class);
                    Log.v("text", "11   " + bean.getStatus());


                    if (bean.getStatus() == 200) {
                        SharedPreferences sp = Until.getSharedPreferences(LoginActivity.this);
                        SharedPreferences.Editor edit = sp.edit();
                        // Every register_type branch below writes STATE "1" again; the editor is
                        // only committed inside those branches.
                        edit.putString(Cftconstants.STATE, "1");
                        // register_type "1" stores UID, RID, the submitted login name as MID, PORC
                        // "0", ISRESUMEOBJ "0", ISZU "0" and the thumb as RESUMEIMG; PORC "0"
                        // makes MainActivity show its HomeActivity and UserActivity fragments.
                        if (bean.getData().getRegister_type() == "1" || bean.getData().getRegister_type().equals("1")) {
                            Log.v("text", "个人登录  " + bean.getData().getUid());

                            edit.putString(Cftconstants.UID,bean.getData().getUid());
                            edit.putString(Cftconstants.RID, bean.getData().getRid());
                            edit.putString(Cftconstants.MID, loginmobilstr);
                            edit.putString(Cftconstants.PORC, "0");
                            edit.putString(Cftconstants.STATE, "1");
                            edit.putString(Cftconstants.ISRESUMEOBJ, "0");
                            edit.putString(Cftconstants.ISZU, "0");
                            edit.putString(Cftconstants.RESUMEIMG, bean.getData().getThumb());

                            // A non-empty token means the account is complete: it is stored, the
                            // IM connection starts and a fresh MainActivity replaces the old one.
                            // Without a token PersionaltwoResigistActivity opens with logintitle
                            // "0" and a prompt to complete the profile.
                            if(bean.getData().getToken()!= null  &&!bean.getData().getToken().equals("") ) {
                                edit.putString(Cftconstants.TOKEN, bean.getData().getToken());
                                initim(bean.getData().getToken());
                                MainActivity.instance.finish();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                finish();
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(LoginActivity.this, PersionaltwoResigistActivity.class);
                                intent.putExtra("logintitle", "0");
                                ToastUtils.showShort("请完善个人信息!");
                                startActivity(intent);
                                MainActivity.instance.finish();
                                finish();
                            }

                            // finish and startActivity only queue work and do not leave this
                            // method, so the commit still runs on both paths and writes the keys
                            // synchronously.
                            edit.commit();
                        } else if (bean.getData().getRegister_type() == "2" || bean.getData().getRegister_type().equals("2")) {

                            edit.putString(Cftconstants.CID,bean.getData().getCid());
                            edit.putString(Cftconstants.UID,bean.getData().getUid());
                            edit.putString(Cftconstants.PORC, "1");
                            edit.putString(Cftconstants.MID, loginmobilstr);
                            edit.putString(Cftconstants.STATE, "1");
                            edit.putString(Cftconstants.ISZU, "0");
                            if(bean.getData().getToken()!=null&&!bean.getData().getToken().equals("")) {
                                edit.putString(Cftconstants.TOKEN, bean.getData().getToken());
                                initim(bean.getData().getToken());
                                MainActivity.instance.finish();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                finish();
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(LoginActivity.this, Register_two_Activity.class);
                                intent.putExtra("logintitle", "0");
                                ToastUtils.showShort("请完善个人信息!");
                                startActivity(intent);
                                MainActivity.instance.finish();
                                finish();


                            }
                                edit.commit();
                            } else if (bean.getData().getRegister_type() == "3" || bean.getData().getRegister_type().equals("3")) {
                            Log.v("text", "子账号登陆 ");

                                    edit.putString(Cftconstants.CID,bean.getData().getCid());
                                    edit.putString(Cftconstants.UID,bean.getData().getUid());
                                    edit.putString(Cftconstants.PORC, "1");
                                    edit.putString(Cftconstants.MID, loginmobilstr);
                                    edit.putString(Cftconstants.STATE, "1");
                                    edit.putString(Cftconstants.ISZU, "1");

                                    if(bean.getData().getToken()!= null  &&!bean.getData().getToken().equals("") ) {
                                        edit.putString(Cftconstants.TOKEN, bean.getData().getToken());
                                        initim(bean.getData().getToken());
                                        MainActivity.instance.finish();
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        finish();
                                        startActivity(intent);
                                    }else {

                            Intent intent = new Intent(LoginActivity.this, Register_two_Activity.class);

                            ToastUtils.showShort("请完善个人信息!");
                            startActivity(intent);
                            finish();
                                        }
                                        edit.commit();

                                    } else if (bean.getData().getRegister_type() == "4" || bean.getData().getRegister_type().equals("4")) {

                                    Log.v("text", "个人登录  " + bean.getData().getUid());

                                edit.putString(Cftconstants.UID,bean.getData().getUid());
                                edit.putString(Cftconstants.RID, bean.getData().getRid());
                                edit.putString(Cftconstants.MID, loginmobilstr);
                                edit.putString(Cftconstants.PORC, "0");
                                edit.putString(Cftconstants.STATE, "1");
                                edit.putString(Cftconstants.ISRESUMEOBJ, "1");
                                edit.putString(Cftconstants.ISZU, "0");
                                edit.putString(Cftconstants.RESUMEIMG, bean.getData().getThumb());

                                if(bean.getData().getToken()!= null  &&!bean.getData().getToken().equals("") ) {
                                    edit.putString(Cftconstants.TOKEN, bean.getData().getToken());
                                    initim(bean.getData().getToken());
                                    MainActivity.instance.finish();
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    finish();
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(LoginActivity.this, PersionaltwoResigistActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                                edit.commit();
                            }
                        // Runs after whichever branch was taken. For a register_type outside "1"
                        // to "4" nothing is committed and no screen is started, so this call just
                        // closes the form.
                        finish();
                        }else {

                        SharedPreferences sp = Until.getSharedPreferences(LoginActivity.this);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString(Cftconstants.STATE, "0");

                    }


                } else {

                    // On a non-200 reply the LoginBean data field carries the message text, shown
                    // as is; the form and its input stay.
                    LoginBean lobean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                               ToastUtils.showShort(lobean.getData());

                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();

            }
        });

    }

    /**
     * Sends the fields named mobile and password; it reads the values captured in onClick, so it
     * must only run after a login click.
     */
    private RequestParams params() {
        Log.v("text", loginmobilstr);
        RequestParams params = new RequestParams();

        params.put("mobile", loginmobilstr);
        params.put("password", loginpasswordstr);


        return params;
    }

    private void initim(String token) {

        // Connects only when running in the app's main process, comparing the package name with
        // Application.getCurProcessName; in any other process the token is still saved but no
        // connection is made.
        if (getApplicationInfo().packageName.equals(Application.getCurProcessName(getApplicationContext()))) {
            Log.v("text", "可以连接服务器");
            /**
             * 建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    // All three callbacks only log, so navigation after login goes ahead whether
                    // the IM connection succeeds, fails or rejects the token.
                    Log.v("text", "失败");


                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.e("text", "——onSuccess—-" + userid);

                    Log.v("text", "成功");

                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    Log.e("text", "——onError—-" + errorCode);
                    Log.v("text","为空");

                }
            });


        } else {
            Log.v("text", "不可以连接服务器");}
    }

    private void location() {


    }

    private class LocationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive (Context context, Intent intent){
        }
    }

}
