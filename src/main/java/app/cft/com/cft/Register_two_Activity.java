/*
 * Handles the second registration step, where a missing name blocks the request and any other
 * input is sent as it stands. With no avatar picked, requestSerivce posts the form at once; with
 * one picked, requestSerivce2 uploads the image first, keeps the returned data in url, then calls
 * requestSerivce so the upload's URL goes out as thumb. Shared state ties the steps together:
 * onActivityResult sets uri, the upload reply sets url, and onClick sets sex. A 200 reply with a
 * non-null token stores the token, connects RongIM when running in the main process, and opens
 * step three.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.application.Application;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.PhotoUtils;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;

/**
 * Second step of company registration. It takes the contact name, the WeChat id, the sex and an
 * optional avatar, then moves on to Register_three_Activity once the server has taken them.
 */
public class Register_two_Activity extends BaseActivity implements View.OnClickListener {
    private TextView register_nan;
    private TextView register_nv;
    private RelativeLayout cregistetmanlayout;
    private RelativeLayout cregistetwumanlayout;
    private EditText register_two_edt_wxh;
    private EditText register_two_edt_name;
    private LinearLayout zhuce_lout_next1;
    public static Register_two_Activity instance = null;
    private boolean isperson = true;
    /**
     * "0" after tapping register_nan, "1" after register_nv, and null until either is tapped.
     */
    private String sex;
    /**
     * Set from the image picker result; a non-null value makes the next button take the upload
     * path.
     */
    private Uri uri = null;
    private TextView register_two_tv_sctp;
    /**
     * Holds the data field of the upload reply; stays null when no avatar was picked, so thumb is
     * sent with that null.
     */
    private String url;

