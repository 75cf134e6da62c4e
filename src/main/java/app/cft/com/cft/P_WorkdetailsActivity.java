/*
 * Shows one job's details and serves two audiences picked by the "porf" extra: a personal user can
 * collect the job, send a resume and chat with the company, while a company user can enable or
 * disable, delete or edit the job. onCreate reads the mode, the job id and the login state, then
 * findViewById binds views and starts requestSerivce. On success that fetch fills the views
 * through init, stores ids the later actions need (cid, zuid, collectid, company uid and name) and
 * sends the handler a message that swaps the loading layout for the content. Each button posts to
 * a server endpoint, and its success callback flips a flag (cancollect, issend, ismakelayout) that
 * decides what the next tap does.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.PWorkdataBean;
import app.cft.com.bean.PWorkdataHeadBean;
import app.cft.com.bean.UpdateworkHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Timeformat;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.RongIM;

/**
 * 职业详情
 */
public class P_WorkdetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView p_workdetailsback;

    /**
     * Tap target that opens PworkmapActivity; requestSerivce saves the company's coordinates in
     * shared preferences under QYGPS for that page.
     */
    private RelativeLayout pworkdetailsbaidumap;

    private TextView p_workdetaconlect_text;
    private LinearLayout gojianli;
    private TextView workdetailcompanydress;
    private LinearLayout p_workdetailim_layout;
    private LinearLayout p_workdetaconlect_layout;
    private ImageView pworkdetailimg;
    private LinearLayout workresulrbotton_layout;
    private LinearLayout f_workresulrbotton_layout;
    private LinearLayout ll_p_workdetails_loading;
    private ImageView iv_p_workdetails_loading;
    private ScrollView srollview_p_workdetails;
    /**
     * Set from the inverted "iscollect" extra: true means the job is not collected yet and a tap
     * adds it; false means a tap removes the collection using collectid.
     */
    private boolean cancollect = true;
    /**
     * Endpoint paths are relative; every request prepends Cftconstants.PREFIX before posting
     * through HttpCilent.
     */
    private String URL = "cftcomponyjob/seletCftcomponyjobOne";
    private String ADDREADURL = "cftsend/addCftRead";
    private String COLLECTURL = "cftcollect/addcftcollec";
    private String DELETEURL = "cftcollect/dellcftcollec";   //取消收藏
    private String SENDURL = "cftsend/addcftsend";       //投递简历

    private String WORKMAKRURL = "cftcomponyjob/updatecftcomponyjobPState";   //企业标识职业状态
    private String DELETEWORKURL = "cftcomponyjob/deleteCftcomponyjob";       //刪除職位
    private String UPDATEWORKURL = "cftcomponyjob/getjobNameById";       //更新職位

    private TextView sendjianli_text;

    /**
     * True while the job shows as enabled, with the button reading 弃用, so a tap sends is_show "0".
     * init sets it from the job's is_show, and workmakeservice flips it only on a 200 answer.
     */
    private boolean ismakelayout = true;
    /**
     * The is_show value that workmakeparams sends; onClick sets it immediately before calling
     * workmakeservice.
     */
    private String ismake;
    /**
     * Stays true until a resume has been sent. Either init, when is_send is 1, or a successful
     * sendservice sets it to false, and after that a tap on gojianli does nothing.
     */
    private boolean issend = true;
    /**
     * Derived in onCreate from the stored STATE value; it gates collecting, chatting, sending, the
     * read record and the uid sent with the fetch.
     */
    private boolean islogin = false;
    /**
     * True for the personal view and false for the company view. It picks the bottom bar both in
     * findViewById and again in the handler once content appears.
     */
    private boolean isporf = true;
    /**
     * Job id from the "workid" extra. The fetch, the enable toggle, delete and edit send it as id,
     * collectparams sends it as cid, the read record sends it as jid and sendparams sends it as
     * compay_id.
     */
    private String id;
    private String isshow;
    /**
     * The mode extra; the value "1" selects the personal view and any other value selects the
     * company view.
     */
    private String porf;

    /**
     * Company uid and name are filled by init from the fetched company and passed to RongIM to
     * open a private chat; they stay null until the fetch succeeds.
     */
    private String companyuid;
    private String companuname;
    /**
     * The job's cid from the server. onClick refuses to send a resume while it is null, and the
     * read record sends it as well.
     */
    private String cid;
    /**
     * Id of the collection record, taken from the fetched bean and replaced by the data of a
     * successful collect; deleteservice sends it to remove the collection.
     */
    private String collectid;
    private String gps;
    /**
     * Set from the fetched job's zuid on success and sent with the resume.
     */
    private String zuid;

    private TextView pworkdetailnames;
    private TextView pworkdetailmoneys;
    private TextView pworkdetailaddress;
    private TextView pworkdetailexps;
    private TextView pworkdetaileducation;
    private TextView pworkdetailname;
    private TextView pworkdetailmy_job;
    private TextView pworkdetailcompanyname;
    private TextView pworkdetailcompanysize;
    private TextView pworkdetailtimes;
    private TextView workdetaildescs;

    private TextView pworkdetailgoodness1;
    private TextView pworkdetailgoodness2;
    private TextView pworkdetailgoodness3;
    private TextView pworkdetailgoodness4;
    private TextView pworkdetailgoodness5;
    private LinearLayout phomeworkgoodtextlayout2;
    private TextView f_workdetaconlect_text;
    private LinearLayout f_workdetamake_layout;
    private LinearLayout f_workdelete_layout;
    private LinearLayout f_update;


    /**
     * Starts as an empty bean and is replaced by the fetched data once the server answers 200.
     */
    private PWorkdataBean imbean = new PWorkdataBean();
    /**
     * Built as a field of the activity, so it binds to the main thread's looper and handleMessage
     * runs on the UI thread. The fetch callback sends it an empty message after init has filled
     * the views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ll_p_workdetails_loading.setVisibility(View.GONE);
            srollview_p_workdetails.setVisibility(View.VISIBLE);
            // Shows the company bar again once the content is visible; the personal view keeps it
            // hidden.
            f_workresulrbotton_layout.setVisibility(isporf ? View.GONE : View.VISIBLE);
        }
    };
    /**
     * Built in onCreate: a rounded, memory- and disk-cached display that uses the imageexple
     * placeholder while loading, for an empty URI and on failure; init uses it for the company
     * thumbnail.
     */
    DisplayImageOptions optionicn;

    DisplayImageOptions options;

    /**
     * Passed with the thumbnail's displayImage call in init.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * The order matters here: mode, job id and login state must all be set before findViewById
     * runs, because findViewById sends the fetch and params() reads islogin and id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p__workdetails);
        Intent intent=getIntent();
        porf= (String) intent.getSerializableExtra("porf");
        // In the personal view cancollect takes the iscollect extra's value directly; init can
        // still set it to false later if the server reports the job as collected.
        if (porf=="1"||porf.equals("1")){
            id= (String) intent.getSerializableExtra("workid");
            cancollect= (Boolean) intent.getSerializableExtra("iscollect");
            Log.v("text","个人传入id     "+cancollect);
            Log.v("text","传之后id     "+id);
            isporf=true;
        }else {
            // The company view reads is_show but not iscollect, so cancollect keeps its default of
            // true.
            id= (String) intent.getSerializableExtra("workid");
            isshow= (String) intent.getSerializableExtra("is_show");
            Log.v("text","公司传入id     "+id);
            isporf=false;
        }
        optionicn = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360))
                .showImageOnLoading(R.mipmap.imageexple)
                .showImageForEmptyUri(R.mipmap.imageexple)
                .showImageOnFail(R.mipmap.imageexple)
                .build();
        SharedPreferences sp = Until.getSharedPreferences(this);
        String logstate = sp.getString(Cftconstants.STATE, null);
        // Only the value "0" or a missing STATE counts as logged out. For example, "1" gives
        // islogin true, while null or "0" gives false.
        if (logstate !=null){
            if (logstate.equals("0")){
                islogin=false;
            }else {
                islogin=true;
            }
        }else {
            islogin=false;
        }

        // Called last so that isporf and islogin are already set when the bars are chosen and the
        // request is built.
        findViewById();
    }

    /**
     * Binds every view, registers this activity as the click listener, shows the bar that matches
     * isporf and ends by starting the job fetch.
     */
    @Override
    public void findViewById() {

        p_workdetailsback= (ImageView) findViewById(R.id.p_workdetailsback);
        pworkdetailimg= (ImageView) findViewById(R.id.pworkdetailimg);
        sendjianli_text= (TextView) findViewById(R.id.sendjianli_text);

        iv_p_workdetails_loading= (ImageView) findViewById(R.id.iv_p_workdetails_loading);
        // The loading image's background is cast to AnimationDrawable and started; it keeps
        // running until the handler hides the loading layout.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_p_workdetails_loading.getBackground();
        animationDrawable.start();

        pworkdetailtimes= (TextView) findViewById(R.id.pworkdetailtimes);
        f_workdetaconlect_text= (TextView) findViewById(R.id.f_workdetaconlect_text);
        workdetailcompanydress= (TextView) findViewById(R.id.workdetailcompanydress);
        f_workdetamake_layout= (LinearLayout) findViewById(R.id.f_workdetamake_layout);
        f_update = (LinearLayout) findViewById(R.id.f_update);
        p_workdetailim_layout= (LinearLayout) findViewById(R.id.p_workdetailim_layout);   //与公司聊天
        phomeworkgoodtextlayout2= (LinearLayout) findViewById(R.id.phomeworkgoodtextlayout2);
        f_workdelete_layout= (LinearLayout) findViewById(R.id.f_workdelete_layout);
        pworkdetailsbaidumap = (RelativeLayout) findViewById(R.id.pworkdetailsbaidumap);
        f_workdetamake_layout.setOnClickListener(this);
        pworkdetailsbaidumap.setOnClickListener(this);    //调到地图
        f_update.setOnClickListener(this);    //更新
        p_workdetailim_layout.setOnClickListener(this);
        f_workdelete_layout.setOnClickListener(this);
        p_workdetailsback.setOnClickListener(this);
        srollview_p_workdetails= (ScrollView) findViewById(R.id.srollview_p_workdetails);
        ll_p_workdetails_loading= (LinearLayout) findViewById(R.id.ll_p_workdetails_loading);
        f_workresulrbotton_layout= (LinearLayout) findViewById(R.id.f_workresulrbotton_layout);
        workresulrbotton_layout= (LinearLayout) findViewById(R.id.workresulrbotton_layout);
        f_workresulrbotton_layout=(LinearLayout) findViewById(R.id.f_workresulrbotton_layout);
        // Only one bottom bar is visible at a time: the personal bar with collect, send and chat,
        // or the company bar with enable, delete and edit.
        if (isporf){
            workresulrbotton_layout.setVisibility(View.VISIBLE);
            f_workresulrbotton_layout.setVisibility(View.GONE);
        }else {
            workresulrbotton_layout.setVisibility(View.GONE);
            f_workresulrbotton_layout.setVisibility(View.VISIBLE);
        }
        p_workdetaconlect_layout= (LinearLayout) findViewById(R.id.p_workdetaconlect_layout);
        gojianli= (LinearLayout) findViewById(R.id.gojianli);
        p_workdetaconlect_text= (TextView) findViewById(R.id.p_workdetaconlect_text);
        p_workdetaconlect_layout.setOnClickListener(this);
        gojianli.setOnClickListener(this);

        pworkdetailnames= (TextView) findViewById(R.id.pworkdetailnames);
        pworkdetailmoneys= (TextView) findViewById(R.id.pworkdetailmoneys);
        pworkdetailaddress= (TextView) findViewById(R.id.pworkdetailaddress);
        pworkdetailexps= (TextView) findViewById(R.id.pworkdetailexps);
        pworkdetaileducation= (TextView) findViewById(R.id.pworkdetaileducation);
        pworkdetailname= (TextView) findViewById(R.id.pworkdetailname);
        pworkdetailmy_job= (TextView) findViewById(R.id.pworkdetailmy_job);
        pworkdetailcompanyname= (TextView) findViewById(R.id.pworkdetailcompanyname);
        pworkdetailcompanysize= (TextView) findViewById(R.id.pworkdetailcompanysize);

        pworkdetailgoodness1= (TextView) findViewById(R.id.pworkdetailgoodness1);
        pworkdetailgoodness2= (TextView) findViewById(R.id.pworkdetailgoodness2);
        pworkdetailgoodness3= (TextView) findViewById(R.id.pworkdetailgoodness3);
        pworkdetailgoodness4= (TextView) findViewById(R.id.pworkdetailgoodness4);
        pworkdetailgoodness5= (TextView) findViewById(R.id.pworkdetailgoodness5);
        workdetaildescs= (TextView) findViewById(R.id.workdetaildescs);

        // Must come after every view is bound, because the success callback calls init, which
        // writes to these views.
        requestSerivce();      //请求职业信息
    }

    /**
     * 初始化数据
     * @param bean
     */
    private void init(PWorkdataBean bean) {
        // init fills the screen from the fetched bean. The title prefers jobname and falls back to
        // job_name when jobname is null or an empty string.
        if (bean.getJob().getJobname()!=null&&!bean.getJob().getJobname().equals("")){
            pworkdetailnames.setText(bean.getJob().getJobname());
        }else {
            pworkdetailnames.setText(bean.getJob().getJob_name());
        }
        pworkdetailmoneys.setText(bean.getJob().getMoneys());
        pworkdetailaddress.setText(bean.getJob().getAddress());
        pworkdetailexps.setText(bean.getJob().getExps());
        pworkdetaileducation.setText(bean.getJob().getEducation());
        // Loads the company thumbnail asynchronously with the rounded options built in onCreate.
        imageLoader.displayImage(bean.getCompany().getThumb(), pworkdetailimg, optionicn, animateFirstListener);
        pworkdetailname.setText(bean.getCompany().getName());
        pworkdetailmy_job.setText(bean.getCompany().getMy_job());
        pworkdetailcompanyname.setText(bean.getCompany().getCompany_name());
        pworkdetailcompanysize.setText(bean.getCompany().getCompany_size());
        // Only a server value of 1 changes cancollect. Any other value keeps whatever the intent or
        // the field default set.
        if (bean.getIs_collect() ==1){
            cancollect=false;
            p_workdetaconlect_layout.setBackgroundColor(Color.parseColor("#007efd"));
            p_workdetaconlect_text.setTextColor(Color.WHITE);
            p_workdetaconlect_text.setText("已收藏");
        }
        // Copied whatever is_collect says, so a later cancel sends the id the server gave here.
        collectid = bean.getCollect_id();
        // A value of 1 marks the resume as already sent: the button turns blue and reads 已投递, and
        // issend false stops further sends.
        if (bean.getIs_send()==1){
            issend=false;
            gojianli.setBackgroundColor(Color.parseColor("#007efd"));
            sendjianli_text.setTextColor(Color.WHITE);
            sendjianli_text.setText("已投递");
        }
        Log.v("text","bgetJob().getIs_show()   "+bean.getJob().getIs_show());
        // An is_show of "0" means the job is currently disabled, so the button offers 启用 and
        // ismakelayout becomes false; any other value shows 弃用 with ismakelayout true.
        if (bean.getJob().getIs_show().equals("0")){   //启用
            f_workdetamake_layout.setBackgroundColor(Color.WHITE);
            f_workdetaconlect_text.setTextColor(Color.parseColor("#f1b521"));
            f_workdetaconlect_text.setText("启用");
            ismakelayout=false;

        }else {
            f_workdetamake_layout.setBackgroundColor(Color.parseColor("#007efd"));
            f_workdetaconlect_text.setTextColor(Color.WHITE);
            f_workdetaconlect_text.setText("弃用");
            ismakelayout=true;
        }
        workdetailcompanydress.setText(bean.getCompany().getCompany_address());
        // The formatted add time is split on spaces and only the first piece is shown; for
        // example, formatted output "A B" would display "A".
        String[] times = Timeformat.timaformat(bean.getJob().getAddtime()).split(" ");
        pworkdetailtimes.setText(times[0]);
        workdetaildescs.setText(bean.getJob().getDescs());

        // These ids are kept for later actions: cid for sending a resume and the read record, the
        // company uid and name for chat.
        cid = bean.getJob().getCid();   //投递简历
        companyuid = bean.getCompany().getUid();    //聊天
        companuname = bean.getCompany().getName();  //聊天
        String goods="";
        for (int i=0;i<bean.getGood().size();i++){
            Log.v("text","  good  " +bean.getGood().get(i).getGoodness());
            goods+="  "+bean.getGood().get(i).getGoodness();
        }
        // Fills one goodness view per entry, up to five. With one to three entries the second row,
        // phomeworkgoodtextlayout2, is hidden. A size that matches no case leaves the views as the
        // layout defines them.
        switch (bean.getGood().size()){
            case 1:
                pworkdetailgoodness1.setText(bean.getGood().get(0).getGoodness());

                Log.v("text","adasasd     " +bean.getGood().get(0).getGoodness());
                phomeworkgoodtextlayout2.setVisibility(View.GONE);
                break;
            case 2:
                pworkdetailgoodness1.setText(bean.getGood().get(0).getGoodness());
                pworkdetailgoodness2.setText(bean.getGood().get(1).getGoodness());
                phomeworkgoodtextlayout2.setVisibility(View.GONE);
                break;
            case 3:
                pworkdetailgoodness1.setText(bean.getGood().get(0).getGoodness());
                pworkdetailgoodness2.setText(bean.getGood().get(1).getGoodness());
                pworkdetailgoodness3.setText(bean.getGood().get(2).getGoodness());
                phomeworkgoodtextlayout2.setVisibility(View.GONE);
                break;
            case 4:
                pworkdetailgoodness1.setText(bean.getGood().get(0).getGoodness());
                pworkdetailgoodness2.setText(bean.getGood().get(1).getGoodness());
                pworkdetailgoodness3.setText(bean.getGood().get(2).getGoodness());
                pworkdetailgoodness4.setText(bean.getGood().get(3).getGoodness());
                break;
            case 5:
                Log.v("text","adasasd     " +bean.getGood().get(0).getGoodness());
                pworkdetailgoodness1.setText(bean.getGood().get(0).getGoodness());
                pworkdetailgoodness2.setText(bean.getGood().get(1).getGoodness());
                pworkdetailgoodness3.setText(bean.getGood().get(2).getGoodness());
                pworkdetailgoodness4.setText(bean.getGood().get(3).getGoodness());
                pworkdetailgoodness5.setText(bean.getGood().get(4).getGoodness());
                break;
            case 6:
                Log.v("text","adasasd     " +bean.getGood().get(0).getGoodness());
                pworkdetailgoodness1.setText(bean.getGood().get(0).getGoodness());
                pworkdetailgoodness2.setText(bean.getGood().get(1).getGoodness());
                pworkdetailgoodness3.setText(bean.getGood().get(2).getGoodness());
                pworkdetailgoodness4.setText(bean.getGood().get(3).getGoodness());
                pworkdetailgoodness5.setText(bean.getGood().get(4).getGoodness());
                break;
        }
        // The read record is sent only for logged-in users and only after cid has been set above,
        // since aadreadparams sends it.
        if (islogin){
            addreadserver();
        }
    }

    /**
     * 请求职业信息
     */
    @Override
    public void requestSerivce() {
        // Posts the uid and job id. On status 200 the steps run in order: init fills the views and
        // ids, imbean and zuid are kept, the handler reveals the content and the coordinates are
        // saved. Deletenull.delet runs on the body before Gson parses it.
        HttpCilent.post(Cftconstants.PREFIX+URL,params(),new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text","content    "+content);
                Gson gson=new Gson();
                PWorkdataHeadBean headbean = gson.fromJson(Deletenull.delet(content), PWorkdataHeadBean.class);
                // Any other status only shows a toast, so the loading animation stays on screen
                // and the content stays hidden.
                if (headbean.getStatus() ==200){
                    init(headbean.getData());
                    imbean = headbean.getData();
                    zuid=headbean.getData().getJob().getZuid();
                    // The message carries nothing; its arrival alone triggers the view swap in
                    // handleMessage.
                    handler.sendMessage(new Message());
                    // 保存公司经纬度，供地图页读取
                    SharedPreferences sp = Until.getSharedPreferences(P_WorkdetailsActivity.this);
                    SharedPreferences.Editor edit = sp.edit();
                    // commit writes synchronously, so the coordinates are stored before this
                    // callback returns and the map page can read them.
                    edit.putString(Cftconstants.QYGPS,headbean.getData().getJingwei());
                    edit.commit();
                    Log.v("text","保存企业经纬度"+headbean.getData().getJingwei());
                }else {
                    ToastUtils.showShort("获取职位信息失败");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure only logs the error; the loading layout stays visible.
                dismissLoadingDialog();
                Log.v("text","error    "+error.toString());
            }
        });
    }

    /**
     * Builds the fetch parameters: a logged-in user sends the stored UID, and a logged-out user
     * sends an empty uid string together with the job id.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp=Until.getSharedPreferences(this);
        String uid=sp.getString(Cftconstants.UID,null);
        Log.v("text","yoasdhoiasd  id     "+id);
        if (islogin){
            params.put("uid",uid);
        }else {
            params.put("uid","");
        }
        params.put("id",id);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Every button shares this listener and is told apart by view id. The map, back, enable,
        // delete and edit actions need no login; collect, chat and send do.
        switch (v.getId()){
            case R.id.p_workdetailsback:
                finish();
                break;
            case  R.id.pworkdetailsbaidumap:
                Intent intent = new Intent(this, PworkmapActivity.class);
                startActivity(intent);
                break;
            case R.id.f_workdetamake_layout:  //企业启用/弃用职位
                // An enabled job (ismakelayout true) sends is_show "0" to disable it, and a
                // disabled one sends "1". The flag changes only when the server answers 200, so
                // repeated taps before that send the same value.
                if (ismakelayout){
                    Log.v("text","ismakelayout    "+0);
                    ismake="0";
                    workmakeservice();
                }else {
                    ismake="1";
                    workmakeservice();
                }
                break;
            case R.id.f_workdelete_layout: //删除职位
                deleteworkservice();
                break;
            case R.id.f_update:
                updaterequestSerivce();
                break;
            case R.id.p_workdetaconlect_layout:
                // Collect or cancel is chosen by cancollect, which only the success callbacks
                // change.
                if (islogin){
                    if (cancollect){
                        collectservice();
                    }else {
                        deleteservice();
                    }
                }else {
                    ToastUtils.showShort("请登录");
                }
                break;
            case R.id.p_workdetailim_layout:
                Log.v("text","companyuid   "+companyuid  +"  companuname  "+companuname);
                if (islogin){
                    // Uses the company uid and name that init set; before the fetch succeeds both
                    // are null.
                    RongIM.getInstance().startPrivateChat(this, companyuid, companuname);
                }else {
                    ToastUtils.showShort("请登录");
                }
                break;
            case R.id.gojianli:
                // Any stored ISRESUMEOBJ other than "0" stops sending with a prompt to complete
                // the resume, while a missing value lets the tap through. This check runs before
                // the login check.
                SharedPreferences sp = Until.getSharedPreferences(this);
                String isresumeobj = sp.getString(Cftconstants.ISRESUMEOBJ, null);
                if (isresumeobj !=null&& !isresumeobj.equals("0")){
                    ToastUtils.showShort("请先完善简历!");
                    break;
                }
                if (islogin){
                    Log.v("text","cid   "+cid);
                    // Once issend is false the tap does nothing and shows no message.
                    if (issend){
                        // cid stays null until the job fetch has succeeded, so a tap before that
                        // asks the user to fetch again.
                        if (cid!=null){
                            sendservice();
                        }else {
                            ToastUtils.showShort("请重新获取职位信息");
                        }
                    }
                }else {
                    ToastUtils.showShort("请登录");
                }
                break;
        }
    }

    /**
     * 收藏
     */
    private void collectservice() {
        // On 200 the response data is the new collection id, kept for deleteservice, and the
        // button switches to the blue 已收藏 state. On any other status the data string is shown as
        // the message.
        HttpCilent.post(Cftconstants.PREFIX + COLLECTURL, collectparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (headbean.getStatus() == 200) {
                    collectid = headbean.getData();
                   cancollect=false;
                    p_workdetaconlect_layout.setBackgroundColor(Color.parseColor("#007efd"));
                    p_workdetaconlect_text.setTextColor(Color.WHITE);
                    p_workdetaconlect_text.setText("已收藏");
                    ToastUtils.showShort("收藏成功");
                } else {
                    ToastUtils.showShort(headbean.getData());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
            }


        });
    }

    /**
     * Sends the stored UID and the job id under the name cid; the job's own cid field is not used
     * here.
     */
    private RequestParams collectparams() {
        SharedPreferences sp = Until
                .getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("cid", id);
        return params;
    }
    /**
     * 取消收藏
     */
    private void deleteservice() {
        // On 200, cancollect goes back to true and the button returns to white with 收藏, so the
        // next tap collects again. The server's data text is shown in both outcomes.
        HttpCilent.post(Cftconstants.PREFIX + DELETEURL, deleteparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (headbean.getStatus() == 200) {
                  cancollect=true;
                    p_workdetaconlect_layout.setBackgroundColor(Color.WHITE);
                    p_workdetaconlect_text.setTextColor(Color.BLACK);
                    p_workdetaconlect_text.setText("收藏");
                    ToastUtils.showShort(headbean.getData());
                } else {
                    ToastUtils.showShort(headbean.getData());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
            }


        });
    }

    private RequestParams deleteparams() {
        RequestParams params = new RequestParams();
        // Sends only collectid, taken from init or from the last successful collect.
        params.put("id", collectid);
        return params;
    }
    /**
     * 投递简历
     */
    private void sendservice() {
        // On 200 the button turns blue with 已投递 and issend becomes false, so a later tap does
        // nothing; otherwise the server's data text is shown.
        HttpCilent.post(Cftconstants.PREFIX + SENDURL, sendparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (headbean.getStatus() == 200) {
                   ToastUtils.showShort("投递成功");
                    issend=false;
                    gojianli.setBackgroundColor(Color.parseColor("#007efd"));
                    sendjianli_text.setTextColor(Color.WHITE);
                    sendjianli_text.setText("已投递");
                } else {
                    ToastUtils.showShort(headbean.getData());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
            }


        });
    }

    /**
     * Combines the cid and zuid from the fetch, the UID and RID from shared preferences, and the
     * job id sent as compay_id.
     */
    private RequestParams sendparams() {
        SharedPreferences sp = Until
                .getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        String rid = sp.getString(Cftconstants.RID, null);
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("uid",uid);
        params.put("zuid", zuid);
        params.put("rid", rid);
        params.put("compay_id",id);
        return params;
    }

    /**
     * 添加点击
     */
    private void addreadserver() {
        // Records that a logged-in user viewed the job. The status is parsed, but both outcomes
        // only log the response and change nothing on screen.
        HttpCilent.post(Cftconstants.PREFIX + ADDREADURL, aadreadparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (headbean.getStatus() == 200) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
            }


        });
    }

    /**
     * Sends the stored UID, the job's cid and the job id as jid.
     */
    private RequestParams aadreadparams() {
        SharedPreferences sp = Until
                .getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("cid", cid);
        params.put("jid", id);
        return params;
    }

    /**
     * 企业标识职位
     */
    private void workmakeservice() {
        // On 200 the button is toggled according to the current ismakelayout, which matches the
        // is_show value onClick sent; a success toast appears, followed by the server's data text.
        HttpCilent.post(Cftconstants.PREFIX + WORKMAKRURL, workmakeparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (headbean.getStatus() == 200) {
                    if (ismakelayout){
                        ToastUtils.showShort("弃用成功");
                        f_workdetamake_layout.setBackgroundColor(Color.WHITE);
                        f_workdetaconlect_text.setTextColor(Color.parseColor("#f1b521"));
                        f_workdetaconlect_text.setText("启用");
                        f_workdetaconlect_text.setText("启用");
                        ismakelayout=false;
                    }else {
                        ToastUtils.showShort("启用成功");
                        f_workdetamake_layout.setBackgroundColor(Color.parseColor("#007efd"));
                        f_workdetaconlect_text.setTextColor(Color.WHITE);
                        f_workdetaconlect_text.setText("弃用");
                        ismakelayout=true;
                    }
                    ToastUtils.showShort(headbean.getData());
                } else {
                    ToastUtils.showShort(headbean.getData());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
            }


        });
    }

    /**
     * Sends the chosen is_show value together with the job id.
     */
    private RequestParams workmakeparams() {
        RequestParams params = new RequestParams();
        params.put("is_show", ismake);
        params.put("id", id);
        return params;
    }

    /**
     * 企业删除职位
     */
    private void deleteworkservice() {
        // On 200 the server's message is shown and the activity finishes, returning to the
        // previous screen; otherwise only the message is shown.
        HttpCilent.post(Cftconstants.PREFIX + DELETEWORKURL, deleteworkparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (headbean.getStatus() == 200) {
                    ToastUtils.showShort(headbean.getData());
                    finish();
                } else {
                    ToastUtils.showShort(headbean.getData());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
            }


        });
    }


    /**
     * Sends only the job id to the delete endpoint.
     */
    private RequestParams deleteworkparams() {
        Log.v("text", "iajsld   " + id);
        RequestParams params = new RequestParams();
        params.put("id", id);
        return params;
    }


    /**
     * 请求职位信息
     */
    public void updaterequestSerivce() {
        // Fetches the job's editable data by id. On 200 it opens AddPersonActivity with isupdate
        // true and the data as the "bean" extra; any other status does nothing, and a network
        // failure shows a connection toast.
        HttpCilent.post(Cftconstants.PREFIX + UPDATEWORKURL, updateparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                UpdateworkHeadBean beans = gson.fromJson(Deletenull.delet(content), UpdateworkHeadBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据" + beans.getData());
                    Intent intent=new Intent(P_WorkdetailsActivity.this, AddPersonActivity.class);
                    intent.putExtra("isupdate",true);
                    intent.putExtra("bean",beans.getData());
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * Sends only the job id to the edit-data endpoint.
     */
    private RequestParams updateparams() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        return params;
    }
}
