/*
 * Composes a question and posts it. Tapping one of four category labels highlights that label,
 * whites out the other three and sets type to that category's string. The anonymity checkbox
 * switches shou between "1" and "0". Submit posts the stored user id, type, the question text and
 * shou as "is_show", and refuses to send until a category is chosen. A status of 200 in the reply
 * closes the screen. onCreate also builds image display options and exposes the newest instance
 * through the static field.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/*
      提问
 */
public class AskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to true only by the first category label and to false by the other three.
     */
    private Boolean updown = false;
    private Uri uri;
    /**
     * Null until a category label is tapped; the submit handler checks this.
     */
    private String type;
    private Button ask_finsh;
    private Button ask_btn_tijiao;
    private Boolean nm = true;
    private CheckBox ask_imv_niming;
    private TextView ask_tv_wenhua;
    private TextView ask_tv_xinzi;
    private TextView ask_tv_fazhan;
    private TextView ask_tv_qita;
    private EditText edt_ask;
    /**
     * Sent as "is_show": "1" while the checkbox is unchecked (the default) and "0" once it is
     * checked.
     */
    private String shou="1";
    DisplayImageOptions optionicn;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Overwritten in each onCreate, so it points at the most recently created screen.
     */
    public static AskActivity instance =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        findViewById();
        // Images are cached in memory and on disk, honour EXIF orientation and are shown with a
        // corner radius of 0.
        optionicn = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)) //设置圆角弧度
                .build();
        instance =this;
    }
    /*
       UI控件初始化
   */
    @Override
    public void findViewById() {
        ask_btn_tijiao=(Button)findViewById(R.id.ask_btn_tijiao);
        ask_imv_niming=(CheckBox) findViewById(R.id.ask_imv_niming);
        ask_tv_wenhua=(TextView)findViewById(R.id.ask_tv_wenhua);
        ask_tv_xinzi=(TextView)findViewById(R.id.ask_tv_xinzi);
        ask_tv_fazhan=(TextView)findViewById(R.id.ask_tv_fazhan);
        ask_tv_qita=(TextView)findViewById(R.id.ask_tv_qita);
        edt_ask =(EditText)findViewById(R.id.edt_ask);
        ask_finsh=(Button)findViewById(R.id.ask_finsh);
        ask_btn_tijiao.setOnClickListener(this);
        ask_tv_wenhua.setOnClickListener(this);
        ask_tv_xinzi.setOnClickListener(this);
        ask_tv_fazhan.setOnClickListener(this);
        edt_ask.setOnClickListener(this);
        ask_tv_qita.setOnClickListener(this);
        ask_finsh.setOnClickListener(this);
        ask_imv_niming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means anonymous ("0"); unchecked restores the named default ("1").
                if (isChecked) {
                    shou = "0";
                    Log.v("text", "匿名00000");

                } else {
                    Log.v("text", "实名11111111");
                    shou = "1";
                }

            }
        });
    }

    @Override
    public void requestSerivce() {
        // Only a reply with status 200 counts as published, and the screen closes; any other
        // status is a failure and the screen stays.
        HttpCilent.post(Cftconstants.PREFIX + "cftquestion/addquestion?", params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                // Deletenull.delet cleans the body before its status is read.
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    ToastUtils.showShort("发布成功！");
                    finish();
                } else {
                    ToastUtils.showShort("发布失败！");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("发布失败！");
            }
        });
    }

    /**
     * The question text is read from the field at submit time, so edits up to the tap are
     * included.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        // Reading the user id needs only sp; the editor writes nothing here.
        SharedPreferences.Editor editor = sp.edit();
        String uid = sp.getString(Cftconstants.UID, null);
        Log.v("text","type111    "+type);
        params.put("uid", uid);
        params.put("type",type);
        params.put("question",edt_ask.getText().toString());
        params.put("is_show",shou);
        Log.v("text","是否买匿名0 实名1    "+shou);
        Log.v("text","发布问题uid    "+uid);
        Log.v("text","发布问题zuid    "+uid);
        Log.v("text","主题    "+type);
        Log.v("text","发布问题的内容    "+edt_ask.getText().toString());
        return params;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_finsh:
                finish();

                break;
            case R.id.ask_btn_tijiao:
                // Only the category is checked before sending; the question text may be empty.
                if (type!=null){
                    requestSerivce();
                }else{
                    ToastUtils.showShort("请选择问题类型!");
                }

                break;
            case R.id.ask_tv_wenhua:
                updown = true;
                // Each label case paints the tapped label #007EFD and the other three white, so
                // exactly one label looks selected and type matches it.
                ask_tv_wenhua.setTextColor(Color.parseColor("#007EFD"));
                ask_tv_xinzi.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_fazhan.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_qita.setTextColor(Color.parseColor("#FFFFFF"));
                type="薪资问答";
                Log.v("text","type=====    "+type);
                break;

            // Same pattern as above, for the second label.
            case R.id.ask_tv_xinzi:
                updown = false;
                ask_tv_wenhua.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_xinzi.setTextColor(Color.parseColor("#007EFD"));
                ask_tv_fazhan.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_qita.setTextColor(Color.parseColor("#FFFFFF"));
                type="企业文化";
                Log.v("text","type=====    "+type);
                break;
            // Same pattern, for the third label.
            case R.id.ask_tv_fazhan:
                updown = false;
                ask_tv_wenhua.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_xinzi.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_fazhan.setTextColor(Color.parseColor("#007EFD"));
                ask_tv_qita.setTextColor(Color.parseColor("#FFFFFF"));
                type="发展问答";
                Log.v("text","type=====    "+type);
                break;
            // Same pattern, for the fourth label.
            case R.id.ask_tv_qita:
                updown = false;
                ask_tv_wenhua.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_xinzi.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_fazhan.setTextColor(Color.parseColor("#FFFFFF"));
                ask_tv_qita.setTextColor(Color.parseColor("#007EFD"));
                type="其他";
                Log.v("text","type=====    "+type);
                break;
        }
    }
}
