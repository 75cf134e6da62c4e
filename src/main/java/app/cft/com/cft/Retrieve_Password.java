/*
 * Second step of password recovery, where the user enters a code sent to their phone. On creation
 * it reads the text typed on the verify screen from the "vepassword" extra, and reads uid and mid
 * from shared preferences. It then posts uid and mid at once, and stores the parsed reply in bean.
 * Tapping the resend label posts the phone number and, on status 200, replaces bean and starts a
 * countdown. The "next" button accepts the typed text only if it equals bean.getData(), so
 * whichever response arrived last decides the accepted code. A worker Runnable decrements the
 * shared countdown field and posts label updates to the main-thread Handler.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

/**
 * 忘记密码
 */
public class Retrieve_Password extends BaseActivity implements View.OnClickListener{
    private EditText retrive_editText;
    private ImageView retrpasswordback_img;
    private TextView retrievepasswordtext;
    Spinner pswd_spinner;
    String[] spiner={"已验证的手机号","已验证的邮箱"};
    LinearLayout wangjimima_lout_btn_xiayibu;
    private LoginBean bean;
    private String uid;
    /**
     * Static handle to the live screen, so Retrieve_Password_nb_ok can close it after a successful
     * password change.
     */
    public static Retrieve_Password instance = null;
    private String mid; //具体的邮箱或者手机号
    private String yzmstr;
    private String phonenumber="";

    /**
     * Shared by the worker thread and the posted UI runnables; the label shows the value after
     * decrementing, so the first text shown is 59.
     */
    private int countdown=60;
    /**
     * Created during construction on the main thread, so everything posted to it updates views on
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve__password);
        instance = this;
        //初始化具体的邮箱或者手机号mid
        phonenumber=getIntent().getStringExtra("vepassword");
        Log.v("text","phonenumber   "+phonenumber);
        SharedPreferences sp = Until.getSharedPreferences(this);
        sp.edit();
         uid = sp.getString(Cftconstants.UID,null);
         mid = sp.getString(Cftconstants.MID,null);
        Log.v("text", "content    " + uid);
        Log.v("text","content    "+mid);
            // Sent before the views are looked up; its callback only writes bean and shows a
            // toast, so it needs no view references.
            requestSerivce();
            //邮箱
            pswd_spinner=(Spinner) findViewById(R.id.pswd_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
            pswd_spinner.setAdapter(adapter);

        retrive_editText=(EditText) findViewById(R.id.retrive_editText);
        wangjimima_lout_btn_xiayibu=(LinearLayout) findViewById(R.id.wangjimima_lout_btn_xiayibu);
        wangjimima_lout_btn_xiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yzmstr=retrive_editText.getText().toString();
                // bean stays null until a response arrives, and any tap before then shows the
                // error toast. If the server sent "1234", only exactly "1234" passes; an empty
                // field fails even if getData() is empty.
                if (bean!=null&&yzmstr.equals(bean.getData())&&retrive_editText.length()!=0){
                    Intent intent=new Intent(Retrieve_Password.this,Retrieve_Password_nb_ok.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("输入错误！");
                }
            }
        });

        retrpasswordback_img=(ImageView) findViewById(R.id.retrpasswordback_img);
        retrpasswordback_img.setOnClickListener(this);
        retrievepasswordtext=(TextView)findViewById(R.id.retrievepasswordtext);
        retrievepasswordtext.setOnClickListener(this);
        // Starts the countdown as soon as the screen opens, so the resend label is disabled for
        // the first 60 seconds.
        new Thread(new ClassCut()).start();
    }

    public void JudgeCode() {
            Log.v("text","111111111111111111111111111111111111111111111111    ");
            // params2() always returns a new object, so this check always passes and the post is
            // always sent.
            if (params2()!=null){
                Log.v("text","22222222222222    ");
                HttpCilent.post(Cftconstants.PREFIX + "cftregistered/frommobile", params2(), new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        Log.v("text", "content" + content);
                        dismissLoadingDialog();
                        Gson gson = new Gson();
                        bean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                        // Only status 200 stores the code and restarts the countdown; any other
                        // status shows the server's data text as a toast.
                        if (bean.getStatus() == 200) {
                            yzmstr=bean.getData();
                            retrievepasswordtext.setClickable(false);
                            retrievepasswordtext.setText(countdown+"秒后重发");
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
        RequestParams params2=new RequestParams();
        Log.v("text","phonenumber   "+phonenumber);
        params2.put("mobile", phonenumber);
        return params2;
    }

    @Override
    public void findViewById() {

    }

    /**
     * 邮箱或者手机
     */
    @Override
    public void requestSerivce() {

        // The reply is parsed without a status check, so whatever data the server returns becomes
        // the code the next button accepts, until JudgeCode overwrites bean.
        HttpCilent.post(Cftconstants.PREFIX+"cftuserinfo/frommail?", params(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson=new Gson();
                bean=gson.fromJson(Deletenull.delet(content),LoginBean.class);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("发送失败！");
            }
        });

    }

    private RequestParams params() {
        RequestParams params=new RequestParams();
        // Either value is null if the verify screen never saved it to preferences.
        params.put("user",mid);
        params.put("uid",uid);
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retrpasswordback_img:
                finish();
                break;
            case R.id.retrievepasswordtext:
                showLoadingDialog("请稍后");
                JudgeCode();
                break;
        }

    }
    /*********************************************计时类***********************************************************/
    class ClassCut implements Runnable {
        @Override
        public void run() {
            // Sixty passes, one per second: countdown goes 60→59, then to 0 on the last pass. Each
            // posted runnable reads countdown when it runs, not when it was posted.
            while (countdown > 0) {
                countdown--;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        retrievepasswordtext.setClickable(false);
                        retrievepasswordtext.setText(countdown+"秒后重发");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Posted after the loop, so it runs after the last label update and leaves the label
            // clickable again.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    retrievepasswordtext.setClickable(true);
                    retrievepasswordtext.setText("获取验证码");
                }
            });
            // Reset only after the loop ends, so the next countdown starts again from 60.
            countdown = 60;
        }
    }
}
