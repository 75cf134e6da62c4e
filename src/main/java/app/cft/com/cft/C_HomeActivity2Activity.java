/*
 * Shows an index list fetched page by page from the server, with filters for salary, experience,
 * education, job type and region. onCreateView builds the views and fills the list either from a
 * cached response body or from selectrequestSerivce1. The list request reads shared fields (page,
 * money, exp, edu, name, cityid), and parsedata and the Handler use adapterbool and notLoadingMore
 * to decide whether a reply replaces the list or is appended to it. Two popups feed those fields:
 * a full-screen menu that drills through industry and region levels using a stack of ids, and a
 * drop-down that lists salary, experience or education choices. A separate request fills the
 * banner with a count for the stored uid.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.adapter.CitylistAdapter;
import app.cft.com.adapter.F_homeAdapter;
import app.cft.com.adapter.HomescreenAdapter;
import app.cft.com.adapter.HomescreenexpAdapter;
import app.cft.com.adapter.HomescreenmoneyAdapter;
import app.cft.com.adapter.IndustryAdapter;
import app.cft.com.base.BaseFragment;
import app.cft.com.bean.CityBean;
import app.cft.com.bean.CityHeadBean;
import app.cft.com.bean.EducationBean;
import app.cft.com.bean.EducationHeadBean;
import app.cft.com.bean.ExpBean;
import app.cft.com.bean.ExpHeadBean;
import app.cft.com.bean.FHomeBean;
import app.cft.com.bean.FHomeHeadBean;
import app.cft.com.bean.IndustryBean;
import app.cft.com.bean.IndustryHeadBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.MoneyBean;
import app.cft.com.bean.MoneyHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.custom.CustomListView.OnLoadMoreListener;
import app.cft.com.custom.CustomListView.OnRefreshListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.IsRegster;
import app.cft.com.tool.Json;
import app.cft.com.tool.SharedPreferenceUtils;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Implements OnClickListener so that one onClick switch handles the search icon, the three
 * drop-down filter buttons and the filter-menu button, all registered in findViewById.
 */
public class C_HomeActivity2Activity extends BaseFragment implements OnClickListener{

    private LayoutInflater inflater;
    private View view,downlayout;
    /**
     * Last parsed index response. It is written both by the network callback in
     * selectrequestSerivce1 and by readLocalData, and only its status and data list are read.
     */
    private FHomeHeadBean beans;
    private F_homeAdapter adapter;
    private ListView homeshailistview;
    private LinearLayout fhomegonggao,f_home_shaixuan_layout,homeedupopulayout,homemoneypopulayout,homeexppopulayout,linear,linearlayout2,poplayou1,c_examplayout;
    private CustomListView phomelistview;
    private HomescreenAdapter eduadapter;
    private HomescreenmoneyAdapter moneyadapter;
    private HomescreenexpAdapter expadapter;
    private LayoutInflater downinflater;
    private TextView home_shaixuanmoney_text,home_shaixuanexp_text,home_shaixuanedu_text,phomepopucitytext,phomepopuindustrytext,chomegonggaotext;
    private CitylistAdapter cityadapter;
    private ArrayList<CityBean> cityarraylist;
    private ArrayList<IndustryBean> industryarraylist;
    /**
     * name is sent as the "function" request parameter and holds the id of the picked job-type
     * row, not a display name. functionname holds the label for that row.
     */
    private String id,name;
    private View layout;
    /**
     * menu is the full-screen job-type and region popup. downmenu is the drop-down for salary,
     * experience or education. Both are rebuilt from scratch each time initMenu or salaryMenu
     * runs.
     */
    private PopupWindow menu,downmenu;
    /**
     * Screen y of the top of tiajialayout2, set in salaryMenu and used to size the drop-down so
     * that it reaches the bottom of the screen.
     */
    private int y;
    private String city,functionname;
    private ImageView tiajialayout2,personal_homesearch,iv_activity_c_home_activity2_loading;
    private LinearLayout ll_activity_c_home_activity2_loading;
    /**
     * Preference key under which a raw index response body is cached for readLocalData.
     */
    private String SHOUYEGONGSI ="shouyegongsi";
    private  int sumpage;

    private IsRegster isregist = new IsRegster();
    /**
     * Cleared only by onLoadMore and set back to true at the end of every handleMessage, so it
     * covers a single response.
     */
    private Boolean notLoadingMore = true;

    private IndustryAdapter industryadapter;
    /**
     * Each message carries no data. Its arrival alone makes the loading overlay give way to the
     * list, whichever path sent it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            ll_activity_c_home_activity2_loading.setVisibility(View.GONE);
            phomelistview.setVisibility(View.VISIBLE);
            // A load-more sets notLoadingMore to false, so the handler leaves the adapter alone and
            // parsedata's appended rows stay put. A refresh or filter change leaves it true, so
            // the adapter is rebuilt over arraylist.
            if (notLoadingMore && arraylist.size() > 0){
                adapter.updateListView(arraylist);
                Log.v("text","arraylist    "+arraylist.size());
                adapter = new F_homeAdapter(arraylist,getActivity());
                phomelistview.setAdapter(adapter);
            }
            notLoadingMore = true;
        }
    };
    /**
     * Backing list for the main adapter. A tapped row at list position p is read from index p-1,
     * so the order here must match what the adapter shows.
     */
    private ArrayList<FHomeBean> arraylist = new ArrayList<FHomeBean>();
    /**
     * Chooses which of the three choice lists salaryMenu binds and its item listener reads: 1
     * salary, 2 experience, 3 education. Each request method sets it just before calling
     * salaryMenu.
     */
    private int popuid = 1;
    private ArrayList<MoneyBean> moneyarraylist = new ArrayList<MoneyBean>();
    private ArrayList<EducationBean> eduarraylist = new ArrayList<EducationBean>();
    private ArrayList<ExpBean> exparraylist = new ArrayList<ExpBean>();
    /**
     * How many levels back the next back tap in the menu goes, counted from the end of
     * industryupidlist. It resets to 1 whenever a drill starts or the stack is reseeded.
     */
    private int backint =1;
    /**
     * Stack of ids for the levels visited in the menu: industry keys while shaixuanid is 2, region
     * parent ids while it is 3. The industry button seeds it with "0"; every other reset seeds it
     * with "1".
     */
    private ArrayList<String> industryupidlist = new ArrayList<String>();
    private String cityname = "";
    /**
     * Region names kept parallel to industryupidlist, so the same index gives a region's id and
     * its name when stepping back.
     */
    private ArrayList<String> citynamearraylist = new ArrayList<String>();
    /**
     * Which sub-list the menu currently shows: 2 for job types, 3 for regions. The branches for 1
     * are empty.
     */
    private int shaixuanid = 0;

