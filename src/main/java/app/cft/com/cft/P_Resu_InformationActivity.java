/*
 * Edits the basic personal part of a resume: name, phone, email, sex, education, years in the
 * trade, and the city and address of residence. On creation it asks the server for an existing
 * resume for the stored uid and enzh values. If one comes back, it fills the form and remembers
 * its id. Meanwhile it loads the working-years and education option lists that one shared
 * pick-list popup shows. City and address are chosen in a second popup that walks the region tree
 * one level per request until the server returns no children. Save and Next both post the form
 * through paramsupdate, sending the selected ids rather than the shown labels; Save then closes,
 * while Next first opens ResumeobjectiveActivity.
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
import android.view.ViewGroup;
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
import app.cft.com.adapter.EducationlistAdapter;
import app.cft.com.adapter.HomescreenexpAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.CityBean;
import app.cft.com.bean.CityHeadBean;
import app.cft.com.bean.EducationBean;
import app.cft.com.bean.EducationHeadBean;
import app.cft.com.bean.ExpBean;
import app.cft.com.bean.ExpHeadBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.ResumeinformationBean;
import app.cft.com.bean.ResumeinformationHeadBean;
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
 * 个人简历填的信息
 */
public class P_Resu_InformationActivity extends BaseActivity implements View.OnClickListener{
    private Button personinformationsavebtn;
    private RelativeLayout resuinformationmanlayout,pregisterwumanlayout;
    private TextView presuuw,presusexman;
    private ImageView personinformationback;
    private String sex;
    private EditText presuname,presumoblie,presuemail;
    private String name,email,mobile;
    private RelativeLayout presueedu,resumeinfornext_layout;
    /**
     * These paths are appended to Cftconstants.PREFIX when posting: URLSELETE loads an existing
     * resume, URLUPDATE saves the form and URLUPCITY lists the regions under a parent id.
     */
    private String URL="cftresume/ADDresume",URLSELETE="cftresume/selectresume";
    private String URLUPDATE = "cftresume/updatresume",URLUPCITY="cftregion/indexcftregion";
    private TextView presueworkedutext;
    private PopupWindow menu,menuedu;
    private ListView citypopulistview,moneypopulistview;
    private LayoutInflater inflater,inflateredu;
    private View layout,layoutedu;
    /**
     * The id fields hold what is posted; the plain-text fields mirror what the labels show.
     * eduortime is "1" while the pick-list popup shows working years and "2" while it shows
     * education.
     */
    private String edu, city,adress,eduortime,seniority,eduid,cityid,adressid,seniorityid,worktime;
    private RelativeLayout presuetime,presueadress,presuecity;
    private TextView presueadresstext, presuecitytext,presueworktimetext;
    /**
     * Set from the lookup, but paramsupdate reads the copy stored in preferences through its own
     * local variable, not this field.
     */
    private String rid;
    /**
     * Becomes true only after the lookup answers 200; paramsupdate uses it to decide whether to
     * send an id.
     */
    private boolean ishave;
    private ArrayList<ExpBean> explist;
    private HomescreenexpAdapter seniorityadapter;
    private Calendar c = null;
    private boolean iswritedate=true;
    private EducationlistAdapter eduadapter;
    private ArrayList<CityBean> citylist;
    private CitylistAdapter adapter;
    private String URLSELECTEEXP="cftcomponyjob/cftseniority",URLSELECTEEDU="cftcomponyjob/cfteducation";
    /**
     * Region id whose children the next cityrequestSerivce call asks for; the back key, the close
     * label, the back row at the top level and a no-children reply all put it back to "1".
     */
    private String parentid="1";
    /**
     * Ids picked in the region popup, in order, starting with the "0" that showpopu adds, so the
     * back row can step up the chain.
     */
    private ArrayList<String> cityupidlist = new ArrayList<String>();
    /**
     * How many entries from the end of cityupidlist the back row reads; showpopu resets it to 1
     * and each back press adds one.
     */
    private int backint=1;
    private boolean cora=true;/*为true是选择的是县城，false选择的是地址*/
    /**
     * Starts empty and is replaced only by a 200 answer to the education request.
     */
    private ArrayList<EducationBean> eduarraylist= new ArrayList<EducationBean>();
    /**
     * sex starts at "1", the value the woman option sets, until the user or a loaded resume
     * changes it. The loading dialog opened here is closed by the first handler that calls
     * dismissLoadingDialog, which can be a list request answering before the resume lookup.
     * initMenu must run before any showpopu, since it creates the menu and citypopulistview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p__resu__information);
        c = Calendar.getInstance();
        sex="1";
        findViewById();
        showLoadingDialog("请稍后");
        requestSerivceselete();
        initMenu();
        seniorityrequestSerivce();
        selectedurequestSerivce();//学历查询
    }

    /**
     * Routes the clicks registered in findViewById; the two sex options keep sex and the highlight
     * in step, "0" for the man option and "1" for the woman option. Education and working years
     * share one popup: eduortime is set first because eduinitMenu and showpoputime both read it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personinformationsavebtn:/*保存*/
                name= presuname.getText().toString().trim();
                mobile=presumoblie.getText().toString().trim();
                email=presuemail.getText().toString().trim();
                // Save needs seniorityid, which is set from a loaded resume or the working-years list.
                if (email.equals("")||mobile.equals("")||name.equals("")||seniorityid==null){
                    ToastUtils.showShort("请填写全部信息");
                }else {
                    showLoadingDialog("请稍后");
                    // Type 0 makes a successful update just close this screen.
                    updaterequestSerivce(0);
                }
                break;
            case R.id.presuecity:/*所住城市*/
                // cora picks which field the region popup fills: true writes cityid and the city
                // label, false writes adressid and the address label; the same region tree serves
                // both.
                cora=true;
                showpopu();
                break;
            case R.id.presueedu:/*学历*/
                eduortime="2";
                eduinitMenu();
                showpoputime();
                break;
            case  R.id.presueadress:/*所住地址*/
                cora=false;
                showpopu();
                break;
            case R.id.personinformationbacks:
                finish();
                break;
            case R.id.presuetime:/*工作时间*/
                eduortime="1";
                eduinitMenu();
                showpoputime();
                break;
            case R.id.resuinformationmanlayout:/*男*/
                sex="0";
                presusexman.setTextColor(Color.WHITE);
                resuinformationmanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                presuuw.setTextColor(Color.BLACK);
                pregisterwumanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
                break;
            case  R.id.pregisterwumanlayout:/*女*/
                presuuw.setTextColor(Color.WHITE);
                pregisterwumanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
                presusexman.setTextColor(Color.BLACK);
                resuinformationmanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
                sex="1";
                break;
            case R.id.resumeinfornext_layout:/*下一步*/
                name= presuname.getText().toString().trim();
                mobile=presumoblie.getText().toString().trim();
                email=presuemail.getText().toString().trim();
                // Next needs seniorityid, which is set from a loaded resume or the working-years list.
                if (email.equals("")||mobile.equals("")||name.equals("")||seniorityid==null){
                    ToastUtils.showShort("请填写全部信息");
                }else {
                    showLoadingDialog("请稍后");
                    // Same checks and request as Save, but type 1 makes a successful update open
                    // ResumeobjectiveActivity before closing.
                    updaterequestSerivce(1);
                }
                break;
        }
    }

    /**
     * Binds the views and registers this activity as the click listener for the rows and buttons
     * onClick handles; a view not registered here never reaches onClick.
     */
    @Override
    public void findViewById() {
        personinformationsavebtn= (Button) findViewById(R.id.personinformationsavebtn);
        personinformationsavebtn.setOnClickListener(this);
        resumeinfornext_layout= (RelativeLayout) findViewById(R.id.resumeinfornext_layout);
        presueedu= (RelativeLayout) findViewById(R.id.presueedu);//学历
        resuinformationmanlayout= (RelativeLayout) findViewById(R.id.resuinformationmanlayout);/*男*/
        presuetime= (RelativeLayout) findViewById(R.id.presuetime);/*从事本行时间*/
        presuetime.setOnClickListener(this);
        presueedu.setOnClickListener(this);
        pregisterwumanlayout= (RelativeLayout) findViewById(R.id.pregisterwumanlayout);/*女*/
        presueadress= (RelativeLayout) findViewById(R.id.presueadress);/*现居住地址*/
        presuecity= (RelativeLayout) findViewById(R.id.presuecity);/*现居住城市*/
        pregisterwumanlayout.setOnClickListener(this);
        presuecity.setOnClickListener(this);
        presueadress.setOnClickListener(this);
        resuinformationmanlayout.setOnClickListener(this);
        resumeinfornext_layout.setOnClickListener(this);
        presueworkedutext = (TextView) findViewById(R.id.presueworkedutext);/*学历*/
        presueadresstext =(TextView) findViewById(R.id.presueadresstext);/*现居住地址*/
        presuecitytext = (TextView) findViewById(R.id.presuecitytext);/*现居住城市*/
        presueworktimetext = (TextView)findViewById(R.id.presueworktimetext);/*从事本行时间*/
        presusexman = (TextView)findViewById(R.id.presusexman);//男
        presuuw = (TextView)findViewById(R.id.presuwu);//女
        personinformationback = (ImageView)findViewById(R.id.personinformationbacks);//返回按钮
        personinformationback.setOnClickListener(this);
        presuname = (EditText)findViewById(R.id.presuname);//姓名
        presumoblie = (EditText)findViewById(R.id.presumoblie);//电话
        presuemail = (EditText)findViewById(R.id.presuemail);//邮箱
    }

    @Override
    public void requestSerivce() {

    }

    /**
     * Opens a date picker on the date held in c, which onCreate sets to the current time.
     */
    public void show() {
        new DatePickerDialog(this, listener,c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
    /**
     * Writes the picked day into the shared Calendar c, so the next picker opens on it, then lets
     * updateDate format it.
     */
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            c.set(Calendar.YEAR,year);
            c.set(Calendar.MONTH,monthOfYear);
            c.set(Calendar.DAY_OF_MONTH,dayOfMonth);
            updateDate();
        }
    };
    /**
     * 更新显示日期
     */
    private void updateDate()
    {
        // Formats c as a four-digit year, two-digit month and two-digit day joined by hyphens.
        // Only when iswritedate is true does the result go to the working-time label and to
        // worktime; otherwise it is only logged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String regTimeValue = sdf.format(c.getTime());
        if (iswritedate==true){
            Log.v("text","选择为true"+regTimeValue);
            presueworktimetext.setText(regTimeValue);
            worktime=regTimeValue;
        }else {
            Log.v("text","选择为true");
        }
    }

    /**
     * 查询是否有数据
     */
    public void requestSerivceselete() {
        // Posts the uid and enzh from preferences to look up an existing resume; the answer
        // decides ishave, which later controls whether the update carries an id.
        HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                ResumeinformationHeadBean beans = gson.fromJson(Deletenull.delet(content), ResumeinformationHeadBean
                        .class);
                dismissLoadingDialog();
                // Status 200 means a resume exists. Its id is saved under RID, which paramsupdate
                // and the other resume screens read.
                if (beans.getStatus() == 200) {
                    ishave = true;
                    init(beans.getData());
                    rid=beans.getData().getId();
                    // sex is reassigned from the raw server value after init, so a value other
                    // than "0" or "1" stays in the field even though init changes neither
                    // highlight.
                    sex = beans.getData().getSex();
                    SharedPreferences sp = Until.getSharedPreferences(P_Resu_InformationActivity.this);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(Cftconstants.RID, rid);
                    edit.commit();
                } else {
                    Log.v("text", "没有数据");
                    ishave = false;
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed lookup leaves ishave at its default false, so a later save sends no id.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * Reads uid and enzh from the app's shared preferences; paramsupdate reads the same two keys
     * to name the resume.
     */
    private RequestParams paramsselete() {
        SharedPreferences sp = Until.getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        String enzh = sp.getString(Cftconstants.ENZH, null);
        RequestParams params = new RequestParams();
        Log.v("text","enzh  "+enzh);
        params.put("uid", uid);
        params.put("enzh", enzh);
        return params;
    }

    /**
     * Copies a loaded resume into the form and into the ids that paramsupdate posts, so saving
     * without a new choice resends the loaded education, working-years, city and address ids. A
     * sex of "1" highlights the woman option and "0" the man option; any other value leaves the
     * highlight unchanged.
     */
    private void init(ResumeinformationBean bean) {
        seniorityid=bean.getSenid();
        eduid=bean.getEduid();
        presueworkedutext.setText(bean.getEducation());//学历
        presuname.setText(bean.getName());//姓名
        presumoblie.setText(bean.getMoblie());//手机
        presuemail.setText(bean.getEmail());//邮箱
        if (bean.getSex() == "1"||bean.getSex().equals("1")){
            presuuw.setTextColor(Color.WHITE);
            pregisterwumanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
            presusexman.setTextColor(Color.BLACK);
            resuinformationmanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
            sex="1";
        }else if (bean.getSex() == "0"||bean.getSex().equals("0")){
            sex="0";
            presusexman.setTextColor(Color.WHITE);
            resuinformationmanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipblue);
            presuuw.setTextColor(Color.BLACK);
            pregisterwumanlayout.setBackgroundResource(R.drawable.logineditbackgroundshipwhite);
        }
        presueworktimetext.setText(bean.getWorktime());//从事本行时间
        presuecitytext.setText(bean.getLive());//现居住地地区
        city=bean.getLive();
        cityid=bean.getLiving();
        presueadresstext.setText(bean.getDomic());//现居住地址
        adress=bean.getDomic();
        adressid=bean.getDomicile();
        // The worktime label is only kept here. The update sends the chosen working-years id
        // instead.
        worktime=bean.getWorktime();
    }

    /**
     * 更新数据
     */
    public void updaterequestSerivce(final int type) {
        // type decides what follows a 200 answer: 0 just closes the screen, and any other value
        // opens ResumeobjectiveActivity and then closes. On a non-200 answer the screen stays open
        // and the data field of the reply is shown as the message.
        HttpCilent.post(Cftconstants.PREFIX + URLUPDATE, paramsupdate(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                final LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                Log.v("text", "111    " + beans.getStatus());
                dismissLoadingDialog();
                if (beans.getStatus() == 200){
                    if (type==0){
                        ToastUtils.showShort("保存成功");
                        finish();
                    }else {
                        Intent intent = new Intent(P_Resu_InformationActivity.this,ResumeobjectiveActivity.class);
                        startActivity(intent);
                        ToastUtils.showShort("保存成功");
                        finish();
                    }
                }else {
                    ToastUtils.showShort(beans.getData());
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
     * Builds the update from the current fields, so it must run after onClick has copied the text
     * boxes into name, mobile and email. The worktime param carries seniorityid, and education,
     * living and domicile carry the selected ids.
     */
    private RequestParams paramsupdate() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        // The resume id comes from preferences, where the lookup stored it when it answered 200.
        // Without that answer RID may be another resume's (the other language's), so the id is left
        // out and uid and enzh name the resume.
        String rid = sp.getString(Cftconstants.RID,null);
        String uid = sp.getString(Cftconstants.UID,null);
        String enzh = sp.getString(Cftconstants.ENZH,null);
        Log.v("text","id    "+rid+"  cityid  "+cityid+"   adressid  "+adressid+"   enzh  "+enzh+"  uid  "+uid+"  email  "+mobile+"  seniorityid   "+seniorityid+"  eduid    "+eduid);
        params.put("id",ishave?rid:null);
        params.put("uid",uid);
        params.put("name",name);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("worktime", seniorityid);
        params.put("education", eduid);
        params.put("living", cityid);
        params.put("domicile", adressid);
        params.put("sex", sex);
        params.put("enzh", enzh);
        return params;
    }
    /**
     * Builds the region popup once; its list, back row and close label all act on parentid and
     * cityupidlist. The back key, the close label and a no-children reply each clear cityupidlist
     * and reset parentid to "1", so the next opening starts again from the top level.
     */
    private void initMenu() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.citypopu, null);
        menu = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        menu.setTouchable(true);
        menu.setOutsideTouchable(true);
        layout.setFocusableInTouchMode(true);
        menu.getContentView().setFocusableInTouchMode(true);
        menu.getContentView().setFocusable(true);
        menu.setClippingEnabled(false);
        menu.setFocusable(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean flag = false;
                if (i == KeyEvent.KEYCODE_BACK) {
                    menu.dismiss();
                    flag = true;
                    parentid="1";
                    cityupidlist.removeAll(cityupidlist);
                }
                return flag;
            }
        });
        TextView resumecitypopuback= (TextView) layout.findViewById(R.id.resumecitypopuback);
        citypopulistview = (ListView) layout.findViewById(R.id.citypopulistview);
        citypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 单击获取对应的值将对应的内容设置到控件上
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap records the tapped id both as the new parent and as the chosen value,
                // then asks for its children. If there are none, the reply closes the popup and
                // the last tapped region stays as the choice. For example, tapping a province
                // writes it to the label at once, and tapping one of its cities then overwrites
                // it.
                Log.v("text","int  "+citylist.get(position).getName());
                parentid=citylist.get(position).getId();
                cityupidlist.add(parentid);
                if (cora==true){
                    cityid=citylist.get(position).getId();
                    city=citylist.get(position).getName();
                    presuecitytext.setText(city);
                }else {
                    adressid=citylist.get(position).getId();
                    adress=citylist.get(position).getName();
                    presueadresstext.setText(adress);
                }
                cityrequestSerivce();
                // The request is asynchronous, so this refreshes the list that is still shown; the
                // reply installs a new adapter with the child list.
                adapter.updateListView(citylist);
            }
        });
        RelativeLayout citypopubacklayout = (RelativeLayout) layout.findViewById(R.id.citypopubacklayout);
        citypopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: after showpopu adds "0" and the user taps A then B, cityupidlist is
                // ["0","A","B"]. The first back makes backint 2 and reloads under "A" (index 1).
                // The second makes it 3 and reloads under "0" (index 0). The third gives 3-4 < 0
                // and closes the popup.
                backint++;
                if (cityupidlist.size()-backint<0){
                    parentid="1";
                    cityupidlist.removeAll(cityupidlist);
                    menu.dismiss();
                }else {
                    parentid= cityupidlist.get(cityupidlist.size()-backint);
                    cityrequestSerivce();
                    adapter.updateListView(citylist);
                }
            }
        });
        resumecitypopuback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dismiss();
                parentid="1";
                cityupidlist.removeAll(cityupidlist);
            }
        });
    }
    /**
     * Pushes the "0" start entry and resets backint before loading the list for the current
     * parentid. It then shows the popup at the bottom right of the root view, shifted up by the
     * status bar height, which is read as the top of the visible frame.
     */
    private void showpopu(){
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        cityupidlist.add("0");
        backint = 1;
        cityrequestSerivce();
        menu.showAtLocation(findViewById(R.id.presuminfors), Gravity.BOTTOM
                | Gravity.RIGHT, 0, -statusBarHeight);
    }
    /**
     * 查询该id下的城市
     */
    public void cityrequestSerivce() {
        // On 200 the popup gets a fresh adapter over the returned children. Any other status
        // counts as no further level: the navigation state is reset and the popup closes, which is
        // how a choice finishes. A network failure only shows a toast and leaves the popup as it
        // is.
        HttpCilent.post(Cftconstants.PREFIX + URLUPCITY, paramsseletecity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                CityHeadBean beans = gson.fromJson(Deletenull.delet(content), CityHeadBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据" + beans.getData().size());
                    citylist = new ArrayList<CityBean>();
                    citylist = beans.getData();
                    adapter = new CitylistAdapter(citylist, P_Resu_InformationActivity.this);
                    citypopulistview.setAdapter(adapter);
                    adapter.updateListView(citylist);
                } else {
                    Log.v("text", "没有数据");
                    parentid="1";
                    cityupidlist.removeAll(cityupidlist);
                    menu.dismiss();
                    Log.v("text", "没有数据555555");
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
     * Sends only parent_id, so the same call serves the first level and every deeper one.
     */
    private RequestParams paramsseletecity() {
        Log.v("text","text    "+parentid);
        RequestParams params = new RequestParams();
        params.put("parent_id", parentid);
        return params;
    }

    /**
     * 工作年限和学历的选择菜单
     */
    private void eduinitMenu() {
        // Inflates a new popup on each call; onClick calls it before each showpoputime, so the
        // list view and its tap handler belong to the popup about to be shown. A tap reads
        // position i from explist or eduarraylist according to eduortime, matching the adapter
        // showpoputime set. It stores the id that paramsupdate posts and the label shown, then
        // closes the popup.
        inflateredu = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layoutedu = inflateredu.inflate(R.layout.moneypopu, null);
        menuedu = new PopupWindow(layoutedu, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        menuedu.setTouchable(true);
        menuedu.setOutsideTouchable(true);
        layoutedu.setFocusableInTouchMode(true);
        menuedu.getContentView().setFocusableInTouchMode(true);
        menuedu.getContentView().setFocusable(true);
        menuedu.setClippingEnabled(false);
        menuedu.setFocusable(true);
        layoutedu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean flag = false;
                if (i == KeyEvent.KEYCODE_BACK) {
                    menuedu.dismiss();
                    flag = true;
                }
                return flag;
            }
        });
        moneypopulistview = (ListView) layoutedu.findViewById(R.id.moneypopulistview);
        RelativeLayout moneypopubacklayout = (RelativeLayout) layoutedu.findViewById(R.id.moneypopubacklayout);
        moneypopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuedu.dismiss();
            }
        });
        moneypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 单击获取对应的值将对应的内容设置到控件上
             */
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.v("text", "int  " + i);
                if (eduortime.equals("1")){
                    seniority=explist.get(i).getSeniority();
                    seniorityid=explist.get(i).getId();
                    presueworktimetext.setText(seniority);
                    menuedu.dismiss();
                }else {
                    edu=eduarraylist.get(i).getEducation();
                    eduid=eduarraylist.get(i).getId();
                    presueworkedutext.setText(edu);
                    menuedu.dismiss();
                }

            }
        });
    }
    /**
     * Shows the popup at the same bottom-right anchor and status-bar offset as the region popup,
     * bound to the list that eduortime names.
     */
    private void showpoputime() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (eduortime.equals("1")){
            // The working-years list comes from seniorityrequestSerivce and the education list from
            // selectedurequestSerivce.
            seniorityadapter = new HomescreenexpAdapter(explist, this,"");
            moneypopulistview.setAdapter(seniorityadapter);
        }else {
            eduadapter=new EducationlistAdapter(eduarraylist,this);
            moneypopulistview.setAdapter(eduadapter);
        }
        menuedu.showAtLocation(findViewById(R.id.presuminfors), Gravity.BOTTOM
                | Gravity.RIGHT, 0, -statusBarHeight);
    }

    /**
     * 查询工作年限
     */
    public void seniorityrequestSerivce() {
        // Loads the working-years options; a 200 answer replaces explist, and any other status
        // keeps what it held. Save requires seniorityid, and this list supplies it when no resume
        // was loaded.
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTEEXP, paramsseniority(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                ExpHeadBean beans = gson.fromJson(Deletenull.delet(content), ExpHeadBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据" + beans.getData().size());
                    explist = new ArrayList<ExpBean>();
                    explist = beans.getData();
                } else {
                    Log.v("text", "没有数据");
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
     * The working-years request needs no filter, so its params are empty.
     */
    private RequestParams paramsseniority() {
        RequestParams params = new RequestParams();
        return params;
    }

    /**
     * 查询学历
     */
    private void selectedurequestSerivce() {
        // Loads the education options; only a 200 answer replaces eduarraylist, and any other
        // status leaves the list as it was.
        HttpCilent.post(Cftconstants.PREFIX+URLSELECTEEDU, selecteduparams(), new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text","content    "+content);
                Gson gson = new Gson();
                dismissLoadingDialog();
                EducationHeadBean eduybeans = gson.fromJson(Deletenull.delet(content),EducationHeadBean.class);
                if (eduybeans.getStatus()==200){
                    Log.v("text","有数据");
                    eduarraylist=eduybeans.getData();
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text","error    "+error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * The education request also sends no params.
     */
    private RequestParams selecteduparams() {
        RequestParams params = new RequestParams();
        return params;
    }
}
