/*
 * Edits the job-intention part of a resume: job name, a two-way job-type toggle, work region, job
 * class, expected salary and availability. On create it looks up any stored record by the resume
 * id in shared preferences. If one is found, the form is filled and later saves go to the update
 * call keyed by that record's id; otherwise saves go to the add call keyed by user and resume ids.
 * Region and job class share one full-screen popup and list view, drilled level by level through
 * server queries, with shaixuanid choosing the mode and a stack of parent ids driving back steps.
 * Salary is loaded each time its popup opens, and availability offers fixed phrases.
 */
package app.cft.com.cft;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.adapter.CitylistAdapter;
import app.cft.com.adapter.MoneyAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.CityBean;
import app.cft.com.bean.CityHeadBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.MoneyBean;
import app.cft.com.bean.MoneyHeadBean;
import app.cft.com.bean.ResumeobjBean;
import app.cft.com.bean.ResumeobjHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One click handler serves every form control and dispatches on the view id; the popups register
 * their own listeners where they are built.
 */
public class ResumeobjectiveActivity extends BaseActivity implements View.OnClickListener{
    private EditText resumeobjjobnameedit;//职位名称
    private ImageView personresuobjback;//返回
    /**
     * Tappable rows: salary, the two job-type toggles, job class, region, the next-step button and
     * availability.
     */
    private RelativeLayout resuobjmoney,resuobjjobqlayout,resumeobjjobblayout,resuobjfunction,resuobjaddress,resumeobjnext_layout,resuobjtotime;//选择薪资//期望工作性质
    private Button personinforobjsavebtn;
    private TextView resuobjmoneytext,resuobjaddresstext,addresuobjfunctiontext,resuobjtotimetext,resuobjjobq,resuobjjobb;
    /**
     * menu lists salaries, citymenu serves both the region and the job-class drill-down, and
     * timemenu lists availability phrases; each is built once during onCreate and afterwards only
     * shown and dismissed.
     */
    private PopupWindow menu,citymenu,timemenu;
    private String URLSELECTEINDUEST = "cftjobclass";
    private ArrayList<MoneyBean> moneylist;
    private boolean iswritedate = true;
    /**
     * Drill-down mode of citymenu: the region row sets 1 and the job-class row sets 2; the item
     * and back handlers treat any value other than 1 as job classes.
     */
    private int shaixuanid;
    /**
     * The date dialog opens on this calendar's fields, so it starts at the current day until a
     * date has been set.
     */
    private Calendar c=Calendar.getInstance();
    private LayoutInflater inflater,cityinflater,timeinflater;
    /**
     * industryid is the job-class id sent as function; city is the name of the last region tapped,
     * shown on the label when the drill-down ends.
     */
    private String industryid,city;
    private CitylistAdapter industryadapter;
    /**
     * keyid is the parent for the next job-class query, with "0" as the top level; industry is the
     * name of the last class tapped.
     */
    private String industry,cid,keyid = "0";
    /**
     * Each successful list reply replaces these lists, and positions tapped in the shared list
     * view are looked up in them.
     */
    private ArrayList<CityBean> citylist,industryarrayList = new ArrayList<>();
    /**
     * Job-class ids tapped since the popup opened, sitting on top of a root "0"; back steps read
     * it from the end, offset by backint.
     */
    private ArrayList<String> industryupidlist = new ArrayList<>();
    private String ADDURL = "cftresume/newADDcftresumeintension";
    private String URLSELETE = "cftresume/selectcftresumeintension";//插叙简历求职意向
    private String URLUPDATE = "cftresume/newUpdatecftresumeintension";//修改简历求职意向
    private String URLMONEY = "cftuserinfo/Cftmoney";//期望薪资表
    private String URLUPCITY = "cftregion/indexcftregion";//城市联动
    /**
     * job is "1" or "2" as set by the toggles; cityid and moneyid are the ids sent on save while
     * money is only display text; parentid is the parent region for the next query, starting at
     * "1"; jid is the stored record's id, set only by a successful lookup.
     */
    private String jobname,job = "1",money,cityid,moneyid,totime = "",parentid = "1",jid;
    private View citylayout,timelayout;
    private MoneyAdapter moneydapter;
    private CitylistAdapter adapter;
    private ListView moneypopulistview,citypopulistview,industrypopulistview;
    private View layout;
    /**
     * Chooses update over add on save, so until the lookup returns status 200 a save adds a new
     * record.
     */
    private boolean ishave = false;//是否保存过求职意向
    /**
     * Back-step counter for citymenu, reset to 1 each time the popup opens.
     */
    private int backint = 1;
    /**
     * Region ids tapped since the popup opened, kept with the same scheme as industryupidlist.
     */
    private ArrayList<String> cityupidlist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumeobjective);
        // Besides binding views, this starts the first region and job-class queries and builds the
        // availability popup.
        findViewById();
        // The lookup at the end of onCreate dismisses this dialog on both its success and failure
        // paths.
        showLoadingDialog("请稍后");
        initMenu();
        moneyinitMenu();
        // Fills the form when a record already exists for this resume.
        requestSerivceselete();
    }

    @Override
    public void findViewById() {
        resumeobjjobnameedit = (EditText) findViewById(R.id.resumeobjjobnameedit);
        personresuobjback = (ImageView) findViewById(R.id.personresuobjback);
        resuobjmoney = (RelativeLayout) findViewById(R.id.resuobjmoney);
        resuobjjobqlayout = (RelativeLayout) findViewById(R.id.resuobjjobqlayout);
        resumeobjjobblayout = (RelativeLayout) findViewById(R.id.resumeobjjobblayout);
        resuobjfunction = (RelativeLayout) findViewById(R.id.resuobjfunction);
        resuobjaddress = (RelativeLayout) findViewById(R.id.resuobjaddress);
        resumeobjnext_layout = (RelativeLayout) findViewById(R.id.resumeobjnext_layout);
        resuobjtotime = (RelativeLayout) findViewById(R.id.resuobjtotime);
        personresuobjback.setOnClickListener(this);
        resumeobjjobblayout.setOnClickListener(this);
        resuobjjobqlayout.setOnClickListener(this);
        resuobjmoney.setOnClickListener(this);
        resuobjaddress.setOnClickListener(this);
        resuobjtotime.setOnClickListener(this);
        resumeobjnext_layout.setOnClickListener(this);
        personinforobjsavebtn = (Button) findViewById(R.id.personinforobjsavebtn);
        personinforobjsavebtn.setOnClickListener(this);
        resuobjmoneytext = (TextView) findViewById(R.id.resuobjmoneytext);
        resuobjaddresstext = (TextView) findViewById(R.id.resuobjaddresstext);
        addresuobjfunctiontext = (TextView) findViewById(R.id.addresuobjfunctiontext);
        resuobjtotimetext = (TextView) findViewById(R.id.resuobjtotimetext);
        resuobjjobq = (TextView) findViewById(R.id.resuobjjobq);
        resuobjjobb = (TextView) findViewById(R.id.resuobjjobb);
        resuobjjobq.setOnClickListener(this);
        resuobjjobb.setOnClickListener(this);
        resuobjfunction.setOnClickListener(this);
        // Both list queries are started here and again in initMenu; each successful reply puts its
        // own adapter on citypopulistview, so the list shows whichever reply came last until
        // cityshowpopu reloads it.
        cityrequestSerivce();
        industryrequestSerivce();
        timeMenu();
    }

    @Override
    public void requestSerivce() {

    }



    //添加求职意向
    public void addrequestSerivce(final int type) {
        // The saved flag is written only on status 200; any other status keeps the user here to
        // retry. type picks the next screen: 0 just closes, any other value opens
        // MyevaluationActivity first.
        HttpCilent.post(Cftconstants.PREFIX + ADDURL, params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                // Only the status of the reply is used; no body fields are read.
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                Log.v("text", "111    " + beans.getStatus());
                dismissLoadingDialog();
                if (beans.getStatus() != 200){
                    ToastUtils.showShort("保存失败，请重试");
                    return;
                }
                // On success, stores "0" under ISRESUMEOBJ in shared preferences before leaving
                // the screen.
                SharedPreferences sp = Until.getSharedPreferences(ResumeobjectiveActivity.this);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(Cftconstants.ISRESUMEOBJ,"0");
                edit.commit();
                if(type == 0){
                    ToastUtils.showShort("保存成功");
                    finish();
                }else{
                    Intent intent = new Intent(ResumeobjectiveActivity.this,MyevaluationActivity.class);
                    startActivity(intent);
                    ToastUtils.showShort("保存成功");
                    finish();
                }

            }
            // A failed request only logs, so the user gets no message and stays on the form.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
            }
        });

    }
    /**
     * Builds the add request from the user and resume ids in shared preferences, which are null
     * when absent, plus the current picks; any pick not yet made goes as its field's current
     * value, null for the ids.
     */
    private RequestParams params() {
        SharedPreferences sp =  Until.getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID,null);//保存用户ID
        String rid = sp.getString(Cftconstants.RID,null);//保存用户简历ID
        Log.v("text","  industryid  "+industryid);
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("rid",rid);
        params.put("address",cityid);//期望工作地点
        params.put("function",industryid);//期望工作性质
        params.put("money",moneyid);//期望月薪
        params.put("job",job);//全职，兼职
        params.put("jobname",jobname);//意向职位名称
        params.put("totime",totime);//能到岗时间
        return params;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personresuobjback:
                finish();
                break;
            case R.id.personinforobjsavebtn:
                // Trimming means a name made only of spaces counts as empty; save needs both a
                // name and an availability value.
                jobname = resumeobjjobnameedit.getText().toString().trim();
                Log.v("text", "jobname   " + jobname);
                if (jobname == null || jobname.equals("") || totime == null || totime.equals("")) {
                    ToastUtils.showShort("请将信息填写完整");
                } else {
                    // Type 0 means the screen simply closes after a successful save.
                    if (ishave) {
                        updaterequestSerivce(0);

                    } else {
                        addrequestSerivce(0);
                    }

                }

                break;
            case R.id.resuobjaddress:
                // The mode must be set before cityshowpopu, which picks the stack and the query
                // from it.
                shaixuanid = 1;
                cityshowpopu();
                break;
            case R.id.resuobjfunction:
                shaixuanid = 2;
                cityshowpopu();
                break;
            case R.id.resuobjmoney:
                // The salary popup appears only once the salary reply arrives with status 200.
                moneyrequestSerivce();
                break;
            case R.id.resuobjjobqlayout:
                // Highlights the first toggle (white text on blue) and greys the second; init
                // repeats this styling for a stored job of "1".
                job = "1";
                resuobjjobq.setTextColor(Color.WHITE);
                resuobjjobqlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                resuobjjobb.setTextColor(Color.parseColor("#505050"));
                resumeobjjobblayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
                break;
            case R.id.resumeobjjobblayout:
                // Mirror image of the case above for job "2".
                job = "2";
                resuobjjobq.setTextColor(Color.parseColor("#505050"));
                resuobjjobqlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
                resuobjjobb.setTextColor(Color.WHITE);
                resumeobjjobblayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                break;
            case R.id.resuobjtotime:
                timeshowpopu();
                break;
            case R.id.resumeobjnext_layout:
                // Unlike save, this path checks only the job name, and on success opens
                // MyevaluationActivity before closing.
                jobname = resumeobjjobnameedit.getText().toString().trim();
                Log.v("text", "jobname   " + jobname);
                if (jobname == null || jobname.equals("")) {
                } else {
                    if (ishave) {
                        updaterequestSerivce(1);

                    } else {
                        addrequestSerivce(1);
                    }
                }
                break;
        }
    }

    /**
     * 取得当前日期，并且显示在界面上
     */
    DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker's month index is zero-based like Calendar.MONTH, so it is stored
            // unchanged; an index of 2 later formats as 03.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }


    };
    /**
     * Opens the date dialog on the calendar's current fields; a chosen date reaches totime through
     * listener and updateDate.
     */
    public void show(){
        new DatePickerDialog(this, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * iswritedate is only set at its declaration, so a picked date is always stored. The format gives a
     * zero-padded year-month-day string.
     */
    private void updateDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(c.getTime());
        if (iswritedate){
            Log.v("text", "选择为true" + date);
            totime = date;
            resuobjtotimetext.setText(date);
        }else {
            Log.v("text", "选择为true");
        }
    }
    //查询求职意向
    public void requestSerivceselete(){
        HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Dismisses the dialog shown in onCreate before the reply is parsed.
                dismissLoadingDialog();
                Log.v("text","content插叙你想    "+content);
                Gson gson = new Gson();
                ResumeobjHeadBean beans = gson.fromJson(Deletenull.delet(content), ResumeobjHeadBean.class);
                Log.v("text", "111    " + beans.getStatus());
                // Status 200 means a record exists: the form is filled, and jid plus ishave switch
                // later saves to the update call.
                if (beans.getStatus() == 200){
                    init(beans.getData());
                    jid = beans.getData().getId();
                    ishave = true;
                }else {
                    ishave = false;
                    Log.v("text","没有数据");
                }
            }
            // On a failed request ishave keeps its value, false at start, so a later save goes to
            // add.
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
     * The lookup is keyed only by the resume id from shared preferences.
     */
    private RequestParams paramsselete(){
        SharedPreferences sp =  Until.getSharedPreferences(this);
        String rid = sp.getString(Cftconstants.RID,null);//保存用户简历ID
        Log.v("text","rid     "+rid);
        RequestParams params = new RequestParams();
        params.put("rid",rid);
        return params;
    }
    /**
     * Copies a stored record into the form: labels get display names (live, moneys, functions)
     * while the fields sent on save get the matching ids (address, money, function).
     */
    private void init(ResumeobjBean bean) {
        // A job value other than "1" or "2" leaves both the toggles and job as they were.
        if (bean.getJob() == "1" || bean.getJob().equals("1")){
            job = "1";
            resuobjjobq.setTextColor(Color.WHITE);
            resuobjjobqlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
            resuobjjobb.setTextColor(Color.parseColor("#505050"));
            resumeobjjobblayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
        }else if (bean.getJob() == "2" || bean.getJob().equals("2")){
            job = "2";
            resuobjjobq.setTextColor(Color.parseColor("#505050"));
            resuobjjobqlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
            resuobjjobb.setTextColor(Color.WHITE);
            resumeobjjobblayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
        }
        resuobjtotimetext.setText(bean.getTotime());
        resuobjaddresstext.setText(bean.getLive());
        resuobjmoneytext.setText(bean.getMoneys());
        // Taking totime from the record lets a form with a non-empty stored value pass the save
        // check without reopening the availability popup.
        totime = bean.getTotime();
        Log.v("text","职位   "+bean.getFunctions()+"");
        addresuobjfunctiontext.setText(bean.getFunctions());
        cityid = bean.getAddress();
        moneyid = bean.getMoney();
        industryid = bean.getFunction();
        resumeobjjobnameedit.setText(bean.getJobname());
        jobname = bean.getJobname();
    }

    //修改简历求职意向
    public void updaterequestSerivce(final int type) {
        // Same flow as the add call, but it posts paramsupdate and does not write the ISRESUMEOBJ
        // preference.
        HttpCilent.post(Cftconstants.PREFIX + URLUPDATE, paramsupdate(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                Log.v("text", "111    " + beans.getStatus());
                dismissLoadingDialog();
                if (beans.getStatus() == 200){
                    if(type==0){
                        ToastUtils.showShort("保存成功");
                        finish();
                    }else{
                        Intent intent=new Intent(ResumeobjectiveActivity.this,MyevaluationActivity.class);
                        startActivity(intent);
                        ToastUtils.showShort("保存成功");
                        finish();
                    }
                }else {
                    ToastUtils.showShort("保存失败，请重试");
                }

            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
            }
        });

    }
    /**
     * Sends jid instead of uid and rid; jid is set only by a successful lookup, which is also what
     * makes onClick choose this path.
     */
    private RequestParams paramsupdate() {
        Log.v("text","industryidssssss  "+jobname);
        RequestParams params = new RequestParams();
        params.put("id",jid);
        params.put("address",cityid);//期望工作地点
        params.put("function",industryid);//期望工作性质
        params.put("money",moneyid);//期望月薪
        params.put("job",job);//全职，兼职
        params.put("jobname",jobname);//意向职位名称
        params.put("totime",totime);//能到岗时间
        return params;
    }
    //点击选择薪资弹出框
    private void moneyinitMenu(){
        // Builds the salary popup once; its list is filled on each opening by moneyrequestSerivce.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.moneypopu, null);
        //设置为全屏
        menu = new PopupWindow(layout, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        menu.setTouchable(true);
        menu.setOutsideTouchable(true);
        // Making the content focusable in touch mode lets the key listener below receive the back
        // key while the popup is up.
        layout.setFocusableInTouchMode(true);
        menu.getContentView().setFocusableInTouchMode(true);
        menu.getContentView().setFocusable(true);
        menu.setClippingEnabled(false);
        menu.setFocusable(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK){
                    menu.dismiss();//隐藏PopupWindow
                    return true;
                }
                return false;
            }
        });
        moneypopulistview = (ListView) layout.findViewById(R.id.moneypopulistview);
        RelativeLayout moneypopubacklayout = (RelativeLayout) layout.findViewById(R.id.moneypopubacklayout);
        moneypopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.dismiss();
            }
        });
        moneypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes moneylist, the same list handed to the adapter by the latest
                // salary reply.
                Log.v("text","int  "+i);
                money = moneylist.get(i).getMoney();
                moneyid = moneylist.get(i).getId();
                // The label shows the display text, while moneyid is what save sends.
                resuobjmoneytext.setText(money);
                menu.dismiss();
            }
        });
    }
    private void showpopu(){
        //获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // Anchored to the root view at bottom-right and offset vertically by minus the status bar
        // height.
        menu.showAtLocation(findViewById(R.id.resumeobjmain), Gravity.BOTTOM | Gravity.RIGHT, 0, -statusBarHeight);
    }

    //点击选择薪资
    public void moneyrequestSerivce() {
        // Fetched anew on each tap of the salary row, with no request parameters.
        HttpCilent.post(Cftconstants.PREFIX + URLMONEY, paramsmoney(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                MoneyHeadBean beans = gson.fromJson(Deletenull.delet(content), MoneyHeadBean.class);
                dismissLoadingDialog();
                // Only a status 200 reply shows the popup; any other status shows nothing beyond
                // the log.
                if (beans.getStatus() == 200){
                    Log.v("text","有数据"+beans.getData().size());
                    moneylist = new ArrayList<>();
                    moneylist = beans.getData();
                    moneydapter = new MoneyAdapter(moneylist,ResumeobjectiveActivity.this);
                    moneypopulistview.setAdapter(moneydapter);
                    showpopu();
                }else {
                    Log.v("text","没有数据");
                }

            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });

    }
    private RequestParams paramsmoney() {
        RequestParams params = new RequestParams();

        return params;
    }
    //城市联动
    public void cityrequestSerivce() {
        // Loads the child regions of parentid into the shared list view.
        HttpCilent.post(Cftconstants.PREFIX + URLUPCITY, paramsseletecity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                CityHeadBean beans = gson.fromJson(Deletenull.delet(content), CityHeadBean.class);
                // A 200 reply replaces citylist and puts a fresh adapter on the shared list view.
                if (beans.getStatus() == 200){
                    Log.v("text","有数据"+beans.getData().size());
                    citylist = new ArrayList<>();
                    citylist = beans.getData();
                    adapter = new CitylistAdapter(citylist,ResumeobjectiveActivity.this);
                    citypopulistview.setAdapter(adapter);
                    adapter.updateListView(citylist);
                }else {
                    // Any other status is taken as the end of the drill-down. Example: tapping a
                    // region with no children has already stored its id in cityid; this query then
                    // fails the status check, the label shows that region's name, parentid returns
                    // to "1", the stack empties and the popup closes.
                    Log.v("text","没有数据");
                    resuobjaddresstext.setText(city);
                    parentid = "1";
                    cityupidlist.removeAll(cityupidlist);
                    citypopulistview.setAdapter(null);
                    citymenu.dismiss();
                    Log.v("text","没有数据555555");
                }

            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });

    }
    /**
     * parent_id is "1" at the start and after each reset, or otherwise the id of the region being
     * opened.
     */
    private RequestParams paramsseletecity() {
        Log.v("text","text    "+parentid);
        RequestParams params = new RequestParams();
        params.put("parent_id",parentid);
        return params;
    }
    /**
     * Builds the shared region and job-class popup and its handlers; the list contents come from
     * the two query methods.
     */
    private void initMenu(){
        cityinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        citylayout = cityinflater.inflate(R.layout.citypopu, null);
        citymenu = new PopupWindow(citylayout, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        citymenu.setTouchable(true);
        citymenu.setOutsideTouchable(true);
        citylayout.setFocusableInTouchMode(true);
        citymenu.getContentView().setFocusableInTouchMode(true);
        citymenu.getContentView().setFocusable(true);
        citymenu.setClippingEnabled(false);
        citymenu.setFocusable(true);
        // These repeat the queries already started from findViewById.
        industryrequestSerivce();
        cityrequestSerivce();
        citylayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // The back key resets only the region state; keyid and the job-class stack keep
                // their values.
                if (i == KeyEvent.KEYCODE_BACK){
                    citymenu.dismiss();//隐藏PopupWindow
                    parentid = "1";
                    cityupidlist.removeAll(cityupidlist);
                    return true;
                }
                return false;
            }
        });
        TextView resumecitypopuback = (TextView) citylayout.findViewById(R.id.resumecitypopuback);
        resumecitypopuback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets parentid, keyid and the region stack and empties industryarrayList; the
                // job-class id stack is left as it is.
                citymenu.dismiss();
                parentid = "1";
                keyid = "0";
                cityupidlist.removeAll(cityupidlist);
                industryarrayList.removeAll(industryarrayList);
            }
        });
        citypopulistview = (ListView) citylayout.findViewById(R.id.citypopulistview);
        citypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Regions and industries share one list view, so shaixuanid must match the list
                // last loaded into it. Position i indexes citylist or industryarrayList
                // accordingly.
                if (shaixuanid == 1){
                    // The tapped region's id becomes both the next parent and the tentative
                    // choice, and is pushed so back steps can return to this level.
                    parentid = citylist.get(i).getId();
                    cityupidlist.add(parentid);
                    cityid =citylist.get(i).getId();
                    city = citylist.get(i).getName();
                    cityrequestSerivce();
                    // This refresh uses the list already held; the children replace it when the
                    // reply arrives.
                    adapter.updateListView(citylist);
                }else {
                    // Same as the region branch, using keyid and the job-class stack.
                    keyid = industryarrayList.get(i).getId();
                    industryupidlist.add(keyid);
                    industryid = industryarrayList.get(i).getId();
                    industry = industryarrayList.get(i).getName();
                    industryrequestSerivce();
                    industryadapter.updateListView(industryarrayList);
                }
            }
        });
        final RelativeLayout citypopubacklayout = (RelativeLayout) citylayout.findViewById(R.id.citypopubacklayout);
        // Steps back one level per tap. backint is 1 on open and is raised before use, so the first
        // tap reads the second-to-last id. Example for regions: the stack holds "0", A, B (size
        // 3). The first tap uses index 3-2=1 and reloads under A. The second uses index 0, the "0"
        // entry. The third gives 3-4<0, which restores parent "1", clears the stack and closes the
        // popup.
        citypopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backint++;
                if (shaixuanid == 1){
                    if ((cityupidlist.size() - backint) < 0){
                            parentid = "1";
                            cityupidlist.removeAll(cityupidlist);
                            citymenu.dismiss();
                    }else{
                        parentid = cityupidlist.get(cityupidlist.size() - backint);
                        cityrequestSerivce();
                        adapter.updateListView(citylist);
                    }
                }else {
                    // The same for job classes: with "0", X and Y on the stack, taps reload
                    // under X, then the top level, then restore keyid "0" and close.
                    if ((industryupidlist.size() - backint) < 0){
                        keyid = "0";
                        industryupidlist.removeAll(industryupidlist);
                        citymenu.dismiss();
                    }else {
                        keyid = industryupidlist.get(industryupidlist.size() - backint);
                        industryrequestSerivce();
                        industryadapter.updateListView(industryarrayList);
                    }
                }
            }
        });
    }
    /**
     * Loads the list for the current mode before showing, since both modes draw into
     * citypopulistview. The other mode's list is taken off until the reply comes.
     */
    private void cityshowpopu(){
        //获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // Pushes the root ("0") onto the stack of the mode shown, so it sits under the ids picked
        // after it; back steps count from 1 again.
        (shaixuanid == 1 ? cityupidlist : industryupidlist).add("0");
        backint = 1;
        citypopulistview.setAdapter(null);
        if (shaixuanid == 1){
            cityrequestSerivce();
        }else {
            industryrequestSerivce();
        }
        // The popup shows at once, with an empty list until the reply for its mode arrives.
        citymenu.showAtLocation(findViewById(R.id.resumeobjmain), Gravity.BOTTOM | Gravity.RIGHT, 0, -statusBarHeight);
    }
    //行业查询
    public void industryrequestSerivce(){
        // Loads the job classes under keyid into the shared list view.
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTEINDUEST, selectindustryparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                CityHeadBean beans = gson.fromJson(Deletenull.delet(content), CityHeadBean.class);
                // As for regions, a 200 reply replaces industryarrayList and its adapter.
                if (beans.getStatus() == 200){
                    Log.v("text","有数据"+beans.getData().size());
                    industryarrayList = new ArrayList<>();
                    industryarrayList = beans.getData();
                    industryadapter = new CitylistAdapter(industryarrayList,ResumeobjectiveActivity.this);
                    citypopulistview.setAdapter(industryadapter);
                    industryadapter.updateListView(industryarrayList);
                }else {
                    // Any other status ends the job-class drill-down: industryid already holds the
                    // last tapped class, its name becomes the label, keyid and the stack reset,
                    // and the popup closes.
                    Log.v("text","没有数据");
                    addresuobjfunctiontext.setText(industry);
                    keyid = "0";
                    industryupidlist.removeAll(industryupidlist);
                    citypopulistview.setAdapter(null);
                    citymenu.dismiss();
                    Log.v("text","没有数据555555");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });
    }
    /**
     * keyid is "0" for the top level, or otherwise the id of the class being opened.
     */
    private RequestParams selectindustryparams() {
        RequestParams params = new RequestParams();
        params.put("keyid",keyid);
        return params;
    }
    /**
     * Builds the availability popup: each of the five entries writes its fixed phrase to totime
     * and the label and then closes, while the two back controls close without any change.
     */
    private void timeMenu(){
        timeinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        timelayout = timeinflater.inflate(R.layout.goworktime, null);
        timemenu = new PopupWindow(timelayout, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        timemenu.setTouchable(true);
        timemenu.setOutsideTouchable(true);
        timelayout.setFocusableInTouchMode(true);
        timemenu.getContentView().setFocusableInTouchMode(true);
        timemenu.getContentView().setFocusable(true);
        timemenu.setClippingEnabled(false);
        timemenu.setFocusable(true);
        timemenu.setOutsideTouchable(true);
        timelayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK){
                    timemenu.dismiss();//隐藏PopupWindow
                    return true;
                }
                return false;
            }
        });
        TextView resumeobjpoputext1 = (TextView) timelayout.findViewById(R.id.resumeobjpoputext1);
        TextView resumeobjpoputext2 = (TextView) timelayout.findViewById(R.id.resumeobjpoputext2);
        TextView resumeobjpoputext3 = (TextView) timelayout.findViewById(R.id.resumeobjpoputext3);
        TextView resumeobjpoputext4 = (TextView) timelayout.findViewById(R.id.resumeobjpoputext4);
        TextView resumeobjpoputext5 = (TextView) timelayout.findViewById(R.id.resumeobjpoputext5);
        TextView resumetimepopuback = (TextView) timelayout.findViewById(R.id.resumetimepopuback);
        RelativeLayout timepopubacklayout = (RelativeLayout) timelayout.findViewById(R.id.timepopubacklayout);
        resumeobjpoputext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // totime holds the phrase itself, which is what save sends; any choice here
                // satisfies the save check.
                totime = "现离职,可随时到岗";
                timemenu.dismiss();
                resuobjtotimetext.setText(totime);
            }
        });
        resumeobjpoputext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totime = "现离职,一周内到岗";
                timemenu.dismiss();
                resuobjtotimetext.setText(totime);
            }
        });
        resumeobjpoputext3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totime = "现离职,一个月内到岗";
                timemenu.dismiss();
                resuobjtotimetext.setText(totime);
            }
        });
        resumeobjpoputext4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totime = "现在职,考虑更好机会";
                timemenu.dismiss();
                resuobjtotimetext.setText(totime);
            }
        });
        resumeobjpoputext5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totime = "现在职,不考虑换工作";
                timemenu.dismiss();
                resuobjtotimetext.setText(totime);
            }
        });
        resumetimepopuback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timemenu.dismiss();
            }
        });
        timepopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timemenu.dismiss();
            }
        });
    }

    /**
     * Same placement as the other popups, except centered horizontally at the bottom.
     */
    private void timeshowpopu(){
        //获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        timemenu.showAtLocation(findViewById(R.id.resumeobjmain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -statusBarHeight);
    }
}
