/*
 * Search screen for questions. It lists hot search terms fetched from the server and the user's
 * past searches kept in shared preferences, and opens Question_search_results with the chosen term
 * under the "question" extra. History is one comma-joined string under QUESTIONHISTRYSTRING:
 * onCreate splits it into historyarraylist for the history list, while historystring keeps the raw
 * text that new terms are appended to. Picking a hot term, picking a history row and pressing the
 * search button each look for the term in the in-memory list before appending it and saving.
 * requestSerivce loads the hot terms once the views are bound.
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
import app.cft.com.bean.PhomehotsearchBean;
import app.cft.com.bean.PhomehotsearchHeadBean;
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
 * function:提问 搜索
 */
public class Question_search_Activity extends BaseActivity implements View.OnClickListener{
    private ImageView ph_searchback;
    private Button ph_searchbackbtn;
    private LinearLayout questionsearchhotlayout;
    private GridView p_h_searchhot_listview;
    private EditText q_search_edt;
    private Button q_search_btn_clear;
    /**
     * Path appended to Cftconstants.PREFIX for the hot-term request.
     */
    private  String URL="cftquestion/seleteHeatcable";
    private String  type;
    private EditText Phomesearchedit;
    private P_h_searchhot_dapter listviewadapter;
    private String page="1";
    private String neirong;
    private ListView p_h_searchhishistory_listview;
    private P_h_searchhistory_adapter historylistviewadapter;
    /**
     * Parsed history entries in saved order; handed to the history adapter, and keepHistory adds
     * to it and calls updateListView.
     */
    private ArrayList<String> historyarraylist=new ArrayList<>();
    /**
     * Raw saved history text, null when nothing has been saved yet. Terms are appended as
     * historystring + "," + term, so a null value turns into the text "null" in the saved string.
     */
    private String historystring;
    private String  searchstr=null;
    /**
     * Replaced by a status-200 hot-term reply; grid positions index into it.
     */
    private ArrayList<PhomehotsearchBean> hotsearchlist=new ArrayList<>();
    private ArrayList<F_SearchBean> arraylistbean=new ArrayList<>();
    private LinearLayout qusetionsearchhistrylayouot;
    private  String URLSELECTE="cftcompony/SelectPjob_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_search_);
        // History is read once, when the screen is created.
        SharedPreferences sp = Until.getSharedPreferences(Question_search_Activity.this);
        historystring = sp.getString(Cftconstants.QUESTIONHISTRYSTRING,null);
        Log.v("text", "historystring" + historystring + "11111");
        qusetionsearchhistrylayouot= (LinearLayout) findViewById(R.id.qusetionsearchhistrylayouot);
        // Splitting on commas and skipping "", "null" and null tokens. Traces: "a,b" gives a and
        // b; ",abc" (saved after a clear) gives only abc; "null,abc" (saved with no earlier
        // history) also gives only abc.
        if ( historystring!=null){
            String entries[]=historystring.split(",");
            for (int i=0;i<entries.length;i++){
                Log.v("text", "entries[i]   " + entries[i]);
                if ( entries[i]!=null&&!entries[i].equals("null")&&!entries[i].equals("")){
                    historyarraylist.add(entries[i]);
                    // The history section is shown only when at least one entry survives the
                    // filter.
                    qusetionsearchhistrylayouot.setVisibility(View.VISIBLE);
                }
            }
        }
        // Must be created before findViewById, because that method sets this adapter on the
        // history list.
        historylistviewadapter = new P_h_searchhistory_adapter(historyarraylist, Question_search_Activity.this);
        findViewById();
        // Transparent selectors keep both lists from drawing the platform highlight on pressed
        // items.
        p_h_searchhot_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        p_h_searchhishistory_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
    @Override
    public void   findViewById() {
        ph_searchback = (ImageView) findViewById(R.id.q_searchback);
        ph_searchbackbtn = (Button) findViewById(R.id.q_searchbackbtn);
        questionsearchhotlayout= (LinearLayout) findViewById(R.id.questionsearchhotlayout);
        q_search_edt= (EditText) findViewById(R.id.q_search_edt);
        ph_searchbackbtn.setOnClickListener(this);
        ph_searchback.setOnClickListener(this);
        p_h_searchhot_listview = (GridView) findViewById(R.id.q_searchhot_listview);
        p_h_searchhot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hotsearchlist is filled only by a status-200 response, so no hot items can be
                // clicked before then.
                q_search_edt.setText(hotsearchlist.get(position).getName());
                searchstr = hotsearchlist.get(position).getName();
                //判断是否存在相同
                boolean isnew = true;
                //判断如果本地记录为0
                if ( historyarraylist.size()== 0) {
                    isnew = false;
                    // With no history, the term is saved as the sole entry, and isnew = false stops
                    // the append step below from overwriting it.
                    SharedPreferences sp = Until.getSharedPreferences(Question_search_Activity.this);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(Cftconstants.QUESTIONHISTRYSTRING, searchstr);
                    edit.commit();
                    keepHistory(searchstr, searchstr);
                }
                // Any entry equal to the term clears isnew. E.g. history [a,b] with the hot term
                // b: no save, and only the results screen opens.
                for (int i=0;i<historyarraylist.size();i++) {
                    Log.v("text","本地历史记录");
                    if (historyarraylist.get(i).equals(searchstr)) {
                        isnew=false;
                        Log.v("text","本地有相同历史记录");
                    }else {
                        Log.v("text","本地没有相同历史记录");
                    }
                }
                if (isnew){
                    Log.v("text", "searchstr   " + searchstr);
                    SharedPreferences sp = Until.getSharedPreferences(Question_search_Activity.this);
                    SharedPreferences.Editor edit = sp.edit();
                    // E.g. historystring "a,b" and the hot term c: "a,b,c" is saved, and the list
                    // becomes [a,b,c].
                    edit.putString(Cftconstants.QUESTIONHISTRYSTRING, historystring+ ","+searchstr);
                    edit.commit();
                    keepHistory(historystring+ ","+searchstr, searchstr);
                }
                Intent intent = new Intent(Question_search_Activity.this,Question_search_results.class);
                Log.v("test", "穿的内容" + searchstr);
                intent.putExtra("question", searchstr);
                startActivity(intent);
            }
        });
        p_h_searchhishistory_listview = (ListView) findViewById(R.id.q_h_searchhishistory_listview);
        // The clear button sits in a footer below the history rows, not in the main layout.
        View footerView = getLayoutInflater().inflate(R.layout.historylistview_foot, null);
        q_search_btn_clear = (Button) footerView.findViewById(R.id.q_search_btn_clear);
        // The footer is added before setAdapter; older Android versions reject a footer added
        // after the adapter is set.
        p_h_searchhishistory_listview.addFooterView(footerView);
        p_h_searchhishistory_listview.setAdapter(historylistviewadapter);
        // For an entry row the term is already in historyarraylist, so the loop clears isnew and
        // nothing is saved; the tap only fills the box and opens the results screen.
        p_h_searchhishistory_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                q_search_edt.setText(historyarraylist.get(position));
                searchstr = historyarraylist.get(position);
                //判断是否存在相同
                boolean isnew = true;
                if (historyarraylist.size() ==0){
                    SharedPreferences sp = Until.getSharedPreferences(Question_search_Activity.this);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(Cftconstants.QUESTIONHISTRYSTRING, searchstr);
                    edit.commit();
                }
                for (int i=0;i<historyarraylist.size();i++) {
                    Log.v("text","本地历史记录");
                    if (historyarraylist.get(i).equals(searchstr)) {
                        isnew=false;
                        Log.v("text","本地有相同历史记录");
                    }else {
                        Log.v("text","本地没有相同历史记录");
                    }
                }
                if (isnew){
                    SharedPreferences sp = Until.getSharedPreferences(Question_search_Activity.this);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(Cftconstants.QUESTIONHISTRYSTRING, historystring+ ","+searchstr);
                    edit.commit();
                }
                Intent intent = new Intent(Question_search_Activity.this,Question_search_results.class);
                Log.v("test", "穿的内容" + searchstr);
                intent.putExtra("question", searchstr);
                startActivity(intent);
            }
        });
        // A view keeps only one click listener, so the anonymous listener set next replaces this
        // one, and the activity's onClick never receives this button.
        q_search_btn_clear.setOnClickListener(this);
        q_search_btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = Until.getSharedPreferences(Question_search_Activity.this);
                SharedPreferences.Editor edit = sp.edit();
                // Saves "" rather than removing the key. The next onCreate splits it into a single
                // empty token, which is filtered out. The history held in memory is emptied too, so
                // the next search neither brings cleared terms back nor counts them as duplicates.
                edit.putString(Cftconstants.QUESTIONHISTRYSTRING, "");
                edit.commit();
                historystring = "";
                historyarraylist.clear();
                qusetionsearchhistrylayouot.setVisibility(View.GONE);
                historylistviewadapter.updateListView(null);
            }
        });
        // The hot-term request starts only after every view and listener above is in place.
        requestSerivce();
    }
    @Override
    public void requestSerivce() {
        // Posts type "0" to the hot-term endpoint.
        HttpCilent.post(Cftconstants.PREFIX+URL, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // dismissLoadingDialog is called again after parsing, so the dialog is gone on
                // both the 200 and the non-200 paths.
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                PhomehotsearchHeadBean beans = gson.fromJson(Deletenull.delet(content), PhomehotsearchHeadBean.class);
                dismissLoadingDialog();
                // Only a status of 200 fills the grid; any other status hides the whole hot-term
                // section.
                if (beans.getStatus()==200){
                    Log.v("text", "有数据");
                    hotsearchlist=beans.getData();
                    listviewadapter=new P_h_searchhot_dapter(hotsearchlist,Question_search_Activity.this);
                    p_h_searchhot_listview.setAdapter(listviewadapter);
                }else {
                    Log.v("text", "没有数据");
                    questionsearchhotlayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Throwable error) {
                // On a network failure the grid is left without an adapter, and only a toast is
                // shown.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /** After a save, the history string and the shown history follow what was saved. */
    private void keepHistory(String saved, String term) {
        historystring = saved;
        // The term goes at the end of the list, matching its place at the end of the saved string.
        historyarraylist.add(term);
        historylistviewadapter.updateListView(historyarraylist);
        qusetionsearchhistrylayouot.setVisibility(View.VISIBLE);
    }

    private RequestParams paramsselete(){
        RequestParams params = new RequestParams();
        // The hot-term endpoint is always asked for type "0".
        params.put("type","0");
        return   params;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.q_searchback:
                finish();
                break;
            case R.id.q_searchbackbtn:
                // The text is not trimmed, so only an empty box is refused and whitespace counts
                // as a term.
                neirong = q_search_edt.getText().toString();
                if ( neirong.length() != 0) {
                    //判断是否存在相同
                    boolean isnew = true;
                    // Trace after a clear (historystring ""), searching abc: "abc" is saved here,
                    // the loop finds nothing, and isnew stays true, so the save below overwrites
                    // it with ",abc", which reads back as just abc.
                    if (historyarraylist.size() ==0){
                        SharedPreferences sp = Until.getSharedPreferences(Question_search_Activity.this);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString(Cftconstants.QUESTIONHISTRYSTRING, neirong);
                        edit.commit();
                    }
                    for (int i=0;i<historyarraylist.size();i++) {
                        Log.v("text","本地历史记录");
                        if (historyarraylist.get(i).equals(neirong)) {
                            isnew=false;
                            Log.v("text","本地有相同历史记录");
                        }else {
                            Log.v("text","本地没有相同历史记录");
                        }
                    }
                    if (isnew){
                        SharedPreferences sp = Until.getSharedPreferences(Question_search_Activity.this);
                        SharedPreferences.Editor edit = sp.edit();
                        // The append is committed before keepHistory, so historystring still holds
                        // the old text when the new string is built.
                        edit.putString(Cftconstants.QUESTIONHISTRYSTRING, historystring+ ","+neirong);
                        edit.commit();
                        keepHistory(historystring+ ","+neirong, neirong);
                    }
                    Intent intent = new Intent(Question_search_Activity.this,Question_search_results.class);
                    Log.v("test", "穿的内容" + neirong);
                    // The results screen opens whether or not the term was new to the history.
                    intent.putExtra("question", neirong);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请填写数据");
                }
                break;
        }
    }


}
