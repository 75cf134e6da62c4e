/*
 * Lets the user pick an experience level and an education level from two server-supplied lists,
 * then submits both ids with the stored uid and the incoming id. onCreate reads the extras, then
 * findViewById binds the views, starts both list downloads and, in update mode, prefills labels
 * and ids from the passed bean. Tapping a row sets popuid and rebuilds a popup whose adapter and
 * item handler both branch on popuid, so a tap writes the chosen id into exp or edu. The submit
 * row posts only when both ids are set; a status of 200 opens AddPerson_FoureActivity with the id,
 * the update flag and the bean.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.adapter.EducationlistAdapter;
import app.cft.com.adapter.ExplistAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.EducationBean;
import app.cft.com.bean.EducationHeadBean;
import app.cft.com.bean.ExpBean;
import app.cft.com.bean.ExpHeadBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.UpdateworkBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class AddPerson_ThrieActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout addpersonthrie_layout;
    private RelativeLayout addpersonworkthrie_layout;
    private RelativeLayout addpersoneduthrie_layout;
    private ImageView addpersonthrieback_img;
    /**
     * Public static handle assigned in onCreate, so other classes can reach the running screen; it
     * keeps pointing at this activity until another instance overwrites it.
     */
    public static AddPerson_ThrieActivity instance = null;
    private PopupWindow downmenu;
    private View downlayout;
    private LayoutInflater downinflater;
    private TextView addpersoneduthrie_text;
    private TextView addpersonthrieexp_text;


    private ArrayList<EducationBean> eduarraylist = new ArrayList<EducationBean>();
    private ArrayList<ExpBean> exparraylist = new ArrayList<ExpBean>();
    /**
     * Chooses which list the popup shows and which field a tap fills: 2 means experience, 3 means
     * education, and 1 leaves the list without an adapter. onClick sets 2 or 3 before each popup
     * is built.
     */
    private int popuid = 1;
    private EducationlistAdapter eduadapter;
    private ExplistAdapter expadapter;
    private  String URLEDU="cftcomponyjob/cfteducation";
    private String URLSELECTEEXP ="cftcomponyjob/cftseniority";
    private String URL="cftcomponyjob/updatecftcomponyEducation";
    private String id;
    /**
     * Hold server ids of the chosen entries, not their display text; both must be non-null before
     * the submit request is sent.
     */
    private String exp,edu;
    private boolean isupdate;
    private  UpdateworkBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person__thrie);
        instance=this;

        Intent intent=getIntent();
        id=(String)intent.getSerializableExtra("idtwo");
        isupdate=(Boolean)intent.getSerializableExtra("isupdate");
        // Read only when isupdate is true, for prefilling here, and forwarded unchanged to the
        // next screen.
        bean=(UpdateworkBean)intent.getSerializableExtra("bean");
        findViewById();

    }

    @Override
    public void findViewById() {
        addpersonthrie_layout=(RelativeLayout)findViewById(R.id.addpersonthrie_layout);
        addpersonworkthrie_layout=(RelativeLayout)findViewById(R.id.addpersonworkthrie_layout);
        addpersoneduthrie_layout=(RelativeLayout)findViewById(R.id.addpersoneduthrie_layout);
        addpersonthrieback_img=(ImageView)findViewById(R.id.addpersonthrieback_img);
        addpersoneduthrie_text=(TextView)findViewById(R.id.addpersoneduthrie_text);
        addpersonthrieexp_text=(TextView)findViewById(R.id.addpersonthrieexp_text);
        addpersonthrie_layout.setOnClickListener(this);
        addpersonthrieback_img.setOnClickListener(this);
        addpersoneduthrie_layout.setOnClickListener(this);
        addpersonworkthrie_layout.setOnClickListener(this);
        // Both list requests are asynchronous; if a popup opens before a response arrives, its
        // adapter is built from the empty initial list.
        selectexprequestSerivce();
        selectedurequestSerivce();
        // Copies the ids as well as the labels so the user can submit an edit without reopening
        // either popup.
        if(isupdate){
            addpersoneduthrie_text.setText(bean.getEdu());
            addpersonthrieexp_text.setText(bean.getExp());
            exp=bean.getExpid();
            edu=bean.getEduid();
        }
    }


    @Override
    public void requestSerivce() {
        // Sends uid, id, exp and edu and parses the reply as a LoginBean. Only status 200 moves
        // on, passing id under "threeid" with the update flag and bean; any other status is just
        // logged and the user stays here.
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsselete(), new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
              dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (headbean.getStatus() == 200) {
                    Log.v("text", "sss   " + headbean.getData());
                   Intent intent=new Intent(AddPerson_ThrieActivity.this,AddPerson_FoureActivity.class);
                    intent.putExtra("threeid",id);
                    intent.putExtra("isupdate",isupdate);
                    intent.putExtra("bean",bean);
                    startActivity(intent);

                } else {
                    Log.v("text", ""+headbean.getData());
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

    private RequestParams paramsselete(){
        SharedPreferences sp= Until.getSharedPreferences(this);
        // Defaults to null when no uid has been saved, so the request then carries no usable uid.
        String uid=sp.getString(Cftconstants.UID,null);
        Log.v("text","exp   "+exp+"  edu  "+edu);
        RequestParams  params=new RequestParams();
        params.put("uid",uid);
        params.put("id",id);
        params.put("exp",exp);
        params.put("edu",edu);
        return params;

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addpersonthrieback_img:
                finish();
                break;
            case R.id.addpersonworkthrie_layout:
                // popuid must be set before initdownMenu, which reads it to choose the adapter and
                // the tap handler.
                popuid=2;
                initdownMenu();
                showdownMenu();
                break;
            case R.id.addpersoneduthrie_layout:
                popuid=3;
                initdownMenu();
                showdownMenu();
                break;
            case R.id.addpersonthrie_layout:
                // Each id becomes non-null only through a popup tap or the update prefill; until
                // then a toast asks the user to complete the form.
                if(exp!=null&&edu!=null){
                    requestSerivce();
                }else {
                    ToastUtils.showShort("请填写完整");
                }

                break;
        }

    }

    private void selectexprequestSerivce(){
        HttpCilent.post(Cftconstants.PREFIX+URLSELECTEEXP,selectexpparams(),new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text","content    "+content);
                Gson gson=new Gson();
                dismissLoadingDialog();
                // The list is only replaced on status 200; otherwise the experience popup keeps
                // whatever list it had, initially empty.
                ExpHeadBean expybeans=gson.fromJson(Deletenull.delet(content),ExpHeadBean.class);
                if(expybeans.getStatus()==200){
                    Log.v("text","有数据");
                    // Replaces the list reference rather than filling it. This works because
                    // initdownMenu creates a new adapter from the field each time the popup opens.
                    exparraylist=expybeans.getData();
                }



            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text","error    "+error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }
    /**
     * The experience list endpoint takes no parameters, so an empty set is sent.
     */
    private RequestParams selectexpparams(){
        RequestParams   param=new RequestParams();
        return param;
    }

    private  void selectedurequestSerivce(){
        HttpCilent.post(Cftconstants.PREFIX+URLEDU,selecteduparams(),new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text","content    "+content);
                Gson gson=new Gson();
                dismissLoadingDialog();
                EducationHeadBean eduybeans=gson.fromJson(Deletenull.delet(content),EducationHeadBean.class);
                if(eduybeans.getStatus()==200){
                    Log.v("text","有数据");
                    // Replaced the same way as the experience list, so the next education popup
                    // picks up the new data.
                    eduarraylist=eduybeans.getData();
                }



            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text","error    "+error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * The education list endpoint also takes no parameters.
     */
    private RequestParams selecteduparams(){
        RequestParams   param=new RequestParams();
        return param;
    }

    /**
     * Builds a brand-new full-screen PopupWindow on every call instead of reusing one, so the
     * adapter always wraps the current list field. Making it focusable lets the back key reach the
     * key listener set below.
     */
    private void initdownMenu(){
        downinflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        downlayout=downinflater.inflate(R.layout.home_salary_popuwindow,null);
        downmenu=new PopupWindow(downlayout, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        downmenu.setTouchable(true);
        downmenu.setOutsideTouchable(true);
        downlayout.setFocusableInTouchMode(true);
        downmenu.getContentView().setFocusableInTouchMode(true);
        downmenu.getContentView().setFocusable(true);
        downmenu.setClippingEnabled(false);
        downmenu.setFocusable(true);

        // One ListView in the shared layout serves both lists; only the adapter set on it differs.
        ListView homemoneypopulistview=(ListView)downlayout.findViewById(R.id.homemoneypopulistview);
        Log.v("text","经过"+popuid);
        if(popuid==1){
        }else if(popuid==2){
            expadapter=new ExplistAdapter(exparraylist,this);
            homemoneypopulistview.setAdapter(expadapter);
        }else if(popuid==3){
            eduadapter=new EducationlistAdapter(eduarraylist,this);
            homemoneypopulistview.setAdapter(eduadapter);
        }

        homemoneypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {


                if(popuid==1){

                }else if(popuid==2){
                    // The tapped position indexes the list field the popup adapter was built from,
                    // and the stored value is the entry's id while the label shows its seniority
                    // text.
                    exp=exparraylist.get(position).getId();
                    Log.v("text","经过exp  "+exp);
                    addpersonthrieexp_text.setText(exparraylist.get(position).getSeniority());
                }else if(popuid==3){
                    // Mirrors the experience branch: the id goes into edu and the education text
                    // is displayed.
                    edu=eduarraylist.get(position).getId();
                    addpersoneduthrie_text.setText(eduarraylist.get(position).getEducation());
                    Log.v("text","经过edu  "+edu);
                }

                // Closing after every tap means each new choice needs a fresh popup, which
                // initdownMenu rebuilds.
                downmenu.dismiss();

            }
        });
        downlayout.setOnKeyListener(new View.OnKeyListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //按下的如果是BACK
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    downmenu.dismiss();
                    // Returning true consumes the back press, so it closes only the popup and not
                    // the activity.
                    return true;
                }
                return false;
            }
        });

        // Tapping this area closes the popup without changing exp, edu or the shown labels.
        LinearLayout homemoneypopulayoutdele=(LinearLayout)downlayout.findViewById(R.id.homemoneypopulayoutdele);
        homemoneypopulayoutdele.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downmenu.dismiss();
            }
        });
    }
    private void showdownMenu(){
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible display frame starts below the status bar, so its top equals the status bar
        // height, for example 72 px on a device with a 72 px bar.
        int statusBarHeight = frame.top;
        // With bottom gravity, a positive y moves the popup up, so the negative status bar height
        // pushes it down by that much; clipping is off, so it may extend past the screen edge. The
        // anchor view only supplies the window to attach to.
        downmenu.showAtLocation(findViewById(R.id.addpersonthriemain), Gravity.BOTTOM| Gravity.RIGHT, 0, -statusBarHeight);
    }
}
