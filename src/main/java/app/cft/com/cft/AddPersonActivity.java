/*
 * First step of creating or editing a job posting: the user types a job name and picks a job
 * category from a server-backed category tree shown in a full-screen popup, then submits both.
 * onCreate reads the isupdate flag and an UpdateworkBean from the intent, and in edit mode
 * findViewById prefills the name and category from that bean. The picker keeps its path of keys in
 * industryupidlist, the level to load in keyid and a back-step offset in backint.
 * industryrequestSerivce loads the children of keyid, and when none come back it stores the picked
 * id in industryid. Submitting posts either a new job or an update, and a 200 reply opens
 * AddPerson_twoActivity.
 */
package app.cft.com.cft;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.adapter.CitylistAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.CityBean;
import app.cft.com.bean.CityHeadBean;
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

/**
 * 添加职位
 *职位基本信息
 */
public class AddPersonActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle set in onCreate so the last step of the flow can finish this screen once the
     * posting is saved.
     */
    public static AddPersonActivity instance=null;
    private ImageView addpersonbackone_img;
    private EditText addpersonzhiweiname;
    private RelativeLayout addperson_layout, addpersonzhiwei_layout;
    private View layout;
    private LayoutInflater inflater;
    private PopupWindow menu;
    private String personzhiweinamestr;

    /**
     * Endpoint that returns the children of the category whose key is sent as keyid.
     */
    private String URLSELECTEINDUEST = "cftjobclass";

    /**
     * Endpoint that creates a new posting; UPDATEURL below is used instead when isupdate is true.
     */
    private String URL = "cftcomponyjob/newADDcftcomponyjob";
    private ArrayList<CityBean> arrayList;
    /**
     * Key of the category level the next picker request loads; it is set back to "0" whenever the
     * picker closes, so the next opening starts at the top.
     */
    private String keyid = "0";
    /**
     * Keys from the root "0" to the last tapped item, one entry per level entered; the back row
     * reads it from the end.
     */
    private ArrayList<String> industryupidlist=new ArrayList<>();
    private ListView industrypopulistview;
    private CitylistAdapter adapter;
    /**
     * Category id picked in the popup, or taken from the bean in edit mode; submitting is refused
     * while it is null, and it is sent as the name parameter.
     */
    private String industryid;
    /**
     * Offset from the end of industryupidlist to the level being shown, which is
     * industryupidlist.get(size - backint): 1 means the last entry, and each back press adds one.
     */
    private int backint=1;
    private String id,industryname;
    private LinearLayout addpersonlayout1,addpersonlayout2,addpersonlayout3,addpersonlayout4;
    private TextView addpersonindustrytxt;
    private ImageView addpersonnum_img;
    private RelativeLayout addpersonzhineng_layout;
    private boolean isupdate;
    private UpdateworkBean bean;
    private String UPDATEURL="cftcomponyjob/newupdatecftcomponyjob";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        instance=this;
        Intent intent=getIntent();
        // The caller chooses edit mode, and both extras are read before findViewById, which needs
        // them to prefill.
        isupdate= (Boolean) intent.getSerializableExtra("isupdate");
        bean= (UpdateworkBean) intent.getSerializableExtra("bean");
        Log.v("text","isupdate    "+isupdate);
        findViewById();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addpersonbackone_img:
                finish();
                break;
            case R.id.addpersonzhiwei_layout:
                showpopu();
                break;
            case R.id.addperson_layout:
                // The name is read again on submit, so any edits made after prefilling are what
                // get sent.
                personzhiweinamestr = addpersonzhiweiname.getText().toString().trim();
                if (personzhiweinamestr != null && !personzhiweinamestr.equals("")) {
                    // A category must be picked or prefilled before anything is sent; the loading
                    // dialog shown here is dismissed by the chosen request's success or failure
                    // handler.
                    if(industryid!=null&&!industryid.equals(null)){
                        showLoadingDialog("请稍后");
                        if(isupdate){
                            updaterequestSerivce();
                        }else {
                            requestSerivce();
                        }
                    }else {
                        ToastUtils.showShort("请填写信息");
                    }

                } else {
                    ToastUtils.showShort("请填写完整信息");
                }
                break;
        }
    }

    @Override
    public void requestSerivce() {
        // Creates the posting. On status 200 the reply's data field is kept as the new job id and
        // passed to the second step with isupdate false; other statuses are only logged, so the
        // user stays on this screen.
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if(headbean.getStatus()==200) {
                    Log.v("text", "sss   " + headbean.getData());
                    id = headbean.getData();
                    Intent intent = new Intent(AddPersonActivity.this, AddPerson_twoActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("isupdate",false);
                    startActivity(intent);
                }else{
                    Log.v("text","没有数据");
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
     * Builds the create request from the company and user ids saved in shared preferences, a fixed
     * type "1", the typed job name and the picked category id.
     */
    private RequestParams paramsselete() {
        SharedPreferences sp = Until.getSharedPreferences(this);
        String  cid = sp.getString(Cftconstants.CID, null);
        String  uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        Log.v("text", "name   " + industryid);
        params.put("cid",cid);
        params.put("zuid", uid);
        params.put("type", "1");
        params.put("jobname", personzhiweinamestr);
        params.put("name", industryid);
        return params;
    }

    @Override
    public void findViewById() {
        addpersonzhiweiname = (EditText) findViewById(R.id.addpersonzhiweiname);
        addpersonindustrytxt= (TextView) findViewById(R.id.addpersonindustrytxt);
        addpersonbackone_img = (ImageView) findViewById(R.id.addpersonbackone_img);
        addpersonbackone_img.setOnClickListener(this);
        addperson_layout = (RelativeLayout) findViewById(R.id.addperson_layout);
        addpersonzhiwei_layout = (RelativeLayout) findViewById(R.id.addpersonzhiwei_layout);
        addperson_layout.setOnClickListener(this);
        addpersonzhiwei_layout.setOnClickListener(this);
        if(isupdate){
            Log.v("text","names    "+bean.getNames());
            addpersonindustrytxt.setText(bean.getNames());
            addpersonzhiweiname.setText(bean.getJobname());
            personzhiweinamestr=bean.getJobname();
            industryid=bean.getNamesid();
        }
        initMenu();
    }
    /**
     * Builds the category popup once per activity; showpopu fills and shows it, and each
     * industryrequestSerivce reply refills its list.
     */
    private void initMenu() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.citypopu, null);
        menu = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        menu.setTouchable(true);
        menu.setOutsideTouchable(true);

        layout.setFocusableInTouchMode(true);
        menu.getContentView().setFocusableInTouchMode(true);
        menu.getContentView().setFocusable(true);
        menu.setClippingEnabled(false);
        menu.setFocusable(true);
        // The hardware back key inside the popup closes it and clears the path, so a later opening
        // starts again from the root.
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    menu.dismiss();
                    keyid = "0";
                    industryupidlist.removeAll(industryupidlist);
                    return true;
                }
                return false;
            }
        });
        TextView citypoputext = (TextView) layout.findViewById(R.id.citypoputext);
        TextView resumecitypopuback = (TextView) layout.findViewById(R.id.resumecitypopuback);
        // The header's own back text is hidden, so the user leaves through citypopubacklayout or
        // the hardware back key.
        resumecitypopuback.setVisibility(View.GONE);
        citypoputext.setText("职位类型");
        industrypopulistview = (ListView) layout.findViewById(R.id.citypopulistview);
        industrypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap drops the levels stepped back over, records the item on the path and
                // loads its children. If the server has no children for it, the success handler
                // treats it as a leaf, takes its id as the category and closes with its name shown.
                Log.v("text", "int  " + arrayList.get(position).getName());
                keyid = arrayList.get(position).getId();
                // Example: after one back press the path is ["0", A] with backint 2; tapping B
                // clears index 1 to the end, leaving ["0"], and the next line adds B to give ["0",
                // B].
                industryupidlist.subList(industryupidlist.size() - backint + 1, industryupidlist.size()).clear();
                backint = 1;
                industryupidlist.add(keyid);
                industryname=arrayList.get(position).getName();
                industryrequestSerivce();
                adapter.updateListView(arrayList);
            }
        });
        RelativeLayout citypopubacklayout = (RelativeLayout) layout.findViewById(R.id.citypopubacklayout);
        citypopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press steps one key further back. From ["0", A] with backint 1, the first
                // press gives 2 and reloads the children of "0"; a second press gives 3, size
                // minus 3 is -1, so the picker resets and closes.
                backint++;
                if (industryupidlist.size() - backint < 0) {
                    keyid = "0";
                    industryupidlist.removeAll(industryupidlist);
                    backint = 0;
                    menu.dismiss();
                } else {
                    keyid = industryupidlist.get(industryupidlist.size() - backint);

                    industryrequestSerivce();
                    adapter.updateListView(arrayList);
                }
            }
        });
        resumecitypopuback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dismiss();
                keyid = "0";
                industryupidlist.removeAll(industryupidlist);
            }
        });
    }
    /**
     * Opens the picker at the top level, shifted upward by the status bar height, which is read
     * from the top of the window's visible frame.
     */
    private void showpopu() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // Pushes the root key "0" so the path always begins at the top level, and the back handler
        // can return to it; back steps count from 1 on each opening.
        industryupidlist.add("0");
        backint = 1;
        industryrequestSerivce();
        menu.showAtLocation(findViewById(R.id.addpersonmain), Gravity.BOTTOM
                | Gravity.RIGHT, 0, -statusBarHeight);
    }
    /**
     * Posts keyid and, on a 200 reply, sets up a new adapter for the returned level. The reply
     * comes back later, so the else branch uses whatever keyid and industryname the last tap or
     * back press set.
     */
    public void industryrequestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTEINDUEST, selectindustryparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                CityHeadBean beans = gson.fromJson(Deletenull.delet(content), CityHeadBean.class);
                dismissLoadingDialog();
                // A non-200 reply is read as "no deeper level". The last tapped item becomes the
                // category, its name shown, and the picker resets and closes.
                if(beans.getStatus()==200){
                    Log.v("text", "有数据" +beans.getData().size());

                    arrayList = new ArrayList<CityBean>();
                    arrayList = beans.getData();
                    adapter = new CitylistAdapter(arrayList, AddPersonActivity.this);
                    industrypopulistview.setAdapter(adapter);
                    adapter.updateListView(arrayList);
                }else {
                    Log.v("text", "没有数据");
                    addpersonindustrytxt.setText(industryname);
                    industryid=keyid;
                    keyid="0";
                    industryupidlist.removeAll(industryupidlist);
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

    private RequestParams selectindustryparams() {
        RequestParams params = new RequestParams();
        params.put("keyid", keyid);
        return params;
    }
    /**
     * Saves edits to the posting identified by bean.getId(). On status 200 it opens the second
     * step in edit mode and passes the same bean so that step can prefill as well.
     */
    public void updaterequestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + UPDATEURL, updateparamsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " +updateparamsselete().toString());
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if(headbean.getStatus()==200) {
                    Log.v("text", "sss   " + headbean.getData());
                    Intent intent = new Intent(AddPersonActivity.this, AddPerson_twoActivity.class);
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("isupdate",true);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }else{
                    Log.v("text","没有数据");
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
     * Update parameters carry the posting id instead of the company and user ids, along with an
     * empty type and the current name and category id.
     */
    private RequestParams updateparamsselete() {
        SharedPreferences sp = Until.getSharedPreferences(this);
        sp.getString(Cftconstants.CID, null);
        sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        Log.v("text", "name   " + industryid);
        params.put("id",bean.getId());
        params.put("type", "");
        params.put("jobname", personzhiweinamestr);
        params.put("name", industryid);
        return params;
    }
}