    /**
     * Relative endpoints, each appended to Cftconstants.PREFIX when posted.
     */
    private String NEWSELECT = "cftuserinfo/usernewcount";
    private String URLSELECTE="cftcompony/index";
    private String URLSELECTEMONEY = "cftuserinfo/Cftmoney";
    private String URLSELECTEEDU = "cftcomponyjob/cfteducation";
    private String URLSELECTEEXP = "cftcomponyjob/cftseniority";
    private String URLSELECTEINDUEST = "cftjobclass";
    private String URLUPCITY = "cftregion/indexcftregion";
    /**
     * Salary, experience and education filter ids sent with the list request. An empty string
     * means no filter, which is also the id given to each 不选择 row.
     */
    private String money = "";
    private String exp = "";
    private String edu = "";
    /**
     * Region id sent as the "city" parameter. A pick in the region list sets it, and a back step
     * or the clear button rewrites it.
     */
    private String cityid = "";
    /**
     * parent_id for the region request. "1" is the root level that every reset restores.
     */
    private String parentid = "1";
    /**
     * keyid for the job-type request. "0" is the root level restored on close and reset.
     */
    private String keyid = "0";
    /**
     * 1-based page number sent with the list request. Load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int page = 1;
    /**
     * true means the next reply replaces the list (first page, refresh, new filter). false means
     * it is appended (load-more).
     */
    private boolean adapterbool = true;
    /**
     * true while a salary, experience or education choice other than 不选择 was the most recent pick.
     * An empty reply then also empties the shown list through parsedata(null).
     */
    private boolean isshaixun = false;
    /**
     * true after a job-type pick and false after a back step or cancel. When the job-type request
     * finds no deeper level, this decides whether the picked label is kept or cleared.
     */
    private boolean industryidshow =true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment framework attaches
        // the returned view itself.
        view = inflater.inflate(R.layout.activity_c__home_activity2, container,false);
        findViewById();
        // A new view starts from the first page, unfiltered as its labels show, and replaces the
        // list.
        page = 1;
        adapterbool = true;
        money = "";
        exp = "";
        edu = "";
        isshaixun = false;
        // When the stored value for SHOUYEGONGSI is a single space the list is fetched from the
        // network; any other stored value is parsed as a cached response.
        if (SharedPreferenceUtils.getUserInfo(getContext(), SHOUYEGONGSI).equals(" ")){
            selectrequestSerivce1();
        }else{

            readLocalData();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read from the app's own preferences. A null or empty token sends the user
        // to Register_two_Activity with a prompt, but this fragment still goes on to refresh its
        // banner.
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        sp.edit();
        String token =  sp.getString(Cftconstants.TOKEN, "");
        Log.v("text","判断token1111111111111111   ");
        if(token == null||token.equals("")){
            Log.v("text","判断token11111111111111111111111");
            Intent intent = new Intent(getActivity(),Register_two_Activity.class);
            startActivity(intent);
            ToastUtils.showShort("请完善信息!");
        }

        // Refreshes the banner count every time the fragment comes to the front.
        newrequestSerivce();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Also requests the banner count at creation. The reply writes into chomegonggaotext,
        // which is only assigned once findViewById has run in onCreateView.
        newrequestSerivce();
    }