    private LoginBean loginBean;
    /**
     * Built in onCreate: caches in memory and on disk, respects EXIF orientation, and draws with a
     * corner radius of 360 so the avatar preview comes out round.
     */
    DisplayImageOptions optionicn;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private LoginBean id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_two_);

        // The read happens before commit, and an editor's pending changes are not visible through
        // the preferences until committed, so the logged value is the one stored before this
        // write.
        SharedPreferences sp = Until.getSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Cftconstants.PORC, "1");
        String porc = sp.getString(Cftconstants.PORC, null);
        Log.v("text", "保存的porc" + porc);
        editor.commit();

        cregistetmanlayout = (RelativeLayout) findViewById(R.id.cregistetmanlayout);
        cregistetwumanlayout = (RelativeLayout) findViewById(R.id.cregistetwumanlayout);
        register_nan = (TextView) findViewById(R.id.register_nan);
        register_nan.setOnClickListener(this);

        register_nv = (TextView) findViewById(R.id.register_nv);
        register_nv.setOnClickListener(this);

        register_two_edt_wxh = (EditText) findViewById(R.id.register_two_edt_wxh);
        register_two_edt_name = (EditText) findViewById(R.id.register_two_edt_name);
        optionicn = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(360)).build();

        instance = this;
        zhuce_lout_next1 = (LinearLayout) findViewById(R.id.zhuce_lout_next1);
        zhuce_lout_next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wx = register_two_edt_wxh.getText().toString();
                String name = register_two_edt_name.getText().toString();
                // Only the name is required here; the WeChat id may be empty, and the name is not
                // trimmed.
                if (name.length() == 0) {
                    ToastUtils.showShort("请填写完整信息！");
                } else {
                    // The dialog is dismissed in the request handlers.
                    showLoadingDialog("请稍后");
                    // 未选头像直接注册，选了头像先上传
                    if (uri == null) {
                        requestSerivce();
                    } else {
                        requestSerivce2();
                    }
                    // Register_three_Activity starts once add_cftcompany has answered with a
                    // token (see requestSerivce).
                }
            }
        });

        register_two_tv_sctp = (TextView) findViewById(R.id.register_two_tv_sctp);
        register_two_tv_sctp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image type lets any picker app return a content Uri;
                // onActivityResult does not check the request code 1.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the previously chosen uri and preview in place.
        if (resultCode == RESULT_OK) {
            uri = data.getData();
            Log.e("uri", uri.toString());
            getContentResolver();
            ImageView imageView7 = (ImageView) findViewById(R.id.imageView7);
            // Shows the picked image through the round display options before anything is
            // uploaded.
            imageLoader.displayImage(uri.toString(), imageView7, optionicn, animateFirstListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void findViewById() {


    }


    @Override
    public void requestSerivce() {
        // The reply goes through Deletenull.delet before its status is read and before Gson parses
        // it, so both see the same cleaned text.
        HttpCilent.post(Cftconstants.PREFIX + "cftregistered/add_cftcompany?",  params(), new AsyncHttpResponseHandler() {
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.v("text", "content" + "    " + result);
                String delet = Deletenull.delet(result);
                // Only a 200 status with a token moves on to step three; anything else keeps this
                // step.
                if (Json.readStatus(delet) == 200) {
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(delet, LoginBean.class);
                    SharedPreferences sp = Until.getSharedPreferences(Register_two_Activity.this);
                    SharedPreferences.Editor editor = sp.edit();
                    // The token is written before its null check, so a 200 reply without data also
                    // overwrites TOKEN.
                    editor.putString(Cftconstants.TOKEN, loginBean.getData());
                    editor.commit();

                    Log.v("text", "注册token" + "  " + (loginBean.getData() != null));
                    if (loginBean.getData() != null) {

                        /** IMKit SDK调用第一步 建立连接 */
                        if (getApplicationInfo().packageName.equals(Application.getCurProcessName(getApplicationContext()))) {
                            Log.v("text", "可以连接服务器");
                            // The callbacks only log; step three is started right after connect is
                            // called, without waiting for the connection result.
                            RongIM.connect(loginBean.getData(), new RongIMClient.ConnectCallback() {

                                @Override
                                public void onTokenIncorrect() {

                                    Log.v("text", "失败");
                                }

                                @Override
                                public void onSuccess(String s) {
                                    Log.e("text", "——onSuccess—-" + s);
                                    Log.v("text", "成功");

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {

                                    Log.e("text", "——onError—-" + e);
                                    Log.v("text", "为空");
                                }
                            });
                        } else {
                            Log.v("text", "不可以连接服务器");
                        }
                        dismissLoadingDialog();
                        Intent intent = new Intent(Register_two_Activity.this, Register_three_Activity.class);
                        startActivity(intent);
                    }else{
                        // A 200 reply whose data is null shows a toast saying the company account
                        // already exists, and the screen stays.
                        ToastUtils.showShort("公司账号存在");
                    }
                }


            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error" + "    " + error.toString());
            }
        });
    }

    /**
     * Example: no avatar picked and register_nan tapped gives thumb null and sex "0"; cid and uid
     * come from preferences and are null if never stored.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        String cid = sp.getString(Cftconstants.CID, null);
        String uid = sp.getString(Cftconstants.UID, null);
        Log.v("text", "公司注册第二步CID" + "    " + cid);
        params.put("cid", cid);
        params.put("uid", uid);
        params.put("thumb", url);
        params.put("name", register_two_edt_name.getText().toString());
        params.put("sex", sex);
        Log.v("text", "企业性别" + "    " + sex);
        Log.v("text", "企业注册cid" + "    " + cid);
        Log.v("text", "企业注册uid" + "    " + uid);
        Log.v("text", "企业注册name" + "    " + register_two_edt_name.getText().toString());
        Log.v("text", "头像路径" + "    " + url);
        params.put("wx", register_two_edt_wxh.getText().toString());

        return params;
    }


    /**
     * 上传头像，成功后再注册
     */
    public void requestSerivce2() {
        // The image is posted as the images part; on success the reply's data becomes url and
        // registration follows at once.
        HttpCilent.post(Cftconstants.PREFIX + "cftuserinfo/updateimages", pic(), new AsyncHttpResponseHandler() {
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.v("text", "content" + "    " + result);
                // The dialog is closed here, so the chained requestSerivce call runs without it.
                dismissLoadingDialog();
                Gson gson = new Gson();
                loginBean = gson.fromJson(Deletenull.delet(result), LoginBean.class);
                url = loginBean.getData();
                requestSerivce();
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error" + "    " + error.toString());
            }
        });
    }

    /**
     * PhotoUtils.getPath turns the content uri into a file path; if the file cannot be opened the
     * exception is caught and the request goes out without an images part.
     */
    private RequestParams pic() {
        RequestParams params = new RequestParams();
        String path = PhotoUtils.getPath(Register_two_Activity.this, uri);
        try {
            params.put("images", new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The two sex choices act as a pair: the tapped one gets white text and the blue background,
     * the other gets grey text and the white background.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_nan:
                isperson = true;
                register_nan.setTextColor(Color.parseColor("#ffffff"));
                cregistetmanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                register_nv.setTextColor(Color.parseColor("#545454"));
                cregistetwumanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
                sex = "0";
                break;
            case R.id.register_nv:
                isperson = true;
                register_nv.setTextColor(Color.parseColor("#ffffff"));
                cregistetmanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
                register_nan.setTextColor(Color.parseColor("#545454"));
                cregistetwumanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                sex = "1";
                break;
        }
    }

}
