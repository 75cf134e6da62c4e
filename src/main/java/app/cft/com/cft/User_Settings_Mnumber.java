/*
 * Lets the user change the account's phone number in two steps. Tapping the send button posts the
 * typed number to the verification-code endpoint and keeps the parsed reply in bean. On status 200
 * it locks the button while a background ClassCut thread counts down 60 seconds. Tapping upload
 * compares the typed code with bean's data and only then calls requestSerivce, which posts the
 * uid, the stored old number and the new number. On success the new number replaces MID in shared
 * preferences and the screen closes, so the send step must succeed before upload can do anything.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class User_Settings_Mnumber extends BaseActivity {
    private EditText user_settings_sjh;//手机号码
    private EditText user_settings_yzm;//验证码
    private Button user_settings_pswd_fsyzm;//发送验证码
    private TextView user_settings_pswd_shangchuan;//上传
    /**
     * Seconds left before the send button unlocks; ClassCut counts it down to 0 and then resets
     * it.
     */
    private int countdown = 60;
    /**
     * Created while the activity is constructed, so it posts to the main thread; ClassCut uses it
     * to change the button from its background thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set when the send button is tapped, not on upload, so the number saved and sent as newmobile
     * is the one captured at send time, even if the field is edited afterwards.
     */
    private String moblie;//获取的手机号码
    private ImageView usersettingmnumberback_img;//返回
    /**
     * Reply from the send-code request; it stays null until that request succeeds, and its data is
     * what the upload handler compares the typed code against.
     */
    private LoginBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__settings_mnumber);
        findViewById();
    }

    @Override
    public void findViewById() {
        //手机号码
        user_settings_sjh = (EditText) findViewById(R.id.user_settings_sjh);
        //验证码
        user_settings_yzm = (EditText) findViewById(R.id.user_settings_yzm);
        //发送验证码
        user_settings_pswd_fsyzm = (Button) findViewById(R.id.user_settings_pswd_fsyzm);
        //上传
        user_settings_pswd_shangchuan = (TextView) findViewById(R.id.user_settings_pswd_shangchuan);
        user_settings_pswd_fsyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() makes a field of only spaces count as empty, so it shows the prompt
                // instead of sending a request.
                moblie = user_settings_sjh.getText().toString().trim();
                Log.v("text", "书记好   " + moblie);
                if (moblie == null || moblie.equals("")) {
                    ToastUtils.showShort("请输入手机号");
                } else {
                    // The loading dialog is dismissed in either callback of JudgeCode's request.
                    showLoadingDialog("请稍后");
                    JudgeCode();
                }
            }
        });
        user_settings_pswd_shangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sjh = user_settings_sjh.getText().toString();
                String yzm = user_settings_yzm.getText().toString();
                // If either field is empty, nothing happens and no message is shown.
                if (sjh.length() == 0 || yzm.length() == 0) {

                } else {
                    // 验证码尚未获取时不提交
                    if (bean != null && bean.getData().equals(yzm)) {
                        // A mismatch also does nothing silently; the check is made on the device
                        // against the send-code reply, e.g. a typed "1234" passes only if
                        // bean.getData() is "1234".
                        requestSerivce();
                    }
                }
            }
        });
        //返回
        usersettingmnumberback_img = (ImageView) findViewById(R.id.usersettingmnumberback_img);
        usersettingmnumberback_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 修改手机号码
     */
    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + "cftuserinfo/UpdateMobile", params(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Gson gson = new Gson();
                        // Deletenull.delet runs on the raw text before Gson parses it; this local
                        // bean shadows the field, so the send-code reply kept for the code check
                        // is left untouched.
                        LoginBean bean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                        Log.v("text", "content    " + content);
                        dismissLoadingDialog();
                        // Both branches show the server's data text as a toast; only status 200
                        // updates storage and closes the screen.
                        if (bean.getStatus() == 200) {
                            ToastUtils.showShort(bean.getData());
                            SharedPreferences sp = Until.getSharedPreferences(User_Settings_Mnumber.this);
                            SharedPreferences.Editor edit = sp.edit();
                            // Stores the new number under MID so the next params() call sends it
                            // as the current mobile.
                            edit.putString(Cftconstants.MID, moblie);
                            edit.commit();
                            finish();
                        } else {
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
     * uid comes from UID and is null when absent; mobile is the saved MID, which defaults to the
     * string "null" because null + "" concatenates to it; newmobile is moblie.
     */
    private RequestParams params() {
        SharedPreferences sp = Until.getSharedPreferences(User_Settings_Mnumber.this);
        sp.edit();
        String uid = sp.getString(Cftconstants.UID, null);
        String zhanghao = sp.getString(Cftconstants.MID, null + "");
        Log.v("text", "zhanghao    " + zhanghao + "  uid  " + uid + "   user_settings_sjh.getText().toString()  " + user_settings_sjh.getText().toString());
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("mobile", zhanghao);
        params.put("newmobile", moblie);
        return params;
    }

    /**
     * 发送手机验证码
     */
    public void JudgeCode() {
        Log.v("text", "111111111111111111111111111111111111111111111111    ");
        if (params2() != null) {
            Log.v("text", "22222222222222    ");
            HttpCilent.post(Cftconstants.PREFIX + "cftregistered/frommobile", params2(), new
                    AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            dismissLoadingDialog();
                            Log.v("text", "content" + content);
                            Gson gson = new Gson();
                            // Assigned to the field so the upload handler can later compare the
                            // typed code with this reply's data.
                            bean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                            // On 200 the button is made unclickable and labelled with the starting
                            // count before the countdown thread starts; any other status only
                            // shows the server's data as a toast.
                            if (bean.getStatus() == 200) {
                                user_settings_pswd_fsyzm.setClickable(false);
                                user_settings_pswd_fsyzm.setText(countdown + "秒后重发");
                                // The button stays unclickable until ClassCut's final post
                                // restores it.
                                new Thread(new ClassCut()).start();
                            } else {
                                ToastUtils.showShort(bean.getData());
                            }
                            Log.v("text", "111    " + bean.getData());
                            super.onSuccess(content);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            dismissLoadingDialog();
                            Log.v("text", "error    " + error.toString());
                            super.onFailure(error);
                        }
                    });
        }
    }

    private RequestParams params2() {
        RequestParams params2 = new RequestParams();
        // Sends the field's text untrimmed, unlike the emptiness check in the click handler.
        params2.put("mobile", user_settings_sjh.getText().toString());
        return params2;
    }

    /**
     * Each loop pass decrements first, then posts a label update and sleeps one second, so after
     * the caller's initial 60 the label shows 59, 58 … 0, about 60 seconds in total.
     */
    class ClassCut implements Runnable {
        @Override
        public void run() {
            while (countdown > 0) {
                countdown--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        user_settings_pswd_fsyzm.setText(countdown + "秒后重发");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After the loop, the button is re-enabled and relabelled on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    user_settings_pswd_fsyzm.setClickable(true);
                    user_settings_pswd_fsyzm.setText("获取验证码");
                }
            });
            // Reset so that a later successful send starts counting from 60 again.
            countdown = 60;
        }
    }
}
