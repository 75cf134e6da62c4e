/*
 * Screen that loads the signed-in user's name, sex, email and phone, lets the user edit the name
 * and pick a sex, and links to separate screens for phone, email and password. The
 * "usersettingstatic" intent extra picks the mode: "0" uses the cftresume endpoints with an "id"
 * key, any other value uses cftuserinfo/selsctresume and cftregistered/update_cftcompany with a
 * "uid" key. onCreate picks the URLs, findViewById binds views, starts the loading animation and
 * fires the load request, whose reply fills the form through init and then the handler swaps the
 * loading panel for the content. The fields sex and name are shared between init, the sex toggles
 * and the update parameters, and saving posts them and closes the screen on status 200.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.UsersettingBean;
import app.cft.com.bean.UsersettingHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class User_SettingsActivity extends BaseActivity implements View.OnClickListener {
    private EditText usersettingnameedit;
    private TextView usersetemailtext;
    private TextView pusersetsave;
    /**
     * Defaults only; onCreate overwrites both URLs according to the mode.
     */
    private String URLSELECT = "cftresume/PersonOne";
    private String URLUPDATE = "cftresume/UpdatePerson";
    /**
     * Mode flag read from the intent; "0" selects the resume endpoints and "id" keys, any other
     * value the other pair.
     */
    private String usersettingstatic;
    private TextView usersettingmanlayout;
    private TextView usersettingwumanlayout;
    private RelativeLayout user_settings_shoujihao;
    private RelativeLayout user_settings_youxiang;
    private RelativeLayout user_settings_mima;
    private TextView textView10;
    private ImageView usersetback_img;
    /**
     * Holds "0" or "1"; it stays null until init or a toggle click sets it, and is sent as-is on
     * save.
     */
    private String sex;
    private String name;
    private LinearLayout ll_activity_user_settings_loading;
    private LinearLayout ll_activity_user_settings;
    private ImageView iv_activity_user_settings_loading;
    /**
     * Created as a field, so it is bound to the main looper and handleMessage runs on the UI
     * thread; the message content is ignored and any message just reveals the content.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ll_activity_user_settings_loading.setVisibility(View.GONE);
            ll_activity_user_settings.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__settings);
        // The extra is read as a Serializable and cast to String.
        usersettingstatic = (String) getIntent().getSerializableExtra("usersettingstatic");
        if (usersettingstatic.equals("0")) {
            URLSELECT = "cftresume/PersonOne";
            URLUPDATE = "cftresume/UpdatePerson";
        } else {
            URLSELECT = "cftuserinfo/selsctresume";
            URLUPDATE = "cftregistered/update_cftcompany";
        }
        findViewById();
    }

    @Override
    public void findViewById() {
        usersettingnameedit = (EditText) findViewById(R.id.usersettingnameedit);
        usersetemailtext = (TextView) findViewById(R.id.usersetemailtext);
        pusersetsave = (TextView) findViewById(R.id.pusersetsave);
        textView10 = (TextView) findViewById(R.id.textView10);
        usersettingmanlayout = (TextView) findViewById(R.id.usersettingmanlayout);
        usersettingwumanlayout = (TextView) findViewById(R.id.usersettingwumanlayout);
        user_settings_shoujihao = (RelativeLayout) findViewById(R.id.user_settings_shoujihao);
        user_settings_youxiang = (RelativeLayout) findViewById(R.id.user_settings_youxiang);
        user_settings_mima = (RelativeLayout) findViewById(R.id.user_settings_mima);
        usersetback_img = (ImageView) findViewById(R.id.usersetback_img);
        ll_activity_user_settings_loading = (LinearLayout) findViewById(R.id.ll_activity_user_settings_loading);
        ll_activity_user_settings = (LinearLayout) findViewById(R.id.ll_activity_user_settings);
        iv_activity_user_settings_loading = (ImageView) findViewById(R.id.iv_activity_user_settings_loading);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_activity_user_settings_loading.getBackground();
        animationDrawable.start();
        pusersetsave.setOnClickListener(this);
        usersetback_img.setOnClickListener(this);
        usersettingmanlayout.setOnClickListener(this);
        usersettingwumanlayout.setOnClickListener(this);
        user_settings_shoujihao.setOnClickListener(this);
        user_settings_youxiang.setOnClickListener(this);
        user_settings_mima.setOnClickListener(this);
        // Sent last, after every view is bound, because the reply writes into those views.
        requestSerivce();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usersetback_img:
                finish();
                break;
            case R.id.pusersetsave:
                // Trimming makes a whitespace-only name such as "   " empty, so it is rejected
                // below.
                name = usersettingnameedit.getText().toString().trim();
                if (name == null || name.isEmpty()) {
                    ToastUtils.showShort("请填写完整");
                } else {
                    // Only the name is checked; sex is sent with whatever init or a toggle left in
                    // it.
                    updaterequestSerivce();
                }
                break;
            case R.id.usersettingmanlayout:
                // The chosen option gets white text on #007efd and the other gets #505050 text on
                // white; init uses the same scheme.
                sex = "0";
                usersettingmanlayout.setTextColor(Color.parseColor("#fefeff"));
                usersettingmanlayout.setBackgroundColor(Color.parseColor("#007efd"));
                usersettingwumanlayout.setTextColor(Color.parseColor("#505050"));
                usersettingwumanlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.usersettingwumanlayout:
                sex = "1";
                usersettingwumanlayout.setTextColor(Color.parseColor("#fefeff"));
                usersettingwumanlayout.setBackgroundColor(Color.parseColor("#007efd"));
                usersettingmanlayout.setTextColor(Color.parseColor("#505050"));
                usersettingmanlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.user_settings_shoujihao:
                Intent mnumberIntent = new Intent(this, User_Settings_Mnumber.class);
                startActivity(mnumberIntent);
                break;
            case R.id.user_settings_youxiang:
                Intent emailIntent = new Intent(this, User_Settings_Email.class);
                startActivity(emailIntent);
                break;
            case R.id.user_settings_mima:
                Intent pswdIntent = new Intent(this, User_Settings_Pswd.class);
                startActivity(pswdIntent);
                break;
        }
    }

    private void init(UsersettingBean bean) {
        // Any value other than "0" is treated as "1", so a sex of "2" shows and stores the second
        // option.
        if (bean.getSex().equals("0")) {
            sex = "0";
            usersettingmanlayout.setTextColor(Color.parseColor("#fefeff"));
            usersettingmanlayout.setBackgroundColor(Color.parseColor("#007efd"));
            usersettingwumanlayout.setTextColor(Color.parseColor("#505050"));
            usersettingwumanlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            sex = "1";
            usersettingwumanlayout.setTextColor(Color.parseColor("#fefeff"));
            usersettingwumanlayout.setBackgroundColor(Color.parseColor("#007efd"));
            usersettingmanlayout.setTextColor(Color.parseColor("#505050"));
            usersettingmanlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        usersettingnameedit.setText(bean.getName());
        usersetemailtext.setText(bean.getEmail());
        Log.v("text", "bean.getMoblie()" + bean.getMoblie());
        // The bean has two getters spelled getMobile and getMoblie; mode "0" reads the first, the
        // other mode the second.
        if (usersettingstatic.equals("0")) {
            textView10.setText(bean.getMobile());
        } else {
            textView10.setText(bean.getMoblie());
        }
        // Save rereads the name from the edit field, so this value is replaced before it is sent.
        name = bean.getName();
    }

    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLSELECT, paramsclearn(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content usersetteing    " + content);
                Gson gson = new Gson();
                // The whole body goes through Deletenull.delet and is then parsed into
                // UsersettingHeadBean.
                UsersettingHeadBean beans = gson.fromJson(Deletenull.delet(content), UsersettingHeadBean.class);
                Log.v("text", "111    " + beans.getStatus());
                // Only status 200 fills the form; otherwise the fields keep their layout defaults
                // and sex stays null.
                if (beans.getStatus() == 200) {
                    init(beans.getData());
                }
                dismissLoadingDialog();
                // The panel is hidden whatever the status, and after a network error too (onFailure).
                handler.sendMessage(new Message());
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                handler.sendMessage(new Message());
            }
        });
    }

    /**
     * The stored uid (null if absent) is sent as "id" in mode "0" and as "uid" otherwise; for
     * example mode "1" with uid 7 sends uid=7.
     */
    private RequestParams paramsclearn() {
        SharedPreferences sp = Until.getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        if (usersettingstatic.equals("0")) {
            params.put("id", uid);
        } else {
            params.put("uid", uid);
        }
        return params;
    }

    public void updaterequestSerivce() {
        // Sends the edited name and sex to the mode's update endpoint.
        HttpCilent.post(Cftconstants.PREFIX + URLUPDATE, updateparamsclearn(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content usersetteing    " + content);
                // Only the status is read here, not a full bean: 200 shows the success toast and
                // closes the screen, and any other status shows the failure toast and keeps it
                // open.
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    ToastUtils.showShort("修改成功");
                    finish();
                } else {
                    ToastUtils.showShort("修改失败");
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only logs, and the screen stays open.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
            }
        });
    }

    /**
     * In mode "0" the RID value is sent as "id", unlike the load request, which sends UID; the
     * other mode sends UID as "uid" for both requests.
     */
    private RequestParams updateparamsclearn() {
        SharedPreferences sp = Until.getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        String rid = sp.getString(Cftconstants.RID, null);
        RequestParams params = new RequestParams();
        if (usersettingstatic.equals("0")) {
            params.put("id", rid);
        } else {
            params.put("uid", uid);
        }
        params.put("name", name);
        params.put("sex", sex);
        return params;
    }
}
