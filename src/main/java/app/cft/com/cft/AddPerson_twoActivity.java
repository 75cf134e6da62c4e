/*
 * Collects a job type, a salary and a city, posts them to the server with the incoming id and the
 * stored user id, and on a 200 reply opens AddPerson_ThrieActivity with the id, the update flag
 * and the bean. When the update flag is set, the fields start from the passed UpdateworkBean. Both
 * pickers are full-screen PopupWindows built once in findViewById. The salary list is fetched once
 * at that point, while the city popup refetches on every level change, driven by parentid and the
 * cityupidlist stack of visited parent ids. Submission needs both cityid and moneyid to be set.
 */
package app.cft.com.cft;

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

public class AddPerson_twoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the most recently created instance of this activity, assigned in onCreate.
     */
    public static AddPerson_twoActivity instance = null;
    private ImageView addpersontwoback_img;
    private TextView addpersontwocity_text, addpersonmoneyteo_text, addpersonq_text, addpersonj_text;
    private RelativeLayout addpersonmoneylayout, addpersontwo_layout, addpersoncitylayout;
    /**
     * cityid and moneyid are the server ids sent on submit, while city and money are the display
     * names. cityid and moneyid stay null until a choice is made or the update bean fills them.
     */
    private String id, money, city, cityid, moneyid;
    private PopupWindow menu,citymenu;
    private ListView moneypopulistview, citypopulistview;
    private LayoutInflater inflater,cityinflater;
    private View layout,citylayout;
    private MoneyAdapter moneydapter;
    private CitylistAdapter adapter;
    private ArrayList<MoneyBean> moneylist;
    private ArrayList<CityBean> citylist;
    /**
     * Parent id sent with each region request. It goes back to "1" whenever the city popup closes,
     * so the next opening starts from the same top level.
     */
    private String parentid = "1";
    private boolean isupdate;
    private UpdateworkBean bean;

    /**
     * Stack of region ids visited in the city popup, with "0" pushed at the bottom on each
     * opening. Every exit path empties it.
     */
    private ArrayList<String> cityupidlist = new ArrayList<String>();
    /**
     * Counts how far the popup has stepped back; 1 means no steps back. It selects which stack
     * entry the back button reads and how many entries a later tap trims.
     */
    private int backint = 1;

    /**
     * Job type sent to the server: "1" for the addpersonq_text choice and "2" for addpersonj_text.
     * It defaults to "1", so submission never lacks it.
     */
    private String job = "1";
    /**
     * The three endpoint paths are relative and are always prefixed with Cftconstants.PREFIX
     * before posting.
     */
    private String URL = "cftcomponyjob/updatecftcomponySalary";
    private String URLMONEY = "cftuserinfo/Cftmoney";
    private String URLUPCITY = "cftregion/indexcftregion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person_two);
        instance = this;
        Intent intent = getIntent();
        id = (String) intent.getSerializableExtra("id");
        // The extra is read as a Serializable and unboxed into a primitive boolean.
        isupdate = (Boolean)intent.getSerializableExtra("isupdate");
        bean = (UpdateworkBean)intent.getSerializableExtra("bean");

        Log.v("text", "isupdate    " + isupdate);
        // Must run after setContentView, because it looks up views in the inflated layout and then
        // reads isupdate and bean set just above.
        findViewById();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addpersontwoback_img:
                finish();
                break;
            // The two job views act as a toggle: the chosen one gets white text on the blue
            // background and the other is reset.
            case R.id.addpersonq_text:
                job = "1";
                addpersonq_text.setTextColor(Color.WHITE);
                addpersonq_text.setBackgroundColor(Color.parseColor("#007efd"));
                addpersonj_text.setTextColor(Color.parseColor("#585858"));
                addpersonj_text.setBackgroundColor(Color.WHITE);
                break;
            case R.id.addpersonj_text:
                job = "2";
                addpersonq_text.setTextColor(Color.parseColor("#585858"));
                addpersonq_text.setBackgroundColor(Color.WHITE);
                addpersonj_text.setTextColor(Color.WHITE);
                addpersonj_text.setBackgroundColor(Color.parseColor("#007efd"));
                break;
            case R.id.addpersonmoneylayout:
                showpopu();
                break;
            case R.id.addpersoncitylayout:
                cityshowpopu();
                break;
            case R.id.addpersontwo_layout:
                // Only cityid and moneyid are checked, because job always has a default. The city
                // popup clears cityid when it is backed out past the top level, so a city picked
                // earlier must be picked again.
                if (cityid != null && moneyid != null) {
                    requestSerivce();
                } else {
                    ToastUtils.showShort("请填写全部");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSerivce() {
        // Posts the step's values. A reply is parsed as LoginBean after passing through
        // Deletenull.delet, and only status 200 moves on to the next step.
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (headbean.getStatus() == 200) {
                    Log.v("text", "sss   " + id);
                    Intent intent = new Intent(AddPerson_twoActivity.this, AddPerson_ThrieActivity.class);
                    intent.putExtra("idtwo", id);
                    intent.putExtra("isupdate",isupdate);
                    // The update flag and bean are passed on unchanged, so the next step can
                    // prefill from them as this one does.
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else {
                    Log.v("text", "没有数据");
                    // On any status other than 200, the server's data field is shown to the user
                    // as the message.
                    ToastUtils.showShort(headbean.getData());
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

    private RequestParams paramsselete() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(AddPerson_twoActivity.this);
        // The user id comes from the app's shared preferences and is null when none has been
        // stored.
        String uid = sp.getString(Cftconstants.UID, null);
        Log.v("text", "cityid   " + cityid + "   job  " + job + "   moneyid  " + moneyid + "  id  " + id);
        params.put("id", id);
        params.put("uid", uid);
        params.put("job", job);
        params.put("money", moneyid);
        params.put("city", cityid);
        return params;
    }

    @Override
    public void findViewById() {
        addpersontwoback_img = (ImageView) findViewById(R.id.addpersontwoback_img);
        addpersontwocity_text = (TextView) findViewById(R.id.addpersontwocity_text);
        addpersonmoneyteo_text = (TextView) findViewById(R.id.addpersonmoneyteo_text);
        addpersonq_text = (TextView) findViewById(R.id.addpersonq_text);
        addpersonj_text = (TextView) findViewById(R.id.addpersonj_text);
        addpersonmoneylayout = (RelativeLayout) findViewById(R.id.addpersonmoneylayout);
        addpersontwo_layout = (RelativeLayout) findViewById(R.id.addpersontwo_layout);
        addpersoncitylayout = (RelativeLayout)findViewById(R.id.addpersoncitylayout);
        addpersonmoneylayout.setOnClickListener(this);
        addpersontwo_layout.setOnClickListener(this);
        addpersoncitylayout.setOnClickListener(this);
        addpersontwoback_img.setOnClickListener(this);
        addpersonq_text.setOnClickListener(this);
        addpersonj_text.setOnClickListener(this);
        addpersoncitylayout.setOnClickListener(this);

        // Both popups are built before the update prefill below. moneyinitMenu also starts the
        // salary fetch here, once per activity creation.
        initcityMenu();
        moneyinitMenu();

        // In update mode the ids and visible texts come from the bean, so the user can submit
        // without reopening either picker.
        if (isupdate) {
            cityid = bean.getCityid();
            moneyid = bean.getMoneyid();
            job = bean.getJob();
            addpersontwocity_text.setText(bean.getCity());
            addpersonmoneyteo_text.setText(bean.getMoney());
            // Any job value other than "1" highlights the second option.
            if(job.equals("1")){
                addpersonq_text.setTextColor(Color.WHITE);
                addpersonq_text.setBackgroundColor(Color.parseColor("#007efd"));
                addpersonj_text.setTextColor(Color.parseColor("#585858"));
                addpersonj_text.setBackgroundColor(Color.WHITE);
            }else{
                addpersonq_text.setTextColor(Color.parseColor("#585858"));
                addpersonq_text.setBackgroundColor(Color.WHITE);
                addpersonj_text.setTextColor(Color.WHITE);
                addpersonj_text.setBackgroundColor(Color.parseColor("#007efd"));
            }
            Log.v("text", "cityid    " + cityid + "  moneyid  " + moneyid + "  job  " + job);
        }
    }

    private void initcityMenu() {
        cityinflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        citylayout = cityinflater.inflate(R.layout.citypopu,null);
        // The popup is as large as its parent in both directions. Disabling clipping lets it be
        // placed partly outside the window bounds by the offset in cityshowpopu.
        citymenu = new PopupWindow(citylayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        citymenu.setTouchable(true);
        citymenu.setOutsideTouchable(true);
        citylayout.setFocusableInTouchMode(true);
        citymenu.getContentView().setFocusableInTouchMode(true);
        citymenu.getContentView().setFocusable(true);
        citymenu.setClippingEnabled(false);
        citymenu.setFocusable(true);

        citylayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean backed = false;
                // The hardware back key closes the popup and resets the drill-down state. The
                // chosen cityid and the city text are kept.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    citymenu.dismiss();
                    parentid = "1";
                    cityupidlist.removeAll(cityupidlist);
                    backed = true;
                }
                return backed;
            }
        });

        citypopulistview = (ListView)citylayout.findViewById(R.id.citypopulistview);
        citypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("text", "int  " + citylist.get(position).getName());
                // A tapped region becomes the next parent to fetch. After two back presses on
                // ["0","A","B"], backint is 3, so the range from 3-3+1=1 to 3 is cleared, leaving
                // ["0"] before the new id is pushed. With backint 1 the range is empty.
                parentid = citylist.get(position).getId();
                // The levels stepped back over leave the stack before the tapped region joins it.
                // cityid is only set when a region without children is reached, so a popup
                // closed midway keeps the city shown.
                cityupidlist.subList(cityupidlist.size() - backint + 1, cityupidlist.size()).clear();
                backint = 1;
                // The tapped id is pushed, so a later back press can return to the list it came
                // from.
                cityupidlist.add(parentid);
                city = citylist.get(position).getName();
                // The fetch runs asynchronously. The update on the next line redraws the list
                // already held; the children get a fresh adapter when the reply arrives.
                cityrequestSerivce();
                adapter.updateListView(citylist);
            }
        });

        RelativeLayout citypopubacklayout = (RelativeLayout)citylayout.findViewById(R.id.citypopubacklayout);
        citypopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step back one level in the region hierarchy, or close when at the top
                backint++;
                // backint is 1 on open and rises before each lookup, so each press reads one entry
                // nearer the front of cityupidlist. With ["0","A","B"], the first press reads
                // index 1 ("A") and the second index 0 ("0"). The third gives -1, which closes the
                // popup and clears the city text, the chosen city and the stack.
                if ((cityupidlist.size() - backint) < 0) {
                    parentid = "1";
                    addpersontwocity_text.setText("");
                    cityid = null;
                    cityupidlist.removeAll(cityupidlist);
                    citymenu.dismiss();
                } else {
                    // The stack entry backint places from the end becomes the parent to refetch.
                    // The stack itself is not popped here; trimming waits for the next tap.
                    parentid = cityupidlist.get(cityupidlist.size() - backint);
                    cityrequestSerivce();
                    adapter.updateListView(citylist);
                }

            }
        });

        TextView resumecitypopuback = (TextView)citylayout.findViewById(R.id.resumecitypopuback);
        resumecitypopuback.setVisibility(View.GONE);
    }

    private void cityshowpopu(){
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // "0" goes on the stack as the bottom entry on every opening, but the first request uses
        // parentid, which is "1" after any earlier close.
        cityupidlist.add("0");
        backint = 1;
        cityrequestSerivce();
        // The popup is anchored to the bottom right of the root layout. Its y offset is the
        // negative top of the visible display frame, which is the status bar height.
        citymenu.showAtLocation(findViewById(R.id.addpersontewmain), Gravity.BOTTOM | Gravity.RIGHT, 0, -statusBarHeight);
    }

    public void cityrequestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLUPCITY, paramsseletecity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                // The reply is cleaned by Deletenull.delet and then parsed by Gson. A status of
                // 200 means the parent has child regions to list.
                CityHeadBean beans = gson.fromJson(Deletenull.delet(content), CityHeadBean.class);
                dismissLoadingDialog();
                // Any status other than 200 is read as "no children": the last tapped region
                // becomes the chosen and shown city and the popup closes. A non-200 reply to the
                // first fetch does the same, with parentid "1" and city still null.
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据" + beans.getData().size());
                    citylist = new ArrayList<CityBean>();
                    citylist = beans.getData();
                    // A new adapter is made for each fetched level instead of reusing the old one.
                    adapter = new CitylistAdapter(citylist, AddPerson_twoActivity.this);
                    citypopulistview.setAdapter(adapter);
                    adapter.updateListView(citylist);
                } else {
                    // No sub-regions left: the selected city is final
                    Log.v("text", "没有数据");
                    addpersontwocity_text.setText(city);
                    // The leaf region's id, which is the last parentid requested, becomes the
                    // chosen city.
                    cityid = parentid;
                    parentid = "1";
                    cityupidlist.removeAll(cityupidlist);
                    citymenu.dismiss();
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

    private RequestParams paramsseletecity() {
        Log.v("text", "text    " + parentid);
        RequestParams params = new RequestParams();
        // The region endpoint takes only the parent id. Which level is returned depends entirely
        // on parentid at the time of the call.
        params.put("parent_id", parentid);
        return params;
    }

    private void moneyinitMenu() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.moneypopu, null);
        // Built the same way as the city popup: full screen, focusable so it receives key events,
        // and unclipped.
        menu = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menu.setTouchable(true);
        menu.setOutsideTouchable(true);
        layout.setFocusableInTouchMode(true);
        menu.getContentView().setFocusableInTouchMode(true);
        menu.getContentView().setFocusable(true);
        menu.setClippingEnabled(false);
        menu.setFocusable(true);

        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean backed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Unlike the city popup, closing here leaves no state to reset; the previous
                    // salary choice stays.
                    menu.dismiss();
                    backed = true;
                }
                return backed;
            }
        });

        moneypopulistview = (ListView) layout.findViewById(R.id.moneypopulistview);
        RelativeLayout moneypopubacklayout = (RelativeLayout) layout.findViewById(R.id.moneypopubacklayout);
        moneypopubacklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-popup back control only closes the popup, because the salary list is
                // flat.
                menu.dismiss();
            }
        });

        // Fetched once during setup, so reopening the popup shows the same list without another
        // request.
        moneyrequestSerivce();

        moneypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("text", "int  " + position);
                // moneylist is only filled after a successful salary reply, which is also when
                // rows first exist to tap.
                money = moneylist.get(position).getMoney();
                // The id is what submission sends; the money text is only displayed.
                moneyid = moneylist.get(position).getId();
                addpersonmoneyteo_text.setText(money);
                menu.dismiss();
            }
        });
    }

    private void showpopu() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // Uses the same anchor and status-bar offset as cityshowpopu.
        menu.showAtLocation(findViewById(R.id.addpersontewmain), Gravity.BOTTOM | Gravity.RIGHT, 0, -statusBarHeight);
    }

    public void moneyrequestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLMONEY, paramsmoney(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                MoneyHeadBean beans = gson.fromJson(Deletenull.delet(content), MoneyHeadBean.class);
                dismissLoadingDialog();
                // On a status other than 200, moneylist and the adapter are left as they were, so
                // the popup shows no rows.
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据" + beans.getData().size());
                    moneylist = new ArrayList<MoneyBean>();
                    moneylist = beans.getData();
                    moneydapter = new MoneyAdapter(moneylist, AddPerson_twoActivity.this);
                    moneypopulistview.setAdapter(moneydapter);
                } else {
                    Log.v("text", "没有数据");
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

    private RequestParams paramsmoney() {
        // The salary endpoint is called with no parameters.
        RequestParams params = new RequestParams();
        return params;
    }
}
