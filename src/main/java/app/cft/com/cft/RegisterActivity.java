/*
 * Runs the sign-up screen: the user picks a registration type, asks for an SMS code for a mobile
 * number, then submits number, password and type. JudgeCode posts the number and keeps the reply
 * in bean. A 200 reply locks the code button and starts ClassCut, a background countdown that
 * updates the button through mHandler. The register button is accepted only when bean's data
 * equals the typed code. requestSerivce then posts the registration and, on success, stores the
 * returned ids and flags in shared preferences and moves to the next screen for the chosen type.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.PregisteroneHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    private TextView zhuce_qianlima;
    private TextView zhuce_bole;
    private TextView regisbacklogin_text, zhuce_btn_fsyzm;
    private EditText register_edt_number;
    private EditText register_edt_pswd;
    private EditText register_edt_yzm;
    private ImageView registerback_img;
    private String yzm;
    /**
     * Set to the live screen in onCreate so that other screens can finish it.
     */
    public static RegisterActivity instance = null;
    /**
     * Reply to the latest code request. Its data is what the register button compares with the
     * typed code, so registration is refused until a code request has been answered.
     */
    private LoginBean bean;
    private boolean isperson = true;
    /**
     * Type sent to the server: "1" for zhuce_bole, the default, and "2" for zhuce_qianlima. It
     * also picks the screen opened after a successful registration.
     */
    private String register_type = "1";
    private TextView registerlooktext;
    private RelativeLayout registrqianlimarelative, registrbolerelative;
    private LinearLayout zhuce_lout_btn;
    /**
     * Seconds left before another code may be requested. ClassCut counts it down to 0 and then
     * puts it back to 60.
     */
    private int countdown = 60;
    /**
     * Bound to the thread that constructs the activity, the main thread, so ClassCut posts its
     * button updates through it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.activity_register);
              instance = this;
              // Views are looked up only after the layout is set, since findViewById searches that
              // layout.
              findViewById();
       }



    @Override
    public void findViewById() {
        registrbolerelative = (RelativeLayout) findViewById(R.id.registrbolerelative);
        registrqianlimarelative = (RelativeLayout) findViewById(R.id.registrqianlimarelative);
        zhuce_lout_btn = (LinearLayout) findViewById(R.id.zhuce_lout_btn);
        zhuce_qianlima = (TextView) findViewById(R.id.zhuce_qianlima);
        zhuce_bole = (TextView) findViewById(R.id.zhuce_bole);
        regisbacklogin_text= (TextView) findViewById(R.id.regisbacklogin_text);

        register_edt_number= (EditText) findViewById(R.id.register_edt_number);
        register_edt_yzm= (EditText) findViewById(R.id.register_edt_yzm);
        register_edt_pswd= (EditText) findViewById(R.id.register_edt_pswd);
        zhuce_btn_fsyzm = (TextView) findViewById(R.id.zhuce_btn_fsyzm);
        registerlooktext= (TextView) findViewById(R.id.registerlooktext);
        registerback_img= (ImageView) findViewById(R.id.registerback_img);

        registerlooktext.setOnClickListener(this);
        regisbacklogin_text.setOnClickListener(this);
        registerback_img.setOnClickListener(this);
        zhuce_lout_btn.setOnClickListener(this);
        zhuce_bole.setOnClickListener(this);
        zhuce_qianlima.setOnClickListener(this);
        register_edt_number.setOnClickListener(this);
        register_edt_yzm.setOnClickListener(this);
        register_edt_pswd.setOnClickListener(this);
        zhuce_btn_fsyzm.setOnClickListener(this);
    }

    /**
     * 请求http
     */
    public void JudgeCode(){
        Log.v("text","111111111111111111111111111111111111111111111111    ");

        // params2() always returns a new object, so this check always passes and the request is
        // always sent.
        if (params2()!=null) {


            Log.v("text","22222222222222    ");

            HttpCilent.post(Cftconstants.PREFIX + "cftregistered/frommobile", params2(), new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String content) {
                    // The dialog that onClick showed before calling JudgeCode is closed on success
                    // and on failure alike.
                    dismissLoadingDialog();
                    Gson gson = new Gson();
                    /**
                     * 解析json
                     */
                    bean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                    // On status 200 the button is locked and shows "60秒后重发", then ClassCut counts
                    // down once per second. Any other status shows bean's data as the error text.
                    if (bean.getStatus()==200) {
                        /**
                         * 设置不能点击状态
                         */
                        zhuce_btn_fsyzm.setClickable(false);
                        zhuce_btn_fsyzm.setText(countdown + "秒后重发");
                        // The countdown runs on its own thread, so its one-second sleeps never
                        // block the screen.
                        new Thread(new ClassCut()).start();
                    }
                    else {
                        ToastUtils.showShort(bean.getData());
                    }

                    super.onSuccess(content);

                }
                @Override
                public void onFailure(Throwable error) {

                    // A failure only closes the dialog. bean keeps its earlier value, so a code
                    // received before still passes the register check.
                    dismissLoadingDialog();

                    Log.v("text", "error    " +error.toString());

                    super.onFailure(error);
                }
            });
        }
    }

    /**
     * 请求注册
     */
    @Override public void requestSerivce() {

        // params() reads the number, password and type fields at the moment of this call.
        HttpCilent.post(Cftconstants.PREFIX + "cftregistered/index?", params(),

                new AsyncHttpResponseHandler() {

            @Override public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "注册   " + content);
                Gson gson = new Gson();
                // The status is read once to select the success path, and again in the else branch
                // to tell an error reply from a non-JSON one.
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    /**
                     * 注册成功
                     */
                    PregisteroneHeadBean registerBean = gson.fromJson(Deletenull.delet(content), PregisteroneHeadBean.class);
                    Log.v("text", "注册id   " + registerBean);

                    // The status is checked again on the parsed bean. When it is not 200, nothing
                    // further happens.
                    if (registerBean.getStatus() == 200) {
                        SharedPreferences sp = Until.getSharedPreferences(RegisterActivity.this);
                        SharedPreferences.Editor editor = sp.edit();
                        /**
                         * 保存用户id和企业id
                         */
                        editor.putString(Cftconstants.UID, registerBean.getData().getId());
                        editor.putString(Cftconstants.RID, registerBean.getData().getRid());
                        editor.putString(Cftconstants.CID, registerBean.getData().getCid());
                        Log.v("text", "保存的UID CID    " + content);

                        // Flags are stored as strings: ISREGISTER and PORC "0", STATE "1". commit
                        // writes them synchronously, before the next screen starts.
                        editor.putString(Cftconstants.ISREGISTER, "0");
                        editor.putString(Cftconstants.PORC, "0");
                        editor.putString(Cftconstants.STATE, "1");
                        editor.commit();


                        // Type "1" opens PersionaltwoResigistActivity and closes this screen.
                        // Other types open Register_two_Activity and leave this screen in the back
                        // stack.
                        if (register_type == "1") {
                            Intent intent = new Intent(RegisterActivity.this, PersionaltwoResigistActivity.class);
                            intent.putExtra("logintitle","0");
                            startActivity(intent);
                            finish();
                        }
                        else {
                            Intent intent = new Intent(RegisterActivity.this, Register_two_Activity.class);
                            intent.putExtra("logintitle","0");
                            startActivity(intent);
                        }

                        Log.v("text", "content    " + content);
                        // The login screen is closed in both branches once registration succeeds.
                        LoginActivity.instance.finish();
                    }

                } else if (Json.readStatus(Deletenull.delet(content)) != 0) {
                    // 0: not a JSON reply (an error page, say); the user stays with the input kept.
                    LoginBean errorBean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                    // The error reply's data field is shown as the message.
                    ToastUtils.showShort(errorBean.getData());
                }
            }

            @Override public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 设置参数
     */
    private RequestParams params() {
        // Mobile and password are taken from the fields untrimmed, and register_type is the last
        // type chosen.
        RequestParams params = new RequestParams();
        params.put("mobile", register_edt_number.getText().toString());
        params.put("password", register_edt_pswd.getText().toString());
        Log.v("text", "register_type    " + register_type);
        params.put("register_type", register_type);
        return params;
    }

    /**
     * http获取验证码设置参数
     */
    private RequestParams params2() {
        RequestParams params2 = new RequestParams();
        // Only the mobile number is needed to request a code.
        params2.put("mobile", register_edt_number.getText().toString());


        return params2;
    }

    @Override
    public void onClick(View v) {
        // sp is read only in the register case.
        SharedPreferences sp = Until.getSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        switch (v.getId()) {
            case R.id.registerback_img:
                //后腿返回上个界面
                finish();
                break;
            case R.id.zhuce_btn_fsyzm:
                //获取手机验证码
                String moblie = register_edt_number.getText().toString().trim();
                Log.v("text","书记好   "+moblie);
                // A number that is empty after trimming shows a prompt instead of sending a
                // request. For example, "  " trims to "" and is refused.
                if (moblie != "" && !moblie.equals(""))
                {
                    showLoadingDialog("请稍后");
                    JudgeCode();
                }
                else {
                    ToastUtils.showShort("请输入手机号");
                }


                break;
            case R.id.zhuce_bole:
                //选择注册类型，老板
                isperson = true;
                register_type = "1";
                // The highlight moves to the chosen option: its text turns white on the blue
                // background, and the other option goes grey on white.
                zhuce_bole.setTextColor(Color.parseColor("#ffffff"));
                registrbolerelative.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                zhuce_qianlima.setTextColor(Color.parseColor("#545454"));
                registrqianlimarelative.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);

                break;
            case R.id.zhuce_qianlima:
                //选择注册类型，钱里马
                isperson = false;
                register_type = "2";
                // Mirror of the zhuce_bole case, with type "2" and the highlight on this option.
                zhuce_qianlima.setTextColor(Color.parseColor("#ffffff"));
                registrqianlimarelative.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                zhuce_bole.setTextColor(Color.parseColor("#545454"));
                registrbolerelative.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);

                break;
            case R.id.zhuce_lout_btn:
                //注册按钮，
                String porc = sp.getString(Cftconstants.PORC, null);
                yzm = register_edt_yzm.getText().toString();
                String pswd = register_edt_pswd.getText().toString();
                String numb = register_edt_number.getText().toString();
                // Registration goes ahead only when all three fields are filled, a code reply has
                // arrived and its data equals the typed code exactly. Any miss gives the same
                // single toast.
                if (yzm.length() == 0 || pswd.length() == 0 || numb.length() == 0 || bean == null || !bean.getData().equals(yzm)) {
                    ToastUtils.showShort("填写信息错误！");//填写内容是否正确
                } else {
                    showLoadingDialog("请稍后");
                    requestSerivce();
                }

                break;
            case R.id.regisbacklogin_text:
                //              直接去登录
                Intent intent=new Intent(this, LoginActivity.class);
                // Opens a new login screen and closes this one.
                startActivity(intent);
                finish();
                break;
            case R.id.registerlooktext:
                //              去首页看看
                finish();
                // Closes this screen, the login screen and the current main screen, then starts a
                // fresh MainActivity, so the user lands on a new home screen with no sign-up
                // screens behind it.
                LoginActivity.instance.finish();
                MainActivity.instance.finish();
                Intent mainIntent=new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                break;
        }
    }

    /**
     * 内部类（验证码倒计时）
     */
    class ClassCut implements Runnable {
        @Override
        public void run() {
            // Each pass lowers countdown first and then posts the new value. Starting from 60, the
            // button shows 59 down to 0 over about 60 seconds.
            while (countdown > 0) {
                countdown--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        zhuce_btn_fsyzm.setText(countdown + "秒后重发");
                    }
                });
                try {
                    // One-second step. An interrupt is only printed and the loop carries on, so
                    // the countdown still reaches 0.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 当循环结束，按钮上显示的文字

                    zhuce_btn_fsyzm.setClickable(true);
                    zhuce_btn_fsyzm.setText("获取验证码");
                }
            });
            // Reset after the loop so that the next code request starts from 60 again.
            countdown = 60;
        }
    }
}
