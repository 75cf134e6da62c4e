/*
 * Runs the second registration screen, which collects a name, the wx field, sex, work experience,
 * education and an optional avatar, then posts them as a resume. findViewById wires the click
 * handlers and starts the experience and education list requests, whose responses replace
 * exparraylist and eduarraylist. Tapping education or experience builds a popup over those lists
 * through salaryMenu and shows it with salaryshow, and picking an item stores its id in edu or
 * exp. Upload checks the fields and, when a picture was picked, first posts the image through
 * imgrequestSerivce, whose returned address in servicurl becomes the thumb parameter of the resume
 * post in requestSerivce. A 200 resume reply stores the returned token, connects RongIM in the
 * main process and reopens MainActivity.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.adapter.EducationlistAdapter;
import app.cft.com.adapter.ExplistAdapter;
import app.cft.com.adapter.MoneyAdapter;
import app.cft.com.application.Application;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.EducationBean;
import app.cft.com.bean.EducationHeadBean;
import app.cft.com.bean.ExpBean;
import app.cft.com.bean.ExpHeadBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.MoneyBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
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
import java.util.ArrayList;

/**
 * Every tappable view in the layout is routed to the single onClick below, which branches on the
 * view id.
 */
public class PersionaltwoResigistActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout pregistermanlayout,pregisterwumanlayout;
    private ImageView pregistwoiconimg;
    private EditText pregistertname,pregistertweixin;
    private TextView pregistertedu,pregistertworkexp,pregistertup,pregistertman,pregistertwoman;
    private LinearLayout linear,pregistwoupicon,linearlayout2;
    private LayoutInflater downinflater;//下查询菜单弹窗
    private View downlayout;
    private PopupWindow downmenu;
    private MoneyAdapter moneyadapter;//参数分别为,内容 上下文
    private EducationlistAdapter eduadapter;
    private ArrayList<MoneyBean> moneyarraylist = new ArrayList<MoneyBean>();
    private ArrayList<EducationBean> eduarraylist = new ArrayList<EducationBean>();
    private ArrayList<ExpBean> exparraylist =new ArrayList<ExpBean>();
    private int shaixuanid=0;
    /**
     * salaryMenu and the item click handler read this value to choose which list and adapter the
     * popup uses, so it must be set before salaryMenu runs.
     */
    private int popuid=1; //弹窗类型：1薪资 2经验 3学历
    private ExplistAdapter expadapter;
    private String URLSELECTEEDU="cftcomponyjob/cfteducation";//请求的接口
    private String URLSELECTEEXP="cftcomponyjob/cftseniority";//请求的接口
    private String URL="cftresume/updatecftresumethumbl";//请求的接口
    private String RESUMEURL="cftresume/PrefectResume";//请求的接口
    private String name;//用户名  必填
    private String wx;
    private String edu;
    private String exp;
    private String money;
    /**
     * Starts at "0", the same value the male option sets, so sex is never null when the resume
     * parameters are built.
     */
    private String sex="0";
    private RadioGroup pregistertradiogroup;
    private Uri uri;/*头像像*/
    /**
     * A corner radius of 360 pixels makes avatars up to 720 pixels wide render as circles; the
     * placeholder image covers loading, empty and failed loads.
     */
    DisplayImageOptions optionicn= new DisplayImageOptions.Builder()//头像显示
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(360))
            .showImageOnLoading(R.mipmap.imageexple) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.imageexple)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.imageexple)  //设置图片加载/解码过程中错误时候显示的图片
            .build();
    /**
     * Both null and the literal text "null" are treated as "no picture chosen" by onClick,
     * paramsadd and imgparamsadd.
     */
    private String filePath;//小容器用于保存图片路径
    /**
     * Filled only by a 200 reply from the image upload and sent as thumb only when filePath holds
     * a real path.
     */
    private String servicurl="";
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persionaltwo_resigist);
        // The overridden findViewById() takes no arguments, so this binds the views rather than
        // looking one up.
        findViewById();//初始化
    }
    @Override
    public void onClick(View view) {
        // The two sex layouts swap their text colours and backgrounds, so the highlighted option
        // always matches the sex value that was sent.
        switch (view.getId()){
            case R.id.pregisterwumanlayout:  //设置女
                sex="1";
                pregistertwoman.setTextColor(Color.WHITE);
                pregisterwumanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                pregistertman.setTextColor(Color.parseColor("#505050"));
                pregistermanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
                break;
            case R.id.pregistwoupicon://选择图像
                //调用手机相册
                Intent intent = new Intent();
                intent.setType("image/*");  //打开相册和图片类型
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The request code is not checked in onActivityResult, so any OK result there is
                // taken to be this picked image.
                startActivityForResult(intent, 1);
                break;
            case R.id.pregistermanlayout: //设置男
                pregistertman.setTextColor(Color.WHITE);
                pregistermanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                pregistertwoman.setTextColor(Color.parseColor("#505050"));
                pregisterwumanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
                sex="0";
                break;
            case R.id.pregistertedu://学历
                popuid=3;//设置edu
                // The request started here completes asynchronously, so the popup built next lists
                // whatever an earlier response already stored in eduarraylist.
                selectedurequestSerivce();
                salaryMenu();//弹窗部分
                salaryshow();//弹窗部分
                break;
            case R.id.pregistertworkexp://经验
                popuid=2;//设置经验
                selectexprequestSerivce();
                salaryMenu();//弹窗部分
                salaryshow();//弹窗部分
                break;
            case R.id.pregistertup://上传
                // Both text fields are read only at upload time, so edits made after a failed
                // attempt are picked up on the next tap.
                name=pregistertname.getText().toString().trim();
                wx=pregistertweixin.getText().toString().trim();
                Log.v("sex","sexv    "+sex+"  name  "+name+"  exp  "+exp+"  edu  "+edu);//测试代码
                // exp and edu stay null until an item is picked in the matching popup, so both
                // popups must be used before the upload can proceed.
                if(name == null || name.isEmpty() || exp == null || edu == null || wx == null || wx.isEmpty()){
                    ToastUtils.showShort("请填写完整");
                    return;
                }
                // The loading dialog is closed by whichever response handler runs last, including
                // the failure paths.
                showLoadingDialog("请稍后");
                // Without a picked image the resume is posted directly; otherwise the image goes
                // first and requestSerivce is called from its success handler.
                if(filePath == null || filePath.equals("null")){
                    Log.v("text", "filePath null  " + filePath);
                    requestSerivce(); //请求网络
                }else {
                    Log.v("text", "filePath   " + filePath);
                    imgrequestSerivce();//图像后请求
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling the gallery gives a result other than RESULT_OK, which leaves any earlier uri
        // and filePath untouched.
        if (resultCode == RESULT_OK) {
            uri = data.getData();
            // The content uri is turned into a file path because imgparamsadd uploads the picture
            // as a File.
            filePath = PhotoUtils.getPath(PersionaltwoResigistActivity.this,
                    uri);  //将信息路径转换为路径
            Log.e("uri", uri.toString());
            getContentResolver();
            // The avatar preview loads straight from the content uri, so it appears even if no
            // file path could be resolved.
            imageLoader.displayImage(uri.toString(), pregistwoiconimg,
                    optionicn, animateFirstListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void findViewById() {
        // Views are looked up before any listener is attached, so a click can never reach a null
        // field.
        pregistermanlayout=(RelativeLayout)findViewById(R.id.pregistermanlayout);
        pregisterwumanlayout=(RelativeLayout)findViewById(R.id.pregisterwumanlayout);
        pregistwoiconimg=(ImageView)findViewById(R.id.pregistwoiconimg);
        pregistertname=(EditText)findViewById(R.id.pregistertname);
        pregistertweixin=(EditText)findViewById(R.id.pregistertweixin);
        pregistertedu=(TextView)findViewById(R.id.pregistertedu);
        pregistertworkexp=(TextView)findViewById(R.id.pregistertworkexp);
        pregistertup=(TextView)findViewById(R.id.pregistertup);
        pregistwoupicon=(LinearLayout)findViewById(R.id.pregistwoupicon);
        pregistwoupicon.setOnClickListener(this);
        pregistertedu.setOnClickListener(this);
        pregistertworkexp.setOnClickListener(this);
        pregistertup.setOnClickListener(this);
        pregistermanlayout.setOnClickListener(this);
        pregisterwumanlayout.setOnClickListener(this);
        pregistertman=(TextView)findViewById(R.id.pregistertman);
        pregistertwoman=(TextView)findViewById(R.id.pregistertwoman);
        // Builds the popup once at startup; popuid is still 1 here, so this first popup uses the
        // money list.
        salaryMenu();
        // Both option lists are requested at startup so that the first popup opened already has
        // data to show.
        selectexprequestSerivce();
        selectedurequestSerivce();
    }
    @Override
    public void requestSerivce() {
        // paramsadd reads filePath and servicurl when this call is made, so the image upload must
        // finish before this post for the thumb to be filled.
        HttpCilent.post(Cftconstants.PREFIX + RESUMEURL, paramsadd(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Log.v("text", "content    " + paramsadd().toString());
                        dismissLoadingDialog();
                        Log.v("text", "content    " + content);
                        Gson gson = new Gson();
                        // The reply passes through Deletenull.delet before Gson maps it into a
                        // LoginBean with a status and a data string.
                        LoginBean beans = gson.fromJson(Deletenull.delet(content),
                                LoginBean.class);
                        dismissLoadingDialog();
                        // On status 200, data carries a token; otherwise data carries a message
                        // that is shown as a toast.
                        if (beans.getStatus() == 200) {
                            String token = beans.getData();
                            SharedPreferences sp = Until.getSharedPreferences(PersionaltwoResigistActivity.this);
                            SharedPreferences.Editor edit = sp.edit();
                            // The token is saved even when it is null, which overwrites any token
                            // stored earlier.
                            edit.putString(Cftconstants.TOKEN,beans.getData());
                            edit.commit();
                            if (token != null) {
                                //在调用 connect() 之前判断
                                //首先获取当前进程
                                if (getApplicationInfo().packageName.equals(Application.getCurProcessName(getApplicationContext()))) {
                                    Log.v("text", "可以连接服务器");
                                    RongIM.connect(token, new RongIMClient.ConnectCallback() {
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
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            Log.e("text", "——onError—-" + errorCode);
                                            Log.v("text", "为空");
                                        }
                                    });
                                } else {
                                    Log.v("text", "不可以连接服务器");
                                }
                            }
                            // The MainActivity instance behind this screen is closed and a new one
                            // started, so the user lands on a fresh main screen after registering.
                            MainActivity.instance.finish();
                            Intent intent=new Intent(PersionaltwoResigistActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            ToastUtils.showShort(beans.getData());
                        }
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        Log.v("text", "error    " + error.toString());
                        dismissLoadingDialog();
                        ToastUtils.showShort( "网络连接异常");
                    }
                });
    }
    /**
     * Builds the resume post from the form fields and the rid and uid saved in shared preferences;
     * missing preference keys come back as null.
     */
    private RequestParams paramsadd() {
        SharedPreferences sp = Until
                .getSharedPreferences(PersionaltwoResigistActivity.this);
        String rid = sp.getString(Cftconstants.RID, null);
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        // The thumb is the uploaded image address only when a picture was picked, and an empty
        // string otherwise.
        if (filePath != null && !filePath.equals("null")) {
            params.put("thumb", servicurl);
        } else {
            params.put("thumb", "");
        }
        Log.v("text", "uid    " + uid);
        params.put("id", rid);
        params.put("uid", uid);
        params.put("work_year", exp);
        params.put("education", edu);
        params.put("wx", wx);
        params.put("name", name);
        params.put("sex", sex);
        return params;
    }
    /**
     * 菜单弹窗
     */
    private void salaryMenu(){
        // Each call inflates a new layout and creates a new PopupWindow, replacing the previous
        // one in downmenu, so list and adapter always follow the current popuid.
        downinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //下查询弹窗
        downlayout = downinflater.inflate(R.layout.moneypopu, null);
        // Matching the parent on both axes makes the popup cover the whole window, so the back
        // layout inside it can act as a tap-to-close area.
        downmenu = new PopupWindow(downlayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downmenu.setTouchable(true);
        downmenu.setOutsideTouchable(true);
        // Focus is enabled on the popup and its content view so that key events, including back,
        // reach the key listener set below.
        downlayout.setFocusableInTouchMode(true);
        downmenu.getContentView().setFocusableInTouchMode(true);
        downmenu.getContentView().setFocusable(true);
        // With clipping off, the popup may be placed partly outside the screen bounds, which the
        // negative offset in salaryshow relies on.
        downmenu.setClippingEnabled(false);
        downmenu.setFocusable(true);//可获取焦点
        selectedurequestSerivce();
        RelativeLayout pregistermoneypopubacklayout =(RelativeLayout) downlayout.findViewById(R.id.moneypopubacklayout);
        ListView homemoneypopulistview =(ListView) downlayout.findViewById(R.id.moneypopulistview);
        Log.v("text","经过"+popuid);
        // The adapter gets the list object the field points to at this moment, so a later response
        // that replaces the field does not change what this popup shows.
        if(popuid == 1){
            moneyadapter = new MoneyAdapter(moneyarraylist,PersionaltwoResigistActivity.this);
            homemoneypopulistview.setAdapter(moneyadapter);//薪资

        }else if(popuid == 2){
            expadapter = new ExplistAdapter(exparraylist,PersionaltwoResigistActivity.this);
            homemoneypopulistview.setAdapter(expadapter); //经验
        }else if (popuid==3){
            eduadapter = new EducationlistAdapter(eduarraylist, PersionaltwoResigistActivity.this);
            homemoneypopulistview.setAdapter(eduadapter);//教育
        }
        homemoneypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popuid read here is the value at click time; popuid only changes when
                // another popup is built, so it still matches this popup's list.
                if (popuid == 1){
                    money=moneyarraylist.get(position).getId();
                    Log.v("text","经过money  "+money);
                }else if (popuid == 2){
                    exp=exparraylist.get(position).getId();
                    Log.v("text","经过exp  "+exp);
                    // The chosen item's text is copied to the tapped field, while only its id is
                    // kept for the resume post.
                    pregistertworkexp.setText(exparraylist.get(position).getSeniority());
                }else if(popuid == 3){
                    edu=eduarraylist.get(position).getId();
                    Log.v("text","经过edu  "+edu);
                    pregistertedu.setText(eduarraylist.get(position).getEducation());
                }
                // Every item choice closes the popup, so a new selection needs another tap on the
                // field.
                downmenu.dismiss();
            }
        });
        //返回键关闭弹窗
        downlayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is consumed; other keys return false and pass on to normal
                // handling.
                boolean ret = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    downmenu.dismiss();
                    ret = true;
                }
                return ret;
            }
        });
        pregistermoneypopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen back layout dismisses without changing any selection.
                downmenu.dismiss();
            }
        });
    }

    private void salaryshow() {
        // frame.top is the top of the visible window area, i.e. the status bar height; for a
        // 72-pixel bar the popup is shown with y = -72.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // The popup is anchored to the root layout at the bottom right corner of the window.
        downmenu.showAtLocation(findViewById(R.id.pregistertwomain), Gravity.BOTTOM | Gravity.RIGHT, 0,
                -statusBarHeight);
    }
    /** 请求学力 **/
    private void selectedurequestSerivce() {
        // The request carries no parameters, as selecteduparams always returns an empty set.
        HttpCilent.post(Cftconstants.PREFIX+URLSELECTEEDU, selecteduparams(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        dismissLoadingDialog();
                        Log.v("text", "content    "+content);
                        Gson gson = new Gson();
                        dismissLoadingDialog();
                        // A failed parse or an unexpected status leaves eduarraylist as it was, so
                        // the popup keeps the previous list.
                        EducationHeadBean eduybeans =gson.fromJson(Deletenull.delet(content), EducationHeadBean.class);
                        if(eduybeans.getStatus()==200){
                            Log.v("text", "有数据");
                            EducationBean educabean=new EducationBean();
                            educabean.setEducation("不选择");
                            educabean.setId("10086");
                            // The field is replaced by the list from the reply rather than filled
                            // in place, so adapters made earlier keep the old list.
                            eduarraylist = eduybeans.getData();
                        }
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        Log.v("text", "error    "+error.toString());
                        dismissLoadingDialog();
                        ToastUtils.showShort("网络连接异常");
                    }
                });
    }
    private RequestParams selecteduparams() {
        RequestParams params =new RequestParams();
        return params;
    }
    private void selectexprequestSerivce() {
        // Works like the education request but fills exparraylist from the seniority endpoint.
        HttpCilent.post(Cftconstants.PREFIX+URLSELECTEEXP, selectexpparams(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        dismissLoadingDialog();
                        Log.v("text", "content    "+content);
                        Gson gson = new Gson();
                        dismissLoadingDialog();
                        ExpHeadBean expybeans =gson.fromJson(Deletenull.delet(content), ExpHeadBean.class);
                        if(expybeans.getStatus()==200){
                            Log.v("text", "有数据");
                            ExpBean expbean=new ExpBean();
                            expbean.setId("10086");
                            expbean.setSeniority("不选择");
                            // Replaces the whole list, so the next salaryMenu call with popuid 2
                            // is the first to show these items.
                            exparraylist =expybeans.getData();
                        }
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        Log.v("text", "error    "+error.toString());
                        dismissLoadingDialog();
                        ToastUtils.showShort("网络连接异常");
                    }
                });
    }
    private RequestParams selectexpparams() {
        RequestParams params =new RequestParams();
        return params;
    }
    /**
     * Uploads the picked image first; only a 200 reply goes on to the resume post, while any other
     * status only shows the message.
     */
    public void imgrequestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URL, imgparamsadd(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // The dialog is closed here even on success, so it is no longer shown
                        // while the following resume post runs.
                        dismissLoadingDialog();
                        Log.v("text", "content  image   === " + " " +
                                "" + content);
                        Gson gson = new Gson();
                        LoginBean beans = gson.fromJson(Deletenull.delet(content),
                                LoginBean.class);
                        if (beans.getStatus() == 200) {
                            Log.v("text", "有数据   " + beans.getData());
                            // The address is stored before requestSerivce runs, because paramsadd
                            // reads servicurl as the thumb value.
                            servicurl = beans.getData();
                            requestSerivce();//注册
                        }else{
                            ToastUtils.showShort(beans.getData());
                        }
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        Log.v("text", "error    " + error.toString());
                        dismissLoadingDialog();
                        ToastUtils.showShort( "网络连接异常");
                    }
                });
    }
    /**
     * Builds a multipart post with the saved rid and the picked file under the key "images".
     */
    private RequestParams imgparamsadd() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until
                .getSharedPreferences(PersionaltwoResigistActivity.this);
        //联网需要参数
        String rid = sp.getString(Cftconstants.RID, null);
        // A missing path becomes "" so that new File below gets a non-null argument.
        if(filePath == null || filePath.equals("null")){
            filePath= "";
        }
        Log.v("text", "filePath   " + filePath + "      " + rid);
        params.put("rid", rid);
        // If the file cannot be found, put throws, the exception is only printed, and the request
        // goes out with rid alone.
        try {
            params.put("images", new File(filePath));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return params;
    }
}
