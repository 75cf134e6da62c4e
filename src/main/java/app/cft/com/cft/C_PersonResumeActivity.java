/*
 * Shows a job seeker's resume to a company user and lets that user keep it, reject it or open a
 * chat with its owner. onCreate reads the resume id, rid and goodness list from the intent and cid
 * and uid from shared preferences, binds the views, then posts the detail request. On a 200
 * response the JSON is parsed into beans, SerAdaper inflates one row per experience, education and
 * training entry, the header fields are filled, and a handler message swaps the loading layout for
 * the content. The keep and reject buttons send a state update through requestSerivce2, and the
 * chat button uses the owner id and name that only a successful detail response sets.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.cft.com.adapter.C_ResumeEduAdaper;
import app.cft.com.adapter.C_ResumeTrainingAdaper;
import app.cft.com.adapter.C_ResumeWorkAdaper;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.EducationSeleteBean;
import app.cft.com.bean.FHomeGooDBean;
import app.cft.com.bean.ResumeExpBean;
import app.cft.com.bean.ResumeHeadBean;
import app.cft.com.bean.ResumeTrainBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

/**
 * 企业查看个人简历
 */
public class C_PersonResumeActivity extends BaseActivity implements View.OnClickListener {
    private ListView list_v_work;
    private ListView list_v_training;
    private ListView list_v_education;
    private ArrayList<ResumeHeadBean> arrayListbeans;
    private C_ResumeWorkAdaper workAdaper;
    private C_ResumeEduAdaper eduAdaper;
    private C_ResumeTrainingAdaper trainingAdaper;
    private ImageView back_ico;
    private TextView c_preson_resume_name;
    private ImageView c_preson_img_ico;
    private TextView c_preson_resume_xingbei;
    private TextView c_preson_resume_phone;
    private TextView c_preson_resume_mail;
    private TextView c_preson_resume_worktime;
    private TextView c_preson_resume_live;
    private TextView c_preson_resume_domic;

    private TextView c_preson_resume_address;
    private TextView c_preson_resume_function;
    private TextView c_preson_resume_money;
    private TextView c_preson_resume_job;
    private TextView c_preson_resume_totime;

    private TextView c_preson_resume_content;
    private TextView c_preson_resume_zhiwei;

    DisplayImageOptions optionicn;//显示简历头像的参数
    DisplayImageOptions options;


    /**
     * Containers that receive the inflated rows built by SerAdaper; rows are only appended, never
     * cleared.
     */
    private LinearLayout cresumeaddworkexplayout;
    private LinearLayout cresumeeduaddlayout;
    private LinearLayout cresumeaddtrainlayout;
    /**
     * The loading image, its layout and the content views swap visibility: loading is shown until
     * the handler receives a message after a successful parse.
     */
    private ImageView iv_activity_c_person_resume_loading;
    private LinearLayout ll_activity_c_person_resume_loading;
    private ScrollView scrollview_activity_c_person_resume;
    private LinearLayout lin_zhishang;

    private LinearLayout f_person_qiyong;
    private LinearLayout f_person_liuyong;
    private LinearLayout fpersonresumeimlayout;

    /**
     * Label inside the keep button; it becomes "已收藏" in white when the resume is kept, either from
     * the server state or from a click.
     */
    private TextView activityy_searchresult_item_text1;
    private TextView c_preson_resume_exp;
    //判断收藏状态
    private String  stateif;

    /**
     * Set to "2" by the keep button or "3" by the reject button in onClick, and sent as "states"
     * by params2.
     */
    private String is_keep;//是否留用
    private String cid;
    private  String uid;
    /**
     * Zero means the caller passed no numeric id; params() and params2() then fall back to rid.
     */
    private int id=0;
    /**
     * Read only when id is 0, so a caller may pass either a numeric id or this string.
     */
    private String rid;//上传过来的id
    /**
     * Both stay null until the detail response succeeds; the chat button passes them to RongIM as
     * they are at click time.
     */
    private String personuid;
    private String personuname;



    /**
     * Created with the no-argument constructor during construction on the main thread, so
     * handleMessage runs there; the message content is ignored and any message reveals the resume
     * content.
     */
    private Handler handler=new Handler()
    {
        public  void handleMessage(Message msg)
        {
            ll_activity_c_person_resume_loading.setVisibility(View.GONE);
            scrollview_activity_c_person_resume.setVisibility(View.VISIBLE);
            lin_zhishang.setVisibility(View.VISIBLE);
        };
    };

