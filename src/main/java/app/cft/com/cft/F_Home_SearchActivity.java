/*
 * Runs the home search screen: it shows saved search terms and a grid of hot terms from the
 * server, and sends a chosen or typed job name to the job-name query. Saved terms live in shared
 * preferences as one comma-joined string. onCreate splits that string into historyarraylist, and
 * searchresultSerivce appends to both after a search returns status 200. findViewById wires the
 * views and then starts the hot-term request. A hot tap, a history tap and the search button each
 * set searchstr first, because paramsadd reads it when the query is built.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.cft.com.adapter.P_h_searchhistory_adapter;
import app.cft.com.adapter.P_h_searchhot_dapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.F_SearchBean;
import app.cft.com.bean.F_SearchHeadBean;
import app.cft.com.bean.PhomehotsearchBean;
import app.cft.com.bean.PhomehotsearchHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/***
 * 功能：首页搜索
 */
public class F_Home_SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both fields are looked up by the same id, so they refer to one EditText: list taps write to
     * it through Phomesearchedit, and the search button reads it through f_Phomesearchedit.
     */
    private EditText Phomesearchedit, f_Phomesearchedit;
    private ImageView ph_searchback;
    private Button ph_searchbackbtn, f_deletehistory;
    private GridView p_h_searchhot_listview;
    private ListView p_h_searchhishistory_listview;
    /**
     * Starts empty, so the grid shows nothing until the hot-term response replaces this list.
     */
    private ArrayList<PhomehotsearchBean> hotsearchlist = new ArrayList<PhomehotsearchBean>();
    private P_h_searchhot_dapter listviewadapter; // 热门适配器
    private P_h_searchhistory_adapter historylistviewadapter; // 历史适配器

    /**
     * Relative path; each request puts Cftconstants.PREFIX in front of it.
     */
    private String URL = "cftquestion/seleteHeatcable";

    //        解析跳转
    private String URLSELECTE = "cftcompony/SelectCjob_Name?";


    /**
     * historystring mirrors the stored comma-joined text and is null when nothing was stored.
     * searchstr is the term the next query sends, so it must be set before searchresultSerivce
     * runs.
     */
    private String historystring, searchstr;
    /**
     * Terms shown in the history list, in stored order. The history adapter is given this list,
     * and item positions index it.
     */
    private ArrayList<String> historyarraylist = new ArrayList<String>();
    private ArrayList<F_SearchBean> arraylistbean = new ArrayList<F_SearchBean>();
    //    历史记录布局
    private LinearLayout phsearchhistorylayout, fhomesearchhotlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f__home__search);
        // History is read before any view is wired, so the adapter created below already holds the
        // stored terms.
        SharedPreferences sp = Until.getSharedPreferences(F_Home_SearchActivity.this);
        historystring = sp.getString(Cftconstants.HISTRYSTRING, null);
        phsearchhistorylayout = (LinearLayout) findViewById(R.id.f_phsearchhistorylayout);
        phsearchhistorylayout.setOnClickListener(this);
        if (historystring != null) {

            // Example: a stored "null,Java,,Go" yields "Java" and "Go", because empty and "null"
            // pieces are dropped. A term that holds a comma comes back as two entries. The history
            // section is shown as soon as one piece is kept.
            String[] entries = historystring.split(",");
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] == null || entries[i].equals("null") || entries[i].equals("")) {

                } else {
                    historyarraylist.add(entries[i]);

                    phsearchhistorylayout.setVisibility(View.VISIBLE);
                }
            }

        }
        // Built before findViewById, because findViewById hands it to the history ListView.
        historylistviewadapter = new P_h_searchhistory_adapter(historyarraylist, F_Home_SearchActivity.this);
        // Calls the overridden wiring method below, not the view lookup. It also starts the
        // hot-term request.
        findViewById();
        /***
         * 设置listview的点击背景
         */
        p_h_searchhot_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        p_h_searchhishistory_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void findViewById() {
        ph_searchback = (ImageView) findViewById(R.id.f_searchback);
        ph_searchbackbtn = (Button) findViewById(R.id.f_searchbackbtn);

        /***
         * 热门点击
         */
        fhomesearchhotlayout = (LinearLayout) findViewById(R.id.fhomesearchhotlayout);
        ph_searchbackbtn.setOnClickListener(this);
        ph_searchback.setOnClickListener(this);
        Phomesearchedit = (EditText) findViewById(R.id.f_Phomesearchedit);
        f_Phomesearchedit = (EditText) findViewById(R.id.f_Phomesearchedit);
        p_h_searchhot_listview = (GridView) findViewById(R.id.f_h_searchhot_listview);
        p_h_searchhot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes hotsearchlist. That list is replaced when the hot-search
                // response sets the grid's adapter, so the two stay in step.
                Phomesearchedit.setText(hotsearchlist.get(position).getName());
                searchstr = hotsearchlist.get(position).getName();
                searchresultSerivce();

            }
        });
        p_h_searchhishistory_listview = (ListView) findViewById(R.id.f_h_searchhishistory_listview);

        // The footer carries the clear-history button. It is added before setAdapter, because
        // older ListView versions only accept footers in that order. It is no history row, so a
        // tap beside the button picks nothing.
        View footerView = getLayoutInflater().inflate(R.layout.historylistview_foot, null);
        f_deletehistory = (Button) footerView.findViewById(R.id.q_search_btn_clear);
        f_deletehistory.setOnClickListener(this);
        p_h_searchhishistory_listview.addFooterView(footerView, null, false);
        p_h_searchhishistory_listview.setAdapter(historylistviewadapter);

        p_h_searchhishistory_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // No header is added to this list and the footer cannot be selected, so the
                // position maps straight onto historyarraylist.
                Phomesearchedit.setText(historyarraylist.get(position));
                searchstr = historyarraylist.get(position);
                searchresultSerivce();
            }
        });
        // Started last, after the grid and the hot layout are found, because the response handler
        // either fills the grid or hides the layout.
        requestSerivce();

    }

    @Override
    public void requestSerivce() {
        // Posts type=1 to the hot-term path. There are two status checks: the status read from the
        // response text, then the parsed bean's status. The grid gets a new adapter only when both
        // are 200. The hot section is hidden only when the first check fails.
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsselete(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    PhomehotsearchHeadBean beans = gson.fromJson(Deletenull.delet(content), PhomehotsearchHeadBean.class);
                    dismissLoadingDialog();
                    if (beans.getStatus() == 200) {
                        Log.v("text", "有数据");
                        hotsearchlist = beans.getData();
                        listviewadapter = new P_h_searchhot_dapter(hotsearchlist, F_Home_SearchActivity.this);

                        p_h_searchhot_listview.setAdapter(listviewadapter);

                    }
                } else {
                    Log.v("text", "没有数据");
                    fhomesearchhotlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                // On failure the hot section keeps its layout, and the grid stays empty.
                ToastUtils.showShort("网络连接异常");

            }
        });
    }

    private RequestParams paramsselete() {
        RequestParams params = new RequestParams();
        params.put("type", "1");

        return params;
    }

    @Override
    public void onClick(View v) {
        // Only the clear button falls through to the history wipe below. A return skips the wipe.
        switch (v.getId()) {
            case R.id.f_searchback:
                finish();
                return;

            case R.id.f_searchbackbtn:
                // Because of trim(), a term made only of spaces counts as empty and is not sent.
                searchstr = f_Phomesearchedit.getText().toString().trim();
                if (searchstr == null || searchstr.isEmpty()) {
                    ToastUtils.showShort("请输入查询职位");
                } else {
                    searchresultSerivce();

                }

                return;
            case R.id.q_search_btn_clear:
                break;
            default:
                return;
        }
        // 清空按钮清空历史记录
        SharedPreferences sp = Until.getSharedPreferences(F_Home_SearchActivity.this);
        SharedPreferences.Editor edit = sp.edit();
        // History is cleared by storing an empty string rather than removing the key. onCreate
        // still splits it and skips the empty piece. commit() writes synchronously. The string and
        // the list that later searches build on are emptied too.
        edit.putString(Cftconstants.HISTRYSTRING, "");
        edit.commit();
        historystring = "";
        historyarraylist.clear();
        phsearchhistorylayout.setVisibility(View.GONE);
        historylistviewadapter.updateListView(null);
    }

    /***
     * 根据职位名称查询接口
     */
    public void searchresultSerivce() {
        // Posts the term for page 1. History is updated before the result body is parsed, so a
        // term is saved whenever the first status check passes, even if no jobs come back.
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTE, paramsadd(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();

                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    boolean isnew = true;
                    // When nothing was loaded at start, this writes the term alone. "isnew" stays
                    // true, though, so the append below runs too and replaces this value.
                    if (historyarraylist.size() == 0) {
                        SharedPreferences sp = Until.getSharedPreferences(F_Home_SearchActivity.this);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString(Cftconstants.HISTRYSTRING, searchstr);
                        edit.commit();
                    }
                    // The duplicate test is an exact, case-sensitive match against the entries
                    // loaded in onCreate and those saved since on this screen.
                    for (int i = 0; i < historyarraylist.size(); i++) {
                        Log.v("text", "本地历史记录");
                        if (historyarraylist.get(i).equals(searchstr)) {
                            isnew = false;
                            Log.v("text", "本地有相同历史记录");
                        } else {
                            Log.v("text", "本地没有相同历史记录");
                        }
                    }
                    // Example: with historystring "Java" and the new term "Cook", the stored text
                    // becomes "Java,Cook". After a clear it is "", so the same search stores
                    // ",Cook", and onCreate drops its empty first piece.
                    if (isnew) {

                        SharedPreferences sp = Until.getSharedPreferences(F_Home_SearchActivity.this);
                        SharedPreferences.Editor edit = sp.edit();
                        // The new term is appended to historystring, which follows each save; the
                        // shown history follows it too. If historystring was null, the stored text
                        // starts with "null", which onCreate skips when reading.
                        edit.putString(Cftconstants.HISTRYSTRING, historystring + "," + searchstr);
                        edit.commit();
                        historystring = historystring + "," + searchstr;
                        historyarraylist.add(searchstr);
                        historylistviewadapter.updateListView(historyarraylist);
                        phsearchhistorylayout.setVisibility(View.VISIBLE);
                    }

                    // The body is parsed again as a search result. A status of 200 with an empty
                    // data list only shows a toast and opens nothing.
                    F_SearchHeadBean beans = gson.fromJson(Deletenull.delet(content), F_SearchHeadBean.class);
                    dismissLoadingDialog();
                    Log.v("text", "搜索数据" + content);
                    if (beans.getStatus() == 200) {
                        Log.v("text", "有数据");
                        dismissLoadingDialog();

                        if (beans.getData().size() == 0 || beans.getData().size() < 0) {
                            Log.v("text", "数据有空的的的额的额的的");
                            ToastUtils.showShort("没有相关职位");
                        } else {
                            Log.v("text", "成功" + content);
                            arraylistbean = beans.getData();

                            // The result screen gets the response text rather than the parsed
                            // list, and parses it itself. The term goes with it so that later
                            // pages query the same name.
                            Intent intent = new Intent(F_Home_SearchActivity.this, F_Home_SearchResult.class);
                            intent.putExtra("phomesearchstr", searchstr);
                            intent.putExtra("searchresultlist", Deletenull.delet(content));
                            startActivity(intent);

                        }
                    }
                } else {
                    Log.v("text", "没有数据");
                    ToastUtils.showShort("没有相关职位");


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

    private RequestParams paramsadd() {
        RequestParams params = new RequestParams();
        // page is always 1 here; later pages are asked for by the result screen. uid comes from
        // shared preferences and is null when none was stored.
        params.put("name", searchstr);
        params.put("page", "1");
        params.put("uid", Until.getSharedPreferences(this).getString(Cftconstants.UID, null));
        return params;
    }

}