    /**
     * Binds the views, wires the list's tap, refresh and load-more listeners, seeds the menu
     * stacks, and builds the first menu. It must run before any request whose reply touches these
     * fields.
     */
    public void findViewById(){
        tiajialayout2 = (ImageView) view.findViewById(R.id.tiajialayout2);
        home_shaixuanmoney_text = (TextView) view.findViewById(R.id.home_shaixuanmoney_text);
        home_shaixuanexp_text = (TextView) view.findViewById(R.id.home_shaixuanexp_text);
        home_shaixuanedu_text = (TextView) view.findViewById(R.id.home_shaixuanedu_text);
        chomegonggaotext = (TextView) view.findViewById(R.id.chomegonggaotext);
        personal_homesearch = (ImageView) view.findViewById(R.id.f_home_sousuo);
        f_home_shaixuan_layout = (LinearLayout) view.findViewById(R.id.f_home_shaixuan_layout);
        fhomegonggao = (LinearLayout) view.findViewById(R.id.fhomegonggao);
        homemoneypopulayout = (LinearLayout) view.findViewById(R.id.xuanze_xinshui);
        homeexppopulayout = (LinearLayout) view.findViewById(R.id.xuanze_jingyan);
        homeedupopulayout = (LinearLayout) view.findViewById(R.id.xuanze_xueli);
        homeedupopulayout.setOnClickListener(this);
        homemoneypopulayout.setOnClickListener(this);
        homeexppopulayout.setOnClickListener(this);
        f_home_shaixuan_layout.setOnClickListener(this);
        personal_homesearch.setOnClickListener(this);

        phomelistview = (CustomListView) view.findViewById(R.id.f_phomelistview);

        ll_activity_c_home_activity2_loading = (LinearLayout)view.findViewById(R.id.ll_activity_c_home_activity2_loading);
        iv_activity_c_home_activity2_loading = (ImageView)view.findViewById(R.id.iv_activity_c_home_activity2_loading);
        // The loading image's background is cast to AnimationDrawable and started here; it keeps
        // running until the overlay is hidden by the Handler or by readLocalData.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_activity_c_home_activity2_loading.getBackground();
        animationDrawable.start();
        phomelistview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Log.v("text","穿之前"+arraylist.get(arg2-1).getInfo().getId());
                // The list reports positions one higher than the backing index, so list position 1
                // reads arraylist.get(0). The row's info id and its goodness value are passed to
                // C_PersonResumeActivity as extras.
                int id = arraylist.get(arg2-1).getInfo().getId();
                Intent intent = new Intent(getActivity(),C_PersonResumeActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("goodness", arraylist.get(arg2-1).getGoodness());
                startActivity(intent);
            }
        });

        // Pull-to-refresh goes back to page 1 in replace mode and re-enables load-more, which an
        // earlier empty page may have turned off.
        phomelistview.setOnRefreshListener(new OnRefreshListener(){

            @Override
            public void onRefresh() {
                page = 1;
                adapterbool = true;
                phomelistview.setCanLoadMore(true);
                selectrequestSerivce1();
            }

        });
        // 加载更多监听
        phomelistview.setOnLoadListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more keeps the current list and asks for the next page; notLoadingMore false
                // tells the handler not to swap the adapter under the appended rows.
                adapterbool = false;
                page ++;
                notLoadingMore = false;
                selectrequestSerivce1();
            }
        });

        // Seeds both menu stacks with their root entries before initMenu builds the menu that
        // reads them.
        industryupidlist.add("1");
        citynamearraylist.add("");
        initMenu();
    }





    // 选择职位
    private void selectrequestSerivce1() {
        // Fetches one page of the index list with the current filters. A 200 reply to the first
        // page with no filter is cached under SHOUYEGONGSI before it is parsed, so the next
        // onCreateView reads the last such body fetched.
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTE, paramsadd11(), new AsyncHttpResponseHandler() {
            // Runs for any reply that reaches the client. The status inside the JSON body decides
            // which branch runs.
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (page == 1 && (money + exp + edu + cityid).equals("") && (name == null || name.equals(""))
                        && Json.readStatus(Deletenull.delet(content)) == 200)
                    SharedPreferenceUtils.saveUserInfo(getContext(), SHOUYEGONGSI, content);
                Log.v("text","企业首页上传参数     "+paramsadd11().toString());
                dismissLoadingDialog();
                Log.v("text","企业首页接口    "+String.valueOf(paramsadd11()));
                Log.v("text","企业首页内容    "+content);
                Gson gson = new Gson();
                beans = gson.fromJson(Deletenull.delet(content), FHomeHeadBean.class);
                dismissLoadingDialog();
                // The message is only queued, so handleMessage runs after this callback has
                // returned, once parsedata has already run.
                Message msg = new Message();
                handler.sendMessage(msg);
                // Status 200 with rows goes to parsedata. Status 200 with no rows, and any other
                // status, both turn load-more off.
                if (beans.getStatus() == 200) {
                    Log.v("text","有数据  .getData().size()    "+beans.getData().size());
                    // An empty page disables load-more, so scrolling stops asking for page + 1. A
                    // filtered search (isshaixun) also empties the current list.
                    if(beans.getData().size()==0||beans.getData().equals(null)){
                        Log.v("text","数据有空的的的额的额的的    "+isshaixun);
                        if (isshaixun == true){
                            parsedata(null);
                        }
                        ToastUtils.showShort("没有数据");
                        // An adapter is created over the current list only if none exists yet, so
                        // the list view always has one to show.
                        if (adapter == null){
                            adapter = new F_homeAdapter(arraylist,getActivity());
                            phomelistview.setAdapter(adapter);
                        }

                        phomelistview.setLongClickable(false);
                        phomelistview.setCanLoadMore(false);
                    }else{
                        System.out.println("跳过========================>直接执行");
                        // Ends the pull-to-refresh spinner before the new rows are bound.
                        phomelistview.onRefreshComplete();
                        Log.v("text","成功   beans.getData().size()  "+beans.getData().size());
                        parsedata(beans.getData());
                    }


                }else{
                    // A non-200 status makes the adapter show null. arraylist itself is left as it
                    // was, and load-more is turned off until a refresh or a new filter turns it on
                    // again.
                    if (adapter == null){
                        adapter = new F_homeAdapter(arraylist,getActivity());
                        phomelistview.setAdapter(adapter);
                    }
                    adapter.updateListView(null);
                    Log.v("text","没有数据");
                    phomelistview.onLoadMoreComplete();
                    phomelistview.setLongClickable(false);
                    phomelistview.setCanLoadMore(false);
                    phomelistview.isCanLoadMore();
                    ToastUtils.showShort("没有职位");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text","error    "+error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
                // The handler hides the loading overlay and shows the list; both spinners end, and
                // a failed load-more asks for the same page next time.
                handler.sendMessage(new Message());
                phomelistview.onRefreshComplete();
                phomelistview.onLoadMoreComplete();
                if (adapterbool == false){
                    page --;
                }

            }

        });
    }

    /**
     * Builds the index request from the shared filter fields. For example, page 3 with only exp
     * set sends page "3", that exp id, empty money, edu and city, the current function value and
     * the stored uid.
     */
    private RequestParams paramsadd11() {
        RequestParams params = new RequestParams();
        Log.v("text","name    "+name+"  cityid  "+cityid+"   page  "+Integer.toString(page));
        params.put("page", Integer.toString(page));
        params.put("money",money );
        params.put("exp",exp );
        params.put("edu",edu );
        params.put("function",name);
        params.put("city",cityid );
        // The uid comes from the app's preferences with null as the default when none is stored.
        params.put("uid", Until.getSharedPreferences(getActivity()).getString(Cftconstants.UID, null));

        return params;

    }
    /**
     * Merges one page of rows into the list. A non-null page that is empty changes nothing, and a
     * null page clears or re-shows the list depending on adapterbool.
     */
    private void parsedata(ArrayList<FHomeBean> mArrayList) {
        if (mArrayList!=null) {
            if (!mArrayList.isEmpty() && mArrayList.size() > 0) {
                // Replace mode takes the reply's own list object as arraylist and binds a fresh
                // adapter to it, so later appends grow that same list.
                if (adapterbool == true) {
                    Log.v("text","list添加内容");
                    arraylist = mArrayList;
                    adapter = new F_homeAdapter(arraylist,getActivity());
                    phomelistview.setAdapter(adapter);
                }else{
                    // Append mode adds rows only while the list still allows load-more. If it does
                    // not, the page's rows are dropped and the load-more footer is not completed
                    // here.
                    if (phomelistview.isCanLoadMore() == true){
                        Log.v("test","进去是否加载更多");

                        arraylist.addAll(mArrayList);
                        Log.v("test","刷新list长度："+arraylist.size());
                        adapter.updateListView(arraylist);
                        phomelistview.onLoadMoreComplete();
                    }
                }
            }
        }else{
            // In replace mode a null page swaps in a new empty list. In append mode the list
            // already shown is pushed to the adapter again.
            if (adapterbool == true){
                arraylist = new ArrayList<FHomeBean>();
                adapter.updateListView(arraylist);

            }else{
                adapter.updateListView(arraylist);
            }

        }
    }
    /**
     * Parses the cached response body through the same branches as a network reply. It hides the
     * overlay directly because no request is in flight.
     */
    private void readLocalData() {

        ll_activity_c_home_activity2_loading.setVisibility(View.GONE);
        phomelistview.setVisibility(View.VISIBLE);
        String tempContent = SharedPreferenceUtils.getUserInfo(getContext(), SHOUYEGONGSI);
        Gson gson = new Gson();
        beans = gson.fromJson(Deletenull.delet(tempContent), FHomeHeadBean.class);
        dismissLoadingDialog();
        Message msg = new Message();
        handler.sendMessage(msg);
        // The status stored in the cached body decides the branch, just as it would for a live
        // reply.
        if (beans.getStatus() == 200) {
            Log.v("text", "有数据  .getData().size()    " + beans.getData().size());
            if (beans.getData().size() == 0 || beans.getData().equals(null)) {
                Log.v("text", "数据有空的的的额的额的的    " + isshaixun);
                if (isshaixun == true) {
                    parsedata(null);
                }
                ToastUtils.showShort("没有数据");
                if (adapter == null) {
                    adapter = new F_homeAdapter(arraylist, getActivity());
                    phomelistview.setAdapter(adapter);
                }

                phomelistview.setLongClickable(false);
                phomelistview.setCanLoadMore(false);
            } else {
                System.out.println("跳过========================>直接执行");
                phomelistview.onRefreshComplete();
                Log.v("text", "成功   beans.getData().size()  " + beans.getData().size());
                parsedata(beans.getData());
            }
        } else {
            if (adapter == null) {
                adapter = new F_homeAdapter(arraylist, getActivity());
                phomelistview.setAdapter(adapter);
            }
            adapter.updateListView(null);
            Log.v("text", "没有数据");
            phomelistview.onLoadMoreComplete();
            phomelistview.setLongClickable(false);
            phomelistview.setCanLoadMore(false);
            phomelistview.isCanLoadMore();
            ToastUtils.showShort("没有职位");
        }
    }
    /**
     * Inflates the full-screen filter menu and wires its controls. It runs from findViewById and
     * again on every tap of the filter button, and each run replaces menu, layout and the view
     * fields it assigns.
     */
    private void initMenu() {
        inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        layout = inflater.inflate(R.layout.home_popuwindou, null);
        // 创建PopupWindow对象
        menu = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Outside touches and focus are enabled so that the content view can receive the back key
        // that the key listener below handles.
        menu.setTouchable(true);
        // 设置点击menu以外其他地方以及返回键退出
        menu.setOutsideTouchable(true);

        layout.setFocusableInTouchMode(true);
        menu.getContentView().setFocusableInTouchMode(true);
        menu.getContentView().setFocusable(true);
        menu.setClippingEnabled(false);
        menu.setFocusable(true);
        // The back key closes the menu and restores both roots and both stacks to their "1" and ""
        // seeds. It does not touch the chosen filters.
        layout.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    menu.dismiss();
                    keyid = "0";
                    parentid = "1";
                    industryupidlist.removeAll(industryupidlist);
                    citynamearraylist.removeAll(citynamearraylist);
                    industryupidlist.add("1");
                    citynamearraylist.add("");
                    return true;
                }
                return false;
            }
        });
        // One list view serves both job types and regions; the adapter bound to it decides which.
        homeshailistview = (ListView) layout.findViewById(R.id.homeshailistview);
        RelativeLayout industrypopubacklayout = (RelativeLayout) layout.findViewById(R.id.industrypopubacklayout);
        RelativeLayout homeshaicitylayout = (RelativeLayout) layout.findViewById(R.id.homeshaicitylayout);
        RelativeLayout homeshaiindustrylayout = (RelativeLayout) layout.findViewById(R.id.homeshaiindustrylayout);
        final TextView homepopulistmiss = (TextView) layout.findViewById(R.id.homepopulistmiss);
        linear = (LinearLayout) layout.findViewById(R.id.linearlayout);
        linearlayout2 = (LinearLayout) layout.findViewById(R.id.linearlayout2);
        RelativeLayout clearnhomeshailayout = (RelativeLayout) layout.findViewById(R.id.clearnhomeshailayout);
        poplayou1 = (LinearLayout) layout.findViewById(R.id.poplayou1);
        // The main panel slides in from the right each time the menu is rebuilt.
        linear.startAnimation(inFromRightAnimation());

        TextView shaixuanpopuback = (TextView) layout.findViewById(R.id.shaixuanpopuback);
        final TextView phomepoputitletext = (TextView) layout.findViewById(R.id.phomepoputitletext);
        phomepopucitytext =(TextView) layout.findViewById(R.id.phomepopucitytext);
        phomepopuindustrytext = (TextView) layout.findViewById(R.id.phomepopuindustrytext);
        TextView phomepopusuretext = (TextView) layout.findViewById(R.id.phomepopusuretext);
        // The summary rows show the region and job type last chosen, carried over from earlier
        // menus.
        phomepopucitytext.setText(cityname);
        phomepopuindustrytext.setText(functionname);

        // Opens the job-type level: it resets the stacks, fetches the level for the current keyid,
        // slides the main panel out and the sub-list in.
        homeshaiindustrylayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                industryupidlist.removeAll(industryupidlist);
                citynamearraylist.removeAll(citynamearraylist);
                // The industry stack is seeded with root key "0" and the city stack with root
                // parent "1". Back navigation returns to index 0 of this seed, counting its steps
                // from 1 again.
                industryupidlist.add("0");
                citynamearraylist.add("");
                backint = 1;

                homepopulistmiss.setText("");
                // The request is asynchronous, so the adapter set a few lines below shows the
                // job-type list already held until the reply replaces it.
                selectindustryrequestSerivce();
                shaixuanid = 2;
                linear.startAnimation(outToLeftAnimation(poplayou1));
                linearlayout2.setVisibility(View.VISIBLE);
                linearlayout2.startAnimation(inFromRightAnimation());
                industryadapter = new IndustryAdapter(industryarraylist,getActivity());
                homeshailistview.setAdapter(industryadapter);
                phomepoputitletext.setText("职位类型");
            }
        });

        // Opens the region level in the same way, starting from the current parentid with the
        // stacks seeded to "1".
        homeshaicitylayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                industryupidlist.removeAll(industryupidlist);
                citynamearraylist.removeAll(citynamearraylist);
                industryupidlist.add("1");
                citynamearraylist.add("");
                backint = 1;
                homepopulistmiss.setText("确定");
                cityrequestSerivce();
                shaixuanid = 3;
                linear.startAnimation(outToLeftAnimation(poplayou1));
                linearlayout2.setVisibility(View.VISIBLE);
                linearlayout2.startAnimation(inFromRightAnimation());
                cityadapter = new CitylistAdapter(cityarraylist,getActivity());
                homeshailistview.setAdapter(cityadapter);
                phomepoputitletext.setText("地区");

            }
        });
        // A tap drills one level deeper: the tapped id is pushed on the stack and its child level
        // is requested. When the server returns no child level, the request's non-200 branch
        // closes the sub-list and keeps the pick.
        homeshailistview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("text","keyid   "+keyid);
                Log.v("text","industryupidlist上级kid    "+industryupidlist.size());
                if (shaixuanid == 1){
                    // 1   薪水
                }else if (shaixuanid == 2){
                    // 筛选职位
                    industryidshow = true;
                    // keyid and name both get the tapped row's id, so the deepest job type reached
                    // becomes the "function" filter.
                    keyid = industryarraylist.get(position).getId();
                    name = industryarraylist.get(position).getId();
                    functionname = industryarraylist.get(position).getName();
                    industryupidlist.add(keyid);
                    selectindustryrequestSerivce();
                }else if(shaixuanid == 3){
                    //  城市
                    parentid = cityarraylist.get(position).getId();
                    // A region pick sets parentid, cityid and both name fields from the same row,
                    // then pushes its id and name on the parallel stacks.
                    cityid = cityarraylist.get(position).getId();
                    city = cityarraylist.get(position).getName();
                    cityname = cityarraylist.get(position).getName();
                    Log.v("text","cityid  "+cityid);
                    industryupidlist.add(parentid);
                    citynamearraylist.add(city);
                    cityrequestSerivce();
                }
            }
        });

        // Steps back one level by reading the stack backwards from its end. For example, with the
        // stack ["0","A","B"] and backint 1, the first tap sets backint to 2 and reads index 1
        // ("A"); the next reads index 0 ("0"); the third gives 3-4 < 0, which resets everything
        // and closes the sub-list.
        industrypopubacklayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                industryidshow = false;
                backint++;
                Log.v("text","industryupidlist上级    "+industryupidlist.size()+"  backint  "+backint);
                // Going back past the root also clears the job-type filter and its label field,
                // then shows the main panel again.
                if(industryupidlist.size()-backint < 0 ){
                    keyid = "0";
                    backint = 1;
                    industryupidlist.removeAll(industryupidlist);
                    citynamearraylist.removeAll(citynamearraylist);
                    industryupidlist.add("1");
                    citynamearraylist.add("");

                    name = "";
                    functionname = "";
                    linearlayout2.setVisibility(View.GONE);
                    linear.setVisibility(View.VISIBLE);
                    poplayou1.setVisibility(View.VISIBLE);
                }else{
                    if (shaixuanid == 1){
                        // 1  薪水
                    }else if (shaixuanid == 2){
                        keyid = industryupidlist.get(industryupidlist.size()-backint);
                        selectindustryrequestSerivce();
                        // The request is still in flight here, so this refreshes the adapter with
                        // the level already held, and the reply later binds a new adapter.
                        industryadapter.updateListView(industryarraylist);
                    }else if(shaixuanid == 3){
                        // The region id and name at the same backward index are read together, and
                        // cityid follows the parent, so the filter widens to the enclosing region.
                        parentid = industryupidlist.get(industryupidlist.size()-backint);
                        cityname = citynamearraylist.get(citynamearraylist.size()-backint);
                        Log.v("text","parentid   "+parentid);
                        cityid = parentid;
                        cityrequestSerivce();
                        cityadapter.updateListView(cityarraylist);
                    }
                }


            }
        });
        // Closes the menu and resets both roots, without reloading the list or changing any chosen
        // filter.
        shaixuanpopuback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dismiss();
                keyid = "0";
                parentid = "1";
            }
        });

        // Clears the job-type and region filters and reloads from page 1 in replace mode. Salary,
        // experience and education filters are kept.
        clearnhomeshailayout.setOnClickListener(new OnClickListener() {
            // 清除
            @Override
            public void onClick(View v) {

                name = "";
                cityid = "";
                city = "";
                cityname = "";
                functionname = "";
                menu.dismiss();
                adapterbool = true;
                phomelistview.setCanLoadMore(true);
                page = 1;
                selectrequestSerivce1();
            }
        });
        // Applies the current filters from page 1 with a fresh adapter, then resets the
        // navigation roots.
        phomepopusuretext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Roots are reset after the menu closes so that the next drill starts from the top
                // level.
                menu.dismiss();
                keyid = "0";
                parentid = "1";
                adapterbool = true;
                phomelistview.setCanLoadMore(true);
                page = 1;
                selectrequestSerivce1();
            }
        });
        TextView btn2 = (TextView) layout.findViewById(R.id.btn2);
        // Slides the sub-list out, hides poplayou1 when the slide ends, and slides the main panel
        // back in.
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearlayout2.startAnimation(outToLeftAnimation(poplayou1));
                linear.startAnimation(inFromRightAnimation());
            }
        });
        // The label depends on shaixuanid from the previous menu session, because a fresh menu has
        // not yet chosen a mode. Each mode button then sets its own label.
        if (shaixuanid ==2){
            homepopulistmiss.setText("取消");
        }else{
            homepopulistmiss.setText("确定");
        }


        // Closes the sub-list. In job-type mode it also drops the job-type filter; in region mode
        // it keeps cityid and only shows the current region name.
        homepopulistmiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearlayout2.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                poplayou1.setVisibility(View.VISIBLE);
                industryidshow = false;
                if(shaixuanid == 2){
                    phomepopuindustrytext.setText("");
                    keyid = "0";
                    name = "";
                    functionname = "";

                }else{
                    phomepopucitytext.setText(cityname);

                }
                parentid = "1";
                keyid = "0";
            }
        });

    }
    /**
     * frame.top of the visible display frame is the space taken at the top of the window. The menu
     * is placed at the bottom-right of the activity's f_homeman view and raised by that amount.
     */
    private void show() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        menu.showAtLocation(getActivity().findViewById(R.id.f_homeman), Gravity.BOTTOM| Gravity.RIGHT, 0, -statusBarHeight);
    }


    /**
     * Loads the job-type level for the current keyid. A 200 reply binds it to the shared list
     * view; any other status is treated as having no deeper level.
     */
    private void selectindustryrequestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTEINDUEST, selectindustryparams(), new AsyncHttpResponseHandler() {
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
                dismissLoadingDialog();
                IndustryHeadBean industryybeans = gson.fromJson(Deletenull.delet(content), IndustryHeadBean.class);
                // The new list replaces industryarraylist, so the taps that follow index into the
                // level just shown.
                if (industryybeans.getStatus() == 200) {
                    industryarraylist = new ArrayList<IndustryBean>();
                    industryarraylist = industryybeans.getData();
                    industryadapter = new IndustryAdapter(industryarraylist,getActivity());
                    homeshailistview.setAdapter(industryadapter);
                    Log.v("text","industryarraylist有数据"+industryarraylist.size());
                    industryadapter.updateListView(industryarraylist);
                }else{
                    // With no deeper level the stacks go back to the "1" seed and the sub-list
                    // closes.
                    industryupidlist.removeAll(industryupidlist);
                    citynamearraylist.removeAll(citynamearraylist);
                    industryupidlist.add("1");
                    citynamearraylist.add("");
                    keyid = "0";
                    backint = 1;
                    linearlayout2.setVisibility(View.GONE);
                    poplayou1.setVisibility(View.VISIBLE);
                    // After a pick the chosen job type stays as the filter label. After a back
                    // step or cancel the job-type filter is cleared.
                    if (industryidshow == true){
                        phomepopuindustrytext.setText(functionname);
                    }else{
                        phomepopuindustrytext.setText("");
                        name = "";
                        functionname = "";
                    }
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
     * Only keyid is sent, so the server returns the children of that key.
     */
    private RequestParams selectindustryparams() {
        RequestParams params = new RequestParams();
        params.put("keyid",keyid);
        return params;
    }


    /**
     * The three filter buttons each fetch their choice list first; the drop-down is built only
     * once that reply arrives. The filter button rebuilds the menu before showing it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.f_home_sousuo:
                // 搜索
                Intent intent = new Intent(getActivity(),F_Home_SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.xuanze_xinshui:// 薪水
                selectmoneyrequestSerivce();
                break;
            case R.id.xuanze_jingyan: // 经验
                selectexprequestSerivce();
                break;
            case R.id.xuanze_xueli: // 学历
                selectedurequestSerivce();
                break;
            case R.id.f_home_shaixuan_layout:// 筛选
                initMenu();
                show();
                break;

        }

    }
    // 移动动画
    protected Animation inFromRightAnimation() {
        // Starts one full parent width to the right and ends in place over 300 ms, accelerating as
        // it goes.
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(300);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        inFromRight.cancel();
        inFromRight.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.v("text", "移动结束");
            }
        });
        return inFromRight;
    }

    /**
     * Moves the animated view one parent width to the left. The view passed in, which may not be
     * the animated one, is set to GONE when the slide ends.
     */
    protected Animation outToLeftAnimation(final View view) {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        outtoLeft.cancel();
        outtoLeft.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding happens only at the end, so the panel stays visible while it slides out.
                view.setVisibility(View.GONE);
                Log.v("text", "移动2结束");
            }
        });
        return outtoLeft;
    }
    /**
     * Moves the view up by one parent height over 300 ms. Its end listener only logs and leaves
     * visibility as it is.
     */
    protected Animation outToTopAnimation(final View view) {
        Animation outtotop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtotop.setDuration(300);
        outtotop.setInterpolator(new AccelerateInterpolator());
        outtotop.cancel();
        outtotop.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.v("text", "移动2结束");
            }
        });
        return outtotop;
    }

    // 筛选
    private void salaryMenu() {
        // Builds the drop-down for whichever list popuid selects. Its height is the screen height
        // minus the anchor's top y, for example 1920 - 300 = 1620 pixels.
        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int[] location = new int[2];
        tiajialayout2.getLocationOnScreen(location);
        int x = location[0];
        y = location[1];
        downinflater = (LayoutInflater) getActivity().getSystemService(
                getActivity().LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        downlayout = downinflater.inflate(R.layout.home_salary_popuwindow, null);
        // 创建PopupWindow对象
        downmenu = new PopupWindow(downlayout,
                LayoutParams.MATCH_PARENT,  height-y);
        downmenu.setTouchable(true);
        // 设置点击menu以外其他地方以及返回键退出
        downmenu.setOutsideTouchable(true);

        downlayout.setFocusableInTouchMode(true);

        // A background drawable is set on the drop-down, which the platform uses when handling
        // touches outside it.
        downmenu.setBackgroundDrawable(new BitmapDrawable());
        downmenu.getContentView().setFocusableInTouchMode(true);
        downmenu.getContentView().setFocusable(true);
        downmenu.setClippingEnabled(false);
        downmenu.setFocusable(true);
        final ListView homemoneypopulistview = (ListView) downlayout.findViewById(R.id.homemoneypopulistview);
        Log.v("text","经过"+popuid);
        // Each adapter gets its list together with the current value of the matching filter.
        if (popuid == 1){
            moneyadapter = new HomescreenmoneyAdapter(moneyarraylist,getActivity(),money);
            homemoneypopulistview.setAdapter(moneyadapter);
        }else if(popuid == 2){
            expadapter = new HomescreenexpAdapter(exparraylist,getActivity(),exp);
            homemoneypopulistview.setAdapter(expadapter);
        }else if(popuid == 3){
            eduadapter = new HomescreenAdapter(eduarraylist,getActivity(),edu);
            homemoneypopulistview.setAdapter(eduadapter);
        }
        homemoneypopulistview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // popuid picks which list the shared popup shows, so the tapped index is read from
                // that same list. Any pick starts again from page 1 with a fresh adapter.
                adapterbool = true;
                phomelistview.setCanLoadMore(true);
                page = 1;
                if (popuid == 1){
                    money = moneyarraylist.get(arg2).getId();
                    // The 不选择 row clears this filter and resets paging to page 1 with a fresh
                    // adapter. A real choice marks the search as filtered.
                    if (moneyarraylist.get(arg2).getMoney().equals("不选择")) {
                        home_shaixuanmoney_text.setText("薪资");
                        isshaixun = false;
                        adapterbool = true;
                        phomelistview.setCanLoadMore(true);
                        page = 1;
                    }else{
                        isshaixun = true;
                        home_shaixuanmoney_text.setText(moneyarraylist.get(arg2).getMoney());
                    }
                    Log.v("text", "经过money  " + money);
                    selectrequestSerivce1();
                }else if(popuid == 2){
                    exp = exparraylist.get(arg2).getId();
                    if (exparraylist.get(arg2).getSeniority().equals("不选择")){
                        home_shaixuanexp_text.setText("经验");
                        isshaixun = false;
                        adapterbool = true;
                        phomelistview.setCanLoadMore(true);
                        page = 1;
                    }else{
                        isshaixun = true;
                        home_shaixuanexp_text.setText(exparraylist.get(arg2).getSeniority());
                    }

                    Log.v("text", "经过exp  " + exp);
                    selectrequestSerivce1();
                }else if(popuid == 3){
                    edu = eduarraylist.get(arg2).getId();
                    if (eduarraylist.get(arg2).getEducation().equals("不选择")){
                        home_shaixuanedu_text.setText("学历");
                        isshaixun = false;
                        adapterbool = true;
                        phomelistview.setCanLoadMore(true);
                        page = 1;
                    }else{
                        isshaixun = true;
                        home_shaixuanedu_text.setText(eduarraylist.get(arg2).getEducation());
                    }
                    Log.v("text", "经过edu  " + edu);
                    selectrequestSerivce1();
                }
                // The drop-down closes after every pick. The list request issued above answers
                // asynchronously.
                downmenu.dismiss();
            }
        });

        // The back key closes only the drop-down and does not change the filters.
        downlayout.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    downmenu.dismiss();
                    return true;
                }
                return false;
            }
        });
        // 点击空白部分隐藏menu
        LinearLayout homemoneypopulayoutdele = (LinearLayout) downlayout.findViewById(R.id.homemoneypopulayoutdele);
        // Tapping the empty area of the drop-down closes it without changing anything.
        homemoneypopulayoutdele.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                downmenu.dismiss();
            }
        });

    }
    private void salaryshow() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int top = frame.top;
        // Anchors the drop-down just below tiajialayout2, matching the height computed in
        // salaryMenu.
        downmenu.showAsDropDown(getActivity().findViewById(R.id.tiajialayout2));
    }

    // 选择薪资
    private void selectmoneyrequestSerivce() {
        // Sends no parameters. On a 200 reply it builds and shows the salary drop-down; any other
        // status does nothing visible.
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTEMONEY, selectmoneyparams(), new AsyncHttpResponseHandler() {
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
                MoneyHeadBean moneybeans = gson.fromJson(Deletenull.delet(content), MoneyHeadBean.class);
                dismissLoadingDialog();
                if (moneybeans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    // Appends a 不选择 row with id "", so picking it sends an empty money value and
                    // removes the salary filter.
                    MoneyBean moneyBean = new MoneyBean();
                    moneyBean.setId("");
                    moneyBean.setMoney("不选择");
                    moneyarraylist = moneybeans.getData();
                    moneyarraylist.add(moneyBean);
                    // popuid has to be set before salaryMenu, because salaryMenu chooses the
                    // adapter and item handling from it.
                    popuid = 1;
                    salaryMenu();
                    salaryshow();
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
     * Empty parameter set shared in form by the three choice requests.
     */
    private RequestParams selectmoneyparams() {
        RequestParams params = new RequestParams();
        return params;
    }

    // 选择学历
    private void selectedurequestSerivce() {
        // Fetches education choices. It follows the same steps as the salary request, with popuid
        // 3.
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTEEDU, selecteduparams(), new AsyncHttpResponseHandler() {
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
                dismissLoadingDialog();
                EducationHeadBean eduybeans = gson.fromJson(Deletenull.delet(content), EducationHeadBean.class);
                if (eduybeans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    // The 不选择 row goes last, with id "", so picking it clears the edu filter.
                    EducationBean educabean = new EducationBean();
                    educabean.setEducation("不选择");
                    educabean.setId("");
                    eduarraylist = eduybeans.getData();
                    eduarraylist.add(educabean);
                    popuid = 3;
                    salaryMenu();
                    salaryshow();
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

    private RequestParams selecteduparams() {
        RequestParams params = new RequestParams();
        return params;
    }

    // 选择经验
    private void selectexprequestSerivce() {
        // Fetches experience choices in the same way, with popuid 2.
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTEEXP, selectexpparams(), new AsyncHttpResponseHandler() {
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
                dismissLoadingDialog();
                ExpHeadBean expybeans = gson.fromJson(Deletenull.delet(content),ExpHeadBean.class);
                if (expybeans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    ExpBean expbean = new ExpBean();
                    expbean.setId("");
                    expbean.setSeniority("不选择");
                    exparraylist = expybeans.getData();
                    exparraylist.add(expbean);
                    // popuid 2 makes salaryMenu bind exparraylist and route taps to the exp
                    // filter.
                    popuid = 2;
                    salaryMenu();
                    salaryshow();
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

    private RequestParams selectexpparams() {
        RequestParams params = new RequestParams();
        return params;
    }

    // 选择地址
    public void cityrequestSerivce() {
        // Loads the region level under the current parentid. A non-200 reply is treated as no
        // deeper level, which ends the region drill.
        HttpCilent.post(Cftconstants.PREFIX + URLUPCITY, paramsseletecity(), new AsyncHttpResponseHandler() {
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
                CityHeadBean beans = gson.fromJson(Deletenull.delet(content), CityHeadBean.class);
                dismissLoadingDialog();
                // The new list replaces cityarraylist, so the taps that follow index into the
                // level just shown.
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据"+beans.getData().size());
                    cityarraylist = new ArrayList<CityBean>();
                    cityarraylist = beans.getData();
                    cityadapter = new CitylistAdapter(cityarraylist, getActivity());
                    homeshailistview.setAdapter(cityadapter);
                    cityadapter.updateListView(cityarraylist);
                } else {
                    Log.v("text", "没有数据");
                    // Reaching the last level keeps cityid at the picked region, shows its name,
                    // and empties both stacks without reseeding them, so the next back tap
                    // computes 0 - backint < 0 and resets.
                    cityarraylist.removeAll(cityarraylist);
                    parentid= "1";
                    phomepopucitytext.setText(city);
                    cityname = city;
                    industryupidlist.removeAll(industryupidlist);
                    citynamearraylist.removeAll(citynamearraylist);
                    linearlayout2.setVisibility(View.GONE);
                    poplayou1.setVisibility(View.VISIBLE);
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
     * Only parent_id is sent, so the server returns the child regions of parentid.
     */
    private RequestParams paramsseletecity() {
        Log.v("text","text    "+parentid);
        RequestParams params = new RequestParams();
        params.put("parent_id",parentid);
        return params;
    }
    // 首页请求待接受简历请求
    public void newrequestSerivce() {

        // Posts the stored uid. On status 200 the body is parsed as LoginBean and its data value
        // is put into the banner sentence; any other status leaves the banner as it was.
        HttpCilent.post(Cftconstants.PREFIX + NEWSELECT, paramsnew(), new AsyncHttpResponseHandler() {
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content 有n个职位在等着你   " + content);

                Gson gson = new Gson();
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    Log.v("text", "有数据");
                    LoginBean bean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                    // getData() is concatenated as text, so whatever value the server sends
                    // appears in the banner as is.
                    chomegonggaotext.setText("亲，有"+ bean.getData()+"个求职者等着您!");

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
     * The uid comes from the app's preferences, with null as the default when none is stored.
     */
    private RequestParams paramsnew() {
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        return params;
    }

}