    /**
     * Starts empty and is replaced by the parsed response; SerAdaper reads its data, so it must
     * run only after that replacement.
     */
    private ResumeHeadBean beans=new  ResumeHeadBean();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private ArrayList<TextView>  arrayList=new ArrayList<>();
    /**
     * Comes from the "goodness" intent extra and may be null, in which case no goodness view is
     * filled.
     */
    private ArrayList<FHomeGooDBean> goodnesslist;
    /**
     * Filled by findViewById with the five goodness views in order, so index 0 shows the first
     * goodness entry.
     */
    private ArrayList<TextView>  textViewArrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById binds any view from it.
        setContentView(R.layout.activity_c__person_resume);
        Intent intent=getIntent();
        // The cast unboxes the extra, so the launching intent must carry an Integer under "id"; an
        // absent extra would make the unboxing throw.
        id= (int) intent.getSerializableExtra("id");
        rid=(String)intent.getSerializableExtra("rid");
        goodnesslist= (ArrayList<FHomeGooDBean>) intent.getSerializableExtra("goodness");

        Log.v("text", "传过来的简历ID    " +id);
        Log.v("text", "传过来的简历ID    " +rid);
        SharedPreferences sp = Until.getSharedPreferences(this);
        // 获取可编辑的SharedPreferences内容
        sp.edit();
        // Either value is null when its key is absent from preferences; params2 then sends the
        // text "null".
        cid = sp.getString(Cftconstants.CID, null);
        uid = sp.getString(Cftconstants.UID, null);
        Log.v("text", "传过来的cid    " +cid);
        Log.v("text", "传过来的cid    " +uid);
        //设置显示头像的参数
        optionicn = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360))
                .showImageOnLoading(R.mipmap.imageexple)
                .showImageForEmptyUri(R.mipmap.imageexple)
                .showImageOnFail(R.mipmap.imageexple).build();

        // Must run before requestSerivce and the goodness loop, since both use views bound here;
        // it also starts the loading animation.
        findViewById();
        // The post is asynchronous, so onCreate continues to the goodness loop before any response
        // arrives.
        requestSerivce();
                 //优点的展示
        if(goodnesslist!=null)
        {
            // Uses the same index for goodness entries and views, so at most five entries fit.
            // Example: three entries make views 0, 1 and 2 visible with their text, and views 3
            // and 4 keep their layout state.
            for(int i=0;i<goodnesslist.size();i++)
            {
                textViewArrayList.get(i).setVisibility(View.VISIBLE);
                textViewArrayList.get(i).setText(goodnesslist.get(i).getGoodness());
            }
        }


    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case  R.id.f_person_qiyong:
                // finish() runs right after the update is posted, so the activity closes without
                // waiting for the server's answer.
                is_keep="3";
                requestSerivce2();
                finish();
                break;
            case R.id.f_person_liuyong:
                // The button is styled as kept at once, independent of whether the update then
                // succeeds.
                is_keep="2";
                requestSerivce2();
                f_person_liuyong.setBackgroundColor(Color.parseColor("#007efd"));
                activityy_searchresult_item_text1.setTextColor(Color.WHITE);
                activityy_searchresult_item_text1.setText("已收藏");
                break;
            case  R.id.back_ico:
                finish();
                break;
            case R.id.fpersonresumeimlayout://跳到聊天界面
                // If the detail response has not succeeded yet, personuid and personuname are
                // still null here.
                RongIM.getInstance().startPrivateChat(C_PersonResumeActivity.this, personuid, personuname);
                break;
        }
    }

    /**
     * Appends one row per experience, education and training entry to their containers; calling it
     * twice would add every row again. It requires beans to hold a parsed response whose exp, edu
     * and train lists are non-null.
     */
    public void SerAdaper()//填充职位工作经历等信息
    {
        Log.v("text", "adaper    " );
        eduAdaper=new C_ResumeEduAdaper(beans.getData().getEdu(),this);
        trainingAdaper=new C_ResumeTrainingAdaper(beans.getData().getTrain(),this);

        ArrayList<ResumeExpBean> workexparray=new ArrayList<ResumeExpBean>();
        ArrayList<ResumeTrainBean> trainarray=new ArrayList<ResumeTrainBean>();
        ArrayList<EducationSeleteBean> eduarray=new ArrayList<EducationSeleteBean>();
        trainarray=beans.getData().getTrain();
        eduarray=beans.getData().getEdu();
        /**显示工作经验*/
        workexparray= beans.getData().getExp();
         Log.v("text", "workexparray.size  ==    " +workexparray.size());
        // Rows are added in list order, so the first entry in the response appears at the top.
        for(int i=0;i<workexparray.size();i++)
        {
            cresumeaddworkexplayout.addView(addviewworkExperlayout(workexparray.get(i)));
        }
        /**显示工作经验完毕*/

        /**显示教育经历*/
        for(int i=0;i<eduarray.size();i++)
        {
            // Education rows use the shared row layout with the arrow hidden.
            cresumeeduaddlayout.addView(addvieweducationlayout(eduarray.get(i)));
        }
        /**显示教育经历完毕*/
        /**显示培训经历*/
        for(int i=0;i<trainarray.size();i++)
        {
            // Training rows likewise show only the course and end time.
            cresumeaddtrainlayout.addView(addviewtrainlayout(trainarray.get(i)));
        }
        /**显示培训经历完毕*/
    }

    /**
     * Binds every view used elsewhere and registers this activity as the click listener for the
     * four buttons handled in onClick.
     */
    @Override
    public void findViewById() {


        TextView textView1= (TextView)findViewById(R.id.tv_c_person_goodone);
        textViewArrayList.add(textView1);
        TextView textView2= (TextView)findViewById(R.id.tv_c_person_goodtwo);
        textViewArrayList.add(textView2);
        TextView textView3= (TextView)findViewById(R.id.tv_c_person_goodthree);
        textViewArrayList.add(textView3);
        TextView textView4= (TextView)findViewById(R.id.tv_c_person_goodfour);
        textViewArrayList.add(textView4);
        TextView textView5= (TextView)findViewById(R.id.tv_c_person_goodfive);
        textViewArrayList.add(textView5);

            ll_activity_c_person_resume_loading=(LinearLayout)findViewById(R.id.ll_activity_c_person_resume_loading);
            lin_zhishang=(LinearLayout)findViewById(R.id.lin_zhishang);

            scrollview_activity_c_person_resume= (ScrollView) findViewById(R.id.scrollview_activity_c_person_resume);
            iv_activity_c_person_resume_loading = (ImageView) findViewById(R.id.iv_activity_c_person_resume_loading);
            // The loading image's background must be an AnimationDrawable, or the cast throws; the
            // animation keeps running until its layout is hidden.
            AnimationDrawable animationDrawable =(AnimationDrawable) iv_activity_c_person_resume_loading.getBackground();
            animationDrawable.start();






        fpersonresumeimlayout=(LinearLayout)findViewById(R.id.fpersonresumeimlayout);
            cresumeaddworkexplayout= (LinearLayout) findViewById(R.id.cresumeaddworkexplayout);

            f_person_liuyong=(LinearLayout)findViewById(R.id.f_person_liuyong);
            f_person_qiyong=(LinearLayout)findViewById(R.id.f_person_qiyong);
            cresumeaddtrainlayout= (LinearLayout) findViewById(R.id.cresumeaddtrainlayout);
            cresumeeduaddlayout = (LinearLayout) findViewById(R.id.cresumeeduaddlayout);
            back_ico= (ImageView) findViewById(R.id.back_ico);
            c_preson_img_ico= (ImageView) findViewById(R.id.c_preson_img_ico);
            // These four views are the only ones routed to onClick; its switch handles exactly
            // their ids.
            fpersonresumeimlayout.setOnClickListener(this);
            f_person_qiyong.setOnClickListener(this);
            back_ico.setOnClickListener(this);
            f_person_liuyong.setOnClickListener(this);
            c_preson_resume_xingbei= (TextView) findViewById(R.id.c_preson_resume_xingbei);
            c_preson_resume_phone= (TextView) findViewById(R.id.c_preson_resume_phone);
            c_preson_resume_mail= (TextView) findViewById(R.id.c_preson_resume_mail);
            c_preson_resume_worktime= (TextView) findViewById(R.id.c_preson_resume_worktime);
            c_preson_resume_live= (TextView) findViewById(R.id.c_preson_resume_live);
            c_preson_resume_domic= (TextView) findViewById(R.id.c_preson_resume_domic);

            c_preson_resume_address= (TextView) findViewById(R.id.c_preson_resume_address);
            c_preson_resume_function= (TextView) findViewById(R.id.c_preson_resume_function);
            c_preson_resume_money= (TextView) findViewById(R.id.c_preson_resume_money);
            c_preson_resume_job= (TextView) findViewById(R.id.c_preson_resume_job);
            c_preson_resume_totime= (TextView) findViewById(R.id.c_preson_resume_totime);

            c_preson_resume_name= (TextView) findViewById(R.id.c_preson_resume_name);
            c_preson_resume_address= (TextView) findViewById(R.id.c_preson_resume_address);
            c_preson_resume_function= (TextView) findViewById(R.id.c_preson_resume_function);
            c_preson_resume_money= (TextView) findViewById(R.id.c_preson_resume_money);
            c_preson_resume_job= (TextView) findViewById(R.id.c_preson_resume_job);
            c_preson_resume_totime= (TextView) findViewById(R.id.c_preson_resume_totime);
            c_preson_resume_content= (TextView) findViewById(R.id.c_preson_resume_content);
            activityy_searchresult_item_text1= (TextView) findViewById(R.id.activityy_searchresult_item_text1);

        c_preson_resume_exp=(TextView)findViewById(R.id.c_preson_resume_exp);
        c_preson_resume_zhiwei=(TextView)findViewById(R.id.c_preson_resume_zhiwei);

   }


    @Override
    public void requestSerivce() {
        // Posts the resume id and viewer uid from params(); the callback both parses the response
        // and fills every header field.
        HttpCilent.post(Cftconstants.PREFIX + "cftcompony/seleteCftresume?", params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                Log.v("text", "简历详情    " + content);
                // The response is cleaned by Deletenull.delet before reading the status, and only
                // status 200 leads to parsing; anything else only shows a failure toast.
                if (Json.readStatus(Deletenull.delet(content))== 200) {
                    Gson gson = new Gson();
                    beans=gson.fromJson(Deletenull.delet(content), ResumeHeadBean.class);//装入详情
                    // Rows are built before the handler message, so the containers are already
                    // filled when the scroll view becomes visible.
                    SerAdaper();
                    Log.v("text", "解析的内容    " +beans.getData().getInfo().getName());
                    dismissLoadingDialog();
                    // Any message reaching the handler hides the loading layout and shows the
                    // content.
                    Message msg=new Message();
                    handler.sendMessage(msg);
                    ToastUtils.showShort("获取成功！");
                    personuid=beans.getData().getInfo().getUid();//获取被查看者信息
                    personuname=beans.getData().getInfo().getName();
                    // stateif must be non-null because equals is called on it; "2" means the
                    // resume is already kept, and the button is styled as after a keep click.
                    stateif=beans.getData().getInfo().getStateif();//获取状态，判断是否收藏
                    Log.v("text","stateif   "+stateif);
                    if(stateif.equals("2"))
                    {
                        f_person_liuyong.setBackgroundColor(Color.parseColor("#007efd"));
                        activityy_searchresult_item_text1.setTextColor(Color.WHITE);
                        activityy_searchresult_item_text1.setText("已收藏");
                        activityy_searchresult_item_text1.setTextColor(Color.parseColor("#FFFFFF"));
                    }


                    String  sex;
                    String  jb = null;
                    String sexcode = beans.getData().getInfo().getSex();
                    // "0" maps to 男 and every other value, including an empty string, to 女; a null
                    // sex would throw here.
                    if (sexcode.equals("0")) {
                        sex = "男";
                    } else {
                        sex = "女";
                    }
                    // "1" maps to 全职 and any other non-null value to 兼职; a null job leaves jb
                    // null, and setText(null) shows empty text.
                    String jbs = beans.getData().getInte().getJob();
                    if(jbs!=null) {
                        if (jbs.equals("1")) {
                            jb = "全职";
                        } else {
                            jb = "兼职";
                        }
                    }

                    c_preson_resume_xingbei.setText(sex);
                    c_preson_resume_phone.setText(beans.getData().getInfo().getMobile());
                    // A value with one "@" splits into two parts and the second is shown; a value
                    // ending in "@" yields one part because split drops trailing empty strings, so
                    // nothing is shown.
                    String[] emailparts=beans.getData().getInfo().getEmail().split("@");
                    c_preson_resume_zhiwei.setText(beans.getData().getInte().getJobname());
                    // Only the domain is shown; an address without one shows nothing.
                    c_preson_resume_mail.setText(emailparts.length > 1 ? "......@"+emailparts[1] : "");
                    c_preson_resume_worktime.setText(beans.getData().getInfo().getWorktime());
                    c_preson_resume_live.setText(beans.getData().getInfo().getLive());
                    c_preson_resume_domic.setText(beans.getData().getInfo().getDomic());


                    c_preson_resume_name.setText(beans.getData().getInfo().getName());
                    // The avatar uses optionicn: rounded corners, memory and disk cache, and the
                    // placeholder image while loading, for an empty URI and on failure.
                    imageLoader.displayImage(beans.getData().getInfo().getThumb(), c_preson_img_ico, optionicn, animateFirstListener);

                    c_preson_resume_address.setText(beans.getData().getInte().getLives());
                    c_preson_resume_function.setText(beans.getData().getInte().getFunctions());
                    c_preson_resume_money.setText(beans.getData().getInte().getMoneys());
                    c_preson_resume_job.setText(jb);
                    c_preson_resume_totime.setText(beans.getData().getInte().getTotime());


                    c_preson_resume_content.setText(beans.getData().getEvaluation().getContent());


                } else {
                    ToastUtils.showShort("失败！");
                }

            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error简历详情    " + error.toString());
                ToastUtils.showShort("失败！");

            }
        });

    }

    /**
     * Builds the detail request: "id" carries the numeric id when it is nonzero, otherwise rid,
     * and "zuid" is the viewer's uid from preferences. Example: id 0 and rid null gives "id" the
     * text "null".
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        // 获取可编辑的SharedPreferences内容
        sp.edit();
        String  zuid = sp.getString(Cftconstants.UID, null);
        Log.v("text", "上传的id    " +id);
        Log.v("text", "上传的zid    " +zuid);
        Log.v("text", "上传的String id    " +rid);
        if(id!=0)
        {
        params.put("id", ""+id);
        }else{
            params.put("id", ""+rid);
        }
        params.put("zuid", zuid);
        return params;
    }

    /**
     * Builds the keep-state update. rid carries the int id when nonzero, otherwise the string rid,
     * as params() does. A null cid or uid is sent as the text "null".
     */
    private RequestParams params2() {
        RequestParams params = new RequestParams();


        Log.v("text", "留用上传的rid    " + id);
        Log.v("text", "留用上传的参数=1      " + is_keep);
        Log.v("text", "留用上传的id    " + cid);
        Log.v("text", "留用上传的uid    " + uid);

        params.put("cid",""+cid);
        params.put("rid", id!=0 ? ""+id : ""+rid);
        // is_keep must already be set by onClick, which assigns it just before calling
        // requestSerivce2; otherwise "null" is sent.
        params.put("states", ""+is_keep);
        params.put("uid", ""+uid);

        return params;
    }

    //更新简历的留用状态
    public void requestSerivce2() {
        // Posts the keep-state update built by params2 and reports only through toasts; the UI
        // changes made in onClick are not undone on failure.
        HttpCilent.post(Cftconstants.PREFIX + "cftresume/updateresume?", params2(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        Log.v("text", "留用返回来的信息    " + content);
                        if (Json.readStatus(Deletenull.delet(content)) == 200) {
                            ToastUtils.showShort("成功！");

                        } else {
                            ToastUtils.showShort("失败！");

                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        dismissLoadingDialog();
                        Log.v("text", "error简历详情    " + error.toString());
                        // Every transport failure shows this same text, whatever the error was.
                        ToastUtils.showShort("此简历已留用！");

                    }
                });

    }

    /**
     * Builds one work experience row: company, end time and description, with a checkbox that
     * shows or hides the description and flips the arrow icon.
     */
    private View addviewworkExperlayout(ResumeExpBean workexperienBean)
    {
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the root's layout parameters, so full width and
        // wrapped height are set explicitly before the row is returned.
        View  view=LayoutInflater.from(this).inflate(R.layout.resume_list_itm,null);

        TextView c_preson_resume_leave_institutio=(TextView)view.findViewById(R.id.c_preson_resume_leave_institutio);
        final ImageView resume_itm_img_updown=(ImageView) view.findViewById(R.id.resume_itm_img_updown);
        TextView c_preson_resume_s_time=(TextView)view.findViewById(R.id.c_preson_resume_s_time);
         TextView cresumelistitemtext=(TextView)view.findViewById(R.id.cresumelistitemtext);
        final  LinearLayout layout=(LinearLayout)view.findViewById(R.id.cresumelistitemlayout);
        final LinearLayout cresumelistitemtextlayout=(LinearLayout)view.findViewById(R.id.cresumelistitemtextlayout);
        // The row starts with the down arrow; the description layout's starting visibility comes
        // from the row layout itself.
        resume_itm_img_updown.setImageResource(R.mipmap.downjiantou);
        final CheckBox cresumelistitemchbox=(CheckBox)view.findViewById(R.id.cresumelistitemchbox);

        // 勾选时展开工作描述，取消时收起
        cresumelistitemchbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.v("text", "已经点击1");
                // Reads the button's state directly; it matches the listener's boolean argument.
                if (compoundButton.isChecked()) {
                    Log.v("text", "已经点击2");
                    cresumelistitemtextlayout.setVisibility(View.VISIBLE);

                    resume_itm_img_updown.setImageResource(R.mipmap.topjiantou);
                } else {
                    cresumelistitemtextlayout.setVisibility(View.GONE);
                    resume_itm_img_updown.setImageResource(R.mipmap.downjiantou);
                }
            }
        });

        Log.v("text","添加的工作信息    "+workexperienBean.getCompany());
        c_preson_resume_leave_institutio.setText(workexperienBean.getCompany());
        // Only the end time is shown; the start time is not put into the row.
        c_preson_resume_s_time.setText(workexperienBean.getEnd_time());
        cresumelistitemtext.setText(workexperienBean.getDescs());
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Builds a training row from the shared layout, hiding the arrow and filling only the course
     * and end time; its description text is never set.
     */
    private View addviewtrainlayout(ResumeTrainBean trainBean)
    {
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        View  view=LayoutInflater.from(this).inflate(R.layout.resume_list_itm,null);

        TextView c_preson_resume_leave_institutio=(TextView)view.findViewById(R.id.c_preson_resume_leave_institutio);
        TextView c_preson_resume_s_time=(TextView)view.findViewById(R.id.c_preson_resume_s_time);
        TextView cresumelistitemtext=(TextView)view.findViewById(R.id.cresumelistitemtext);
        final  LinearLayout layout=(LinearLayout)view.findViewById(R.id.cresumelistitemlayout);
        final LinearLayout cresumelistitemtextlayout=(LinearLayout)view.findViewById(R.id.cresumelistitemtextlayout);
        ImageView resume_itm_img_updown=(ImageView) view.findViewById(R.id.resume_itm_img_updown);
        resume_itm_img_updown.setVisibility(View.GONE);
        c_preson_resume_leave_institutio.setText(trainBean.getCourse());
        c_preson_resume_s_time.setText(trainBean.getEnd_time());
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Builds an education row the same way, showing the school and the leave time.
     */
    private View addvieweducationlayout(EducationSeleteBean eduBean)
    {
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        View  view=LayoutInflater.from(this).inflate(R.layout.resume_list_itm,null);

        TextView c_preson_resume_leave_institutio=(TextView)view.findViewById(R.id.c_preson_resume_leave_institutio);
        TextView c_preson_resume_s_time=(TextView)view.findViewById(R.id.c_preson_resume_s_time);
        TextView cresumelistitemtext=(TextView)view.findViewById(R.id.cresumelistitemtext);
        final  LinearLayout layout=(LinearLayout)view.findViewById(R.id.cresumelistitemlayout);
        final LinearLayout cresumelistitemtextlayout=(LinearLayout)view.findViewById(R.id.cresumelistitemtextlayout);
        ImageView resume_itm_img_updown=(ImageView) view.findViewById(R.id.resume_itm_img_updown);
        resume_itm_img_updown.setVisibility(View.GONE);
        c_preson_resume_leave_institutio.setText(eduBean.getSchool());
        c_preson_resume_s_time.setText(eduBean.getLeave_time());
        view.setLayoutParams(lp);
        return view;
    }


}
