/*
 * Shows a paged list of questions in one of four categories, chosen with four tab images, loading
 * pages from a server and caching each category's first page in shared preferences. onCreate
 * starts a server request when the network is available, and onCreateView builds the views, reads
 * the cached reply when offline, and wires pull-to-refresh, load more and item clicks.
 * requestSerivce posts the current type and page, and its callbacks pass the parsed rows to
 * parsedata, which either replaces triplist with a new adapter or appends to it; requestLocal
 * feeds parsedata the same way from the cache. The shared fields type, page, selectedId,
 * adapterboolean and hidden must be set before a request, since params() reads type and page when
 * it is called and the callbacks read the rest when the reply arrives. A handler message then
 * swaps the loading layout for the list.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.adapter.MoMoAdapter;
import app.cft.com.base.BaseFragment;
import app.cft.com.bean.ArraylistBean;
import app.cft.com.bean.QuestionHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.NetUtils;
import app.cft.com.tool.SharedPreferenceUtils;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class QuestionActivity extends BaseFragment implements View.OnClickListener {
    private CustomListView listView;
    private MoMoAdapter adapter;
    private Boolean adapterbool;
    private String answercount;
    private int sumpage;
    private View newsLayout;

    private String shou;
    private Boolean updown = true;
    private String s;
    private ImageView xinzi, gongsi, fazhan, qita, ico_q_sousuo;
    /**
     * Category label sent as the "type" request parameter and matched in onResume to pick the
     * highlighted tab; it starts on the first tab.
     */
    private String type = "薪资问答";
    private ImageView imgview;
    /**
     * True means the next parsed page replaces the list with a new adapter, and false means it is
     * appended. Refresh, tab switches and onResume set it true, and load more sets it false.
     */
    private Boolean adapterboolean = true;
    private ImageView lin_xinzi, lin_wenhua, lin_fazhan, lin_qita;
    private TextView q_tv_xinzi, q_tv_gongsi, q_tv_fazhan, q_tv_qita;

    private ArrayList<ArraylistBean> arrayList;
    /**
     * Page number sent with each request, starting at 1. Refresh and tab switches reset it to 1,
     * load more raises it, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Rows bound to the current adapter. Item clicks index it at the list position minus one.
     */
    private ArrayList<ArraylistBean> triplist = new ArrayList<ArraylistBean>();
    private boolean hidden = true;
    private ImageView iv_questionactivity_loading;
    private LinearLayout ll_questionactivity_loading;
    private boolean isLoading = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment as the current one in MainActivity's static tag.
        MainActivity.curFragmentTag = getString(R.string.question_fg);
        Log.v("text", "type   " + type);
        // onCreateView always highlights the first tab, so after a view rebuild this repaints the
        // underlines and label colors to match whichever tab type names.
        if (type.equals("薪资问答")) {
            lin_xinzi.setImageResource(R.mipmap.ico_q_line_blue);
            lin_wenhua.setImageResource(R.mipmap.ico_q_line_w);
            lin_fazhan.setImageResource(R.mipmap.ico_q_line_w);
            lin_qita.setImageResource(R.mipmap.ico_q_line_w);
            q_tv_gongsi.setTextColor(Color.parseColor("#505050"));
            q_tv_qita.setTextColor(Color.parseColor("#505050"));
            q_tv_xinzi.setTextColor(Color.parseColor("#007efd"));
            q_tv_fazhan.setTextColor(Color.parseColor("#505050"));
            type = "薪资问答";
        } else if (type.equals("企业文化")) {
            lin_xinzi.setImageResource(R.mipmap.ico_q_line_w);
            lin_wenhua.setImageResource(R.mipmap.ico_q_line_blue);
            lin_fazhan.setImageResource(R.mipmap.ico_q_line_w);
            lin_qita.setImageResource(R.mipmap.ico_q_line_w);
            q_tv_gongsi.setTextColor(Color.parseColor("#007efd"));
            q_tv_qita.setTextColor(Color.parseColor("#505050"));
            q_tv_xinzi.setTextColor(Color.parseColor("#505050"));
            q_tv_fazhan.setTextColor(Color.parseColor("#505050"));
            type = "企业文化";
        } else if (type.equals("发展问答")) {
            lin_xinzi.setImageResource(R.mipmap.ico_q_line_w);
            lin_wenhua.setImageResource(R.mipmap.ico_q_line_w);
            lin_fazhan.setImageResource(R.mipmap.ico_q_line_blue);
            lin_qita.setImageResource(R.mipmap.ico_q_line_w);
            q_tv_gongsi.setTextColor(Color.parseColor("#505050"));
            q_tv_qita.setTextColor(Color.parseColor("#505050"));
            q_tv_xinzi.setTextColor(Color.parseColor("#505050"));
            q_tv_fazhan.setTextColor(Color.parseColor("#007efd"));
            type = "发展问答";
        } else if (type.equals("其他")) {
            lin_xinzi.setImageResource(R.mipmap.ico_q_line_w);
            lin_wenhua.setImageResource(R.mipmap.ico_q_line_w);
            lin_fazhan.setImageResource(R.mipmap.ico_q_line_w);
            lin_qita.setImageResource(R.mipmap.ico_q_line_blue);
            q_tv_gongsi.setTextColor(Color.parseColor("#505050"));
            q_tv_qita.setTextColor(Color.parseColor("#007efd"));
            q_tv_xinzi.setTextColor(Color.parseColor("#505050"));
            q_tv_fazhan.setTextColor(Color.parseColor("#505050"));
            type = "其他";
        }

        // The next reply replaces the list. If rows are already loaded, a fresh adapter binds them
        // to the list view, which may be a newly built one; with no rows the list is left as it
        // is.
        adapterboolean = true;
        if (triplist.size() > 0) {
            adapter = new MoMoAdapter(getActivity(), triplist);
            listView.setAdapter(adapter);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When online, the first page is requested before any view exists. When offline,
        // onCreateView reads the cache instead.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            requestSerivce();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        newsLayout = inflater.inflate(R.layout.activity_question, container, false);
        xinzi = (ImageView) newsLayout.findViewById(R.id.img_wenda);
        gongsi = (ImageView) newsLayout.findViewById(R.id.img_wenhua);
        fazhan = (ImageView) newsLayout.findViewById(R.id.img_fazhan);
        qita = (ImageView) newsLayout.findViewById(R.id.img_qita);
        lin_xinzi = (ImageView) newsLayout.findViewById(R.id.lin_xinzi);
        lin_fazhan = (ImageView) newsLayout.findViewById(R.id.lin_fazhan);
        lin_qita = (ImageView) newsLayout.findViewById(R.id.lin_qita);
        lin_wenhua = (ImageView) newsLayout.findViewById(R.id.lin_wenhua);
        q_tv_xinzi = (TextView) newsLayout.findViewById(R.id.q_tv_xinzi);
        q_tv_gongsi = (TextView) newsLayout.findViewById(R.id.q_tv_gongsi);
        q_tv_fazhan = (TextView) newsLayout.findViewById(R.id.q_tv_fazhan);
        q_tv_qita = (TextView) newsLayout.findViewById(R.id.q_tv_qita);

        xinzi.setOnClickListener(this);
        gongsi.setOnClickListener(this);
        fazhan.setOnClickListener(this);
        qita.setOnClickListener(this);
        // The first tab is highlighted here whatever type holds, and onResume corrects it
        // afterwards.
        lin_xinzi.setImageResource(R.mipmap.ico_q_line_blue);
        q_tv_xinzi.setTextColor(Color.parseColor("#007efd"));
        listView = (CustomListView) newsLayout.findViewById(R.id.list_view_momo);

        iv_questionactivity_loading = (ImageView) newsLayout.findViewById(R.id.iv_questionactivity_loading);
        ll_questionactivity_loading= (LinearLayout) newsLayout. findViewById(R.id.ll_questionactivity_loading);

        // The loading image's background must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) iv_questionactivity_loading.getBackground();
        anim.start();


        if (!NetUtils.isNetworkAvailable(getActivity())) {
            requestLocal();
        }
        listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the current tab, replaces the rows and turns
                // load more back on.
                page = 1;
                adapterboolean = true;
                listView.setCanLoadMore(true);
                requestSerivce();
            }
        });
        listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more asks for the next page and appends it. hidden set to false keeps the
                // rows already shown if the reply carries no data.
                adapterboolean = false;
                hidden = false;
                page += 1;
                Log.v("test", "第" + page + "页");
                Log.v("test", "共" + sumpage + "页");

                requestSerivce();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Log.v("test", "parsedata22222222222222222222" + triplist.size());

                Log.v("text", "穿之前" + triplist.get(position - 1).getQid());
                Log.v("text", "穿之前" + triplist.get(position - 1).getQid());

                // List positions run one ahead of triplist indexes, so the first question sits at
                // position 1.
                String qid = triplist.get(position - 1).getQid();
                SharedPreferences sp = Until.getSharedPreferences(getActivity());
                String state = sp.getString(Cftconstants.STATE, null);
                Log.v("text", "state    " + state);
                // Only a stored state that is present and not "0" opens the details screen,
                // passing the question id and its answer count. Any other state only shows a login
                // toast.
                if (state != null && !state.equals("0")) {
                    Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                    intent.putExtra("qid", qid);
                    intent.putExtra("answercount", triplist.get(position - 1).getCount());
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请登录");
                }


                Log.v("text", "经过onreume");


            }
        });


        // Wires the ask and search buttons once this view is built.
        find();
       // isLoading turns true once a server reply or failure has come. If it came before this view
       // was built, the handler message has already been consumed, so the loading layout is hidden
       // here instead.
       if(isLoading){
           ll_questionactivity_loading.setVisibility(View.GONE);
           listView.setVisibility(View.VISIBLE);
         }



        return newsLayout;
    }


    /**
     * The login check runs once per view build, so a login made later wires the ask and search
     * buttons only after the view is rebuilt. When logged out, the toast shows twice, once for
     * each button.
     */
    private void find() {
        imgview = (ImageView) newsLayout.findViewById(R.id.img_q_tiwen);

        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        String state = sp.getString(Cftconstants.STATE, null);
        Log.v("text", "state    " + state);
        if (state != null && !state.equals("0")) {
            imgview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AskActivity.class);
                    startActivity(intent);

                }

            });
        } else {
            ToastUtils.showShort("请登录");
        }
        Log.v("text", "经过onreume");
        ico_q_sousuo = (ImageView) newsLayout.findViewById(R.id.q_sousuo);
        if (state != null && !state.equals("0")) {
            ico_q_sousuo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Question_search_Activity.class);
                    startActivity(intent);
                }
            });
        } else {
            ToastUtils.showShort("请登录");
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab case takes the same steps: set selectedId to the tab's cache key, empty
        // triplist, mark the next page as a replacement, turn load more off, repaint the tabs,
        // reset page to 1, set type and detach the adapter. It then reads that key's cache: a
        // value equal to a single space leads to a server request, and any other value is loaded
        // by requestLocal.
        switch (v.getId()) {
            case R.id.img_wenda:
                selectedId = XINZI;
                updown = false;
                hidden = true;
                Log.v("test", "triplist    " + triplist.size());
                // Calling removeAll with the list itself empties triplist in place rather than
                // replacing the object.
                triplist.removeAll(triplist);
                adapterboolean = true;
                listView.setCanLoadMore(false);
                lin_xinzi.setImageResource(R.mipmap.ico_q_line_blue);
                lin_wenhua.setImageResource(R.mipmap.ico_q_line_w);
                lin_fazhan.setImageResource(R.mipmap.ico_q_line_w);
                lin_qita.setImageResource(R.mipmap.ico_q_line_w);
                q_tv_gongsi.setTextColor(Color.parseColor("#505050"));
                q_tv_qita.setTextColor(Color.parseColor("#505050"));
                q_tv_xinzi.setTextColor(Color.parseColor("#007efd"));
                q_tv_fazhan.setTextColor(Color.parseColor("#505050"));
                page = 1;
                type = "薪资问答";
                // Clears the previous tab's rows from the screen before the new tab's data
                // arrives.
                listView.setAdapter(null);
                String cachedXinzi = SharedPreferenceUtils.getUserInfo(getActivity(), selectedId);
                if (cachedXinzi.equals(" ") || cachedXinzi == null) {

                    requestSerivce();
                } else {
                    requestLocal();
                }

                Log.v("test", "点击薪资问题");
                break;
            case R.id.img_wenhua:
                         // This tab first hides the loading layout and shows the list, then shows
                         // the loading layout again only if a server request follows.
                         ll_questionactivity_loading.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                selectedId = GONGSI;
                updown = false;
                hidden = true;
                Log.v("test", "triplist    " + triplist.size());
                triplist.removeAll(triplist);
                adapterboolean = true;
                listView.setCanLoadMore(false);
                lin_xinzi.setImageResource(R.mipmap.ico_q_line_w);
                lin_wenhua.setImageResource(R.mipmap.ico_q_line_blue);
                lin_fazhan.setImageResource(R.mipmap.ico_q_line_w);
                lin_qita.setImageResource(R.mipmap.ico_q_line_w);
                q_tv_gongsi.setTextColor(Color.parseColor("#007efd"));
                q_tv_qita.setTextColor(Color.parseColor("#505050"));
                q_tv_xinzi.setTextColor(Color.parseColor("#505050"));
                q_tv_fazhan.setTextColor(Color.parseColor("#505050"));
                page = 1;
                type = "企业文化";
                listView.setAdapter(null);
                String cachedGongsi = SharedPreferenceUtils.getUserInfo(getActivity(), selectedId);
                if (cachedGongsi.equals(" ") || cachedGongsi == null) {

                           // The loading layout covers the list until the reply's callback sends
                           // the handler message that swaps them back.
                           ll_questionactivity_loading.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    requestSerivce();
                } else {
                    requestLocal();
                }


                Log.v("test", "点击公司文化");
                break;
            case R.id.img_fazhan:
                selectedId = FAZHAN;
                updown = false;
                hidden = true;
                Log.v("test", "triplist    " + triplist.size());
                triplist.removeAll(triplist);
                adapterboolean = true;
                listView.setCanLoadMore(false);
                lin_xinzi.setImageResource(R.mipmap.ico_q_line_w);
                lin_wenhua.setImageResource(R.mipmap.ico_q_line_w);
                lin_fazhan.setImageResource(R.mipmap.ico_q_line_blue);
                lin_qita.setImageResource(R.mipmap.ico_q_line_w);
                q_tv_gongsi.setTextColor(Color.parseColor("#505050"));
                q_tv_qita.setTextColor(Color.parseColor("#505050"));
                q_tv_xinzi.setTextColor(Color.parseColor("#505050"));
                q_tv_fazhan.setTextColor(Color.parseColor("#007efd"));
                page = 1;
                type = "发展问答";
                listView.setAdapter(null);
                String cachedFazhan = SharedPreferenceUtils.getUserInfo(getActivity(), selectedId);
                if (cachedFazhan.equals(" ") || cachedFazhan == null) {
                         // As for the other tabs, the list stays hidden behind the loading layout
                         // until the server reply or failure sends the handler message.
                         ll_questionactivity_loading.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    requestSerivce();
                } else {
                    requestLocal();

                }
                Log.v("test", "点击发展回答");
                break;
            case R.id.img_qita:
                selectedId = QITA;
                updown = false;
                hidden = true;
                Log.v("test", "triplist    " + triplist.size());
                triplist.removeAll(triplist);
                adapterboolean = true;

                listView.setCanLoadMore(false);
                lin_xinzi.setImageResource(R.mipmap.ico_q_line_w);
                lin_wenhua.setImageResource(R.mipmap.ico_q_line_w);
                lin_fazhan.setImageResource(R.mipmap.ico_q_line_w);
                lin_qita.setImageResource(R.mipmap.ico_q_line_blue);
                q_tv_gongsi.setTextColor(Color.parseColor("#505050"));
                q_tv_qita.setTextColor(Color.parseColor("#007efd"));
                q_tv_xinzi.setTextColor(Color.parseColor("#505050"));
                q_tv_fazhan.setTextColor(Color.parseColor("#505050"));
                page = 1;
                type = "其他";
                listView.setAdapter(null);
                String cachedQita = SharedPreferenceUtils.getUserInfo(getActivity(), selectedId);
                if (cachedQita.equals(" ") || cachedQita == null) {

                         // Same swap as the other tabs: the handler message from requestSerivce's
                         // callbacks restores the list.
                         ll_questionactivity_loading.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    requestSerivce();
                } else {
                    requestLocal();
                }


                Log.v("test", "点击其他");

                break;


        }
    }

    /**
     * 本地缓存
     * */
    public void requestLocal() {
        // Reads the cached first-page reply stored under selectedId, the key set by the last tab
        // switch.
        String cached = SharedPreferenceUtils.getUserInfo(getActivity(), selectedId);

        Gson gson = new Gson();
        // A cache is parsed only when its status reads 200. The page then goes through parsedata
        // like a server reply, so adapterboolean decides whether it replaces or appends. Load more
        // is enabled first because the append branch checks it.
        if (Json.readStatus(Deletenull.delet(cached)) == 200) {
            QuestionHeadBean qhean = gson.fromJson(Deletenull.delet(cached), QuestionHeadBean.class);

            listView.setCanLoadMore(true);
            listView.onRefreshComplete();
            Log.v("text", " listView.isCanLoadMore()ssssss     " + listView.isCanLoadMore());
            parsedata(qhean.getData());


        } else {
            Log.v("text", " hidden    " + hidden);
            // hidden is true after a tab switch and false after load more. Only in the first case
            // is a new adapter with an empty list created. A failed load-more page keeps the rows
            // already shown.
            if (hidden) {
                adapter = new MoMoAdapter(getActivity(), new ArrayList<ArraylistBean>());
            }
            listView.setLongClickable(false);
            // A cache without status 200 turns load more off, ends its indicator and shows the
            // no-data toast.
            listView.setCanLoadMore(false);
            listView.onLoadMoreComplete();
            listView.isCanLoadMore();
            ToastUtils.showShort("没有可显示数据");
        }


    }

    public void requestSerivce() {
        // The dialog is dismissed at the start of both callbacks, so it closes even when a reply
        // is dropped.
        showLoadingDialog("请稍候");
        // A reply belongs to the tab and page it was asked for: once another tab or page is
        // shown, it is dropped, neither cached nor listed.
        final String askedType = type;
        final int askedPage = page;

        // Posts the current type and page, from params(), to the question endpoint. The reply
        // arrives in one of the two callbacks below.
        HttpCilent.post(Cftconstants.PREFIX + "cftquestion/seletequestion", params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                if (!askedType.equals(type) || askedPage != page) {
                    return;
                }
                Log.v("text", "么么哒数据" + content);
                // params() is called again here, so it builds a fresh set from the values type and
                // page hold at this moment.
                Log.v("text", "上传的参数" + params().toString());
                Gson gson = new Gson();
                // Only a status of 200, read from the reply after Deletenull.delet, counts as
                // success.
                if (Json.readStatus(Deletenull.delet(content)) == 200) {

                    if (page == 1 && selectedId.equals(XINZI)) {


                        // Every branch stores the raw reply of a first page, not the Deletenull
                        // result, under the current tab's key. requestLocal cleans it again when
                        // reading. A selectedId outside the four keys is not cached.
                        SharedPreferenceUtils.saveUserInfo(getActivity(), selectedId, content);
                    } else if (page == 1 && selectedId.equals(GONGSI)) {

                        SharedPreferenceUtils.saveUserInfo(getActivity(), selectedId, content);
                    } else if (page == 1 && selectedId.equals(FAZHAN)) {

                        SharedPreferenceUtils.saveUserInfo(getActivity(), selectedId, content);
                    } else if (page == 1 && selectedId.equals((QITA))) {

                        SharedPreferenceUtils.saveUserInfo(getActivity(), selectedId, content);
                    }

                    // Gson maps the cleaned reply onto QuestionHeadBean, and its data list goes to
                    // parsedata.
                    QuestionHeadBean qhean = gson.fromJson(Deletenull.delet(content), QuestionHeadBean.class);

                    // Load more is turned on before parsedata because the append branch runs only
                    // while it is enabled. parsedata turns it off again if the page is empty.
                    listView.setCanLoadMore(true);
                    listView.onRefreshComplete();
                    Log.v("text", " listView.isCanLoadMore()ssssss     " + listView.isCanLoadMore());
                    parsedata(qhean.getData());
                          // Set before the message is sent, so a view built later also hides the
                          // loading layout.
                          isLoading = true;
                          Message msg = new Message();
                          handler.sendMessage(msg);


                } else {
                    Log.v("text", " hidden    " + hidden);
                    // After a tab switch, hidden is true and a new empty adapter replaces the
                    // field. After load more, the old adapter and its rows remain.
                    if (hidden) {
                        adapter = new MoMoAdapter(getActivity(), new ArrayList<ArraylistBean>());
                    }
                    listView.setLongClickable(false);
                    // Both the refresh and the load-more indicators end and load more is turned
                    // off, so no further page is asked for until a refresh or tab switch.
                    listView.setCanLoadMore(false);
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    listView.isCanLoadMore();
                    // The loading layout gives way to the list, as after a 200 reply.
                    isLoading = true;
                    Message msg = new Message();
                    handler.sendMessage(msg);
                    ToastUtils.showShort("没有可显示数据");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
                if (!askedType.equals(type) || askedPage != page) {
                    return;
                }
                // A failed load more steps page back, so the next one asks for the same page. The
                // indicators end and the loading layout gives way to the list.
                if (page > 1) {
                    // Worked example: a failure while asking for page 3 sets page back to 2, so
                    // the next load more asks for page 3 again. A failed first page stays at 1.
                    page -= 1;
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                isLoading = true;
                Message msg = new Message();
                handler.sendMessage(msg);
                // Unlike a non-200 reply, a failure leaves load more enabled.
                ToastUtils.showShort("网络连接异常");
            }
        });
    }


    /**
     * Cache keys for the four tabs. selectedId holds the current tab's key and decides where
     * requestLocal reads and where a successful first page is stored.
     */
    private final String XINZI = "xinzi";
    private final String GONGSI = "gongsi";
    private final String FAZHAN = "fazhan";
    private final String QITA = "qita";
    private String selectedId = XINZI;

    // 网络请求参数
    private RequestParams params() {
        // Both values are read at call time. page goes as a decimal string, so page 2 is sent as
        // "2".
        RequestParams params = new RequestParams();
        params.put("type", type);


        params.put("page", page + "");
        Log.v("text", "么么哒page     " + page);

        return params;
    }

    private void parsedata(ArrayList<ArraylistBean> momo) {

        Log.v("text", "listView.null != momo()    " + listView.isCanLoadMore());
        // A null data list skips to the final branch. A non-null list is either used as a page or,
        // when empty, ends paging.
        if (null != momo) {
            Log.v("text", "listView.isCanLoadMore()    " + listView.isCanLoadMore());
            Log.v("text", "momo.size    " + momo.size());
            // An empty page leaves the current rows and adapter as they are and ends load more.
            if (!momo.isEmpty() && momo.size() > 0) {


                Log.v("text", "adapterboolean   " + adapterboolean);
                // Replace: triplist becomes the reply's own list object, and a new adapter over it
                // is set on the view.
                if (adapterboolean) {
                    triplist = momo;
                    Log.v("text", "parsedata1111111111111111" + momo.size());
                    Log.v("text", "parsedata1111111111111111" + triplist.size());
                    adapter = new MoMoAdapter(getActivity(), triplist);
                    listView.setAdapter(adapter);
                } else {


                    // Append runs only while load more is enabled; otherwise the page is dropped.
                    // Example: 20 rows shown plus a 20-row page 2 gives 40 rows, then the adapter
                    // gets the whole list and the load-more indicator ends.
                    if (listView.isCanLoadMore()) {
                        Log.v("text", "进去是否加载更多");
                        triplist.addAll(momo);
                        Log.v("text", "刷新list长度：" + triplist.size());
                        adapter.updateListView(triplist);

                        listView.onLoadMoreComplete();


                    }


                }
            } else {
                // An empty page turns load more off, so paging stops at the first page the server
                // returns with no rows.
                listView.setCanLoadMore(false);
            }


        } else if (adapter != null) {
            // A reply with no data list asks the current adapter, if any, to show nothing.
            adapter.updateListView(null);
        }


    }


    /**
     * Shows the list and hides the loading layout once a reply has been handled or the request
     * has failed. The message carries no data.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ll_questionactivity_loading.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    };
}
