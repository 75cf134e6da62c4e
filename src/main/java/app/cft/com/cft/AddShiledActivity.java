/*
 * Lets the user search companies by name and add one to their shielded list. Each edit to the text
 * field runs the watcher, which stores the text in namestr and posts it to the search endpoint. A
 * successful reply replaces arrayList, builds a new ShieldAdapter and shows the result list.
 * Tapping a row fills the field, stores that row's id in shiledid and sets issearch. Save posts
 * the stored uid with shiledid only while issearch is true, and closes the screen when the server
 * answers with status 200.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.cft.com.adapter.ShieldAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.ShiledBean;
import app.cft.com.bean.ShiledHeadBean;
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

public class AddShiledActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout addshiledlayout;
    private ImageView addshiledback_img;
    private TextView addshiledsave;
    /**
     * Search path, appended to Cftconstants.PREFIX; the request carries the typed text as the form
     * field "name".
     */
    private String URLSELETE = "cftshield/seletecompony";
    private ListView addshiledlistview;
    /**
     * Latest search result. Each successful search replaces it, and the row click listener reads
     * it by position, so indices line up with the adapter built from the same list.
     */
    private ArrayList<ShiledBean> arrayList;
    private ShieldAdapter adapter;
    private EditText addshilededt;
    private String namestr;
    /**
     * Add path, appended to Cftconstants.PREFIX; the request carries the user id as "uid" and the
     * chosen company id as "cid".
     */
    private String URLADD = "cftshield/addcftShield";
    /**
     * Set to true only when a result row is tapped, and back to false when the field is edited. The
     * save button checks it and refuses to submit until then.
     */
    private boolean issearch = false;
    /**
     * Id of the last tapped company, sent as "cid". It keeps its value after later edits, so only
     * issearch decides whether it may be submitted.
     */
    private String shiledid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shiled);
        // Must run after setContentView, or the view lookups inside would find nothing to bind.
        findViewById();
    }



    @Override
    public void findViewById() {
        addshiledlayout =(LinearLayout)findViewById(R.id.addshiledlayout);
       addshiledback_img =(ImageView)findViewById(R.id.addshiledback_img);
       addshiledsave =(TextView)findViewById(R.id.addshiledsave);
       addshiledlistview =(ListView)findViewById(R.id.addshiledlistview);
       addshilededt =(EditText)findViewById(R.id.addshilededt);
       // With the watcher attached, every change to the text, including each keystroke, posts a
       // new search.
       addshilededt.addTextChangedListener(textWatcher);
        addshiledback_img.setOnClickListener(this);addshiledsave.setOnClickListener(this);
        addshiledlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // setText fires textWatcher, so tapping a row also starts a new search with that
                // company name; the watcher clears issearch before it is set below.
                addshilededt.setText(arrayList.get(position).getCompany_name());
                shiledid = arrayList.get(position).getId();
                issearch = true;
                Log.v("text","uid"+shiledid);
            }
        });
    }
    /**
     * 搜索公司
     */
    @Override
    public void requestSerivce() {
        // The body comes from paramsselete, which reads namestr as the watcher last set it.
        HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                // The body is parsed as ShiledHeadBean only when Json.readStatus reports 200.
                // Otherwise it is read as LoginBean and its data is shown as a toast.
                if(Json.readStatus(Deletenull.delet(content))==200) {
                    ShiledHeadBean beans = gson.fromJson(Deletenull.delet(content), ShiledHeadBean.class);
                    dismissLoadingDialog();
                    // A non-200 status here only logs, so the list from the previous search stays
                    // on screen.
                    if (beans.getStatus() == 200) {
                        Log.v("text","有数据");
                        arrayList = new ArrayList<>();
                        arrayList  = beans.getData();
                       // Hides the placeholder layout and shows the list; nothing in this class
                       // switches them back.
                       addshiledlayout.setVisibility(View.GONE);
                       addshiledlistview.setVisibility(View.VISIBLE);
                        // A fresh adapter is built for every result instead of updating the old
                        // one.
                        adapter = new ShieldAdapter(arrayList,AddShiledActivity.this);
                        addshiledlistview.setAdapter(adapter);
                    } else {
                        Log.v("text","没有数据");
                    }
                }
                else {
                    LoginBean bean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                    ToastUtils.showShort(bean.getData());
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
        // When the field is cleared, namestr is an empty string and is still sent.
        params.put("name", namestr);
        return params;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addshiledback_img:
                finish();
                break;
            case R.id.addshiledsave:
                Log.v("text","issearch   "+issearch);
                // Example: type a name, tap a row, and issearch is true, so save posts it. Type
                // one more letter and the watcher resets issearch, so save only shows the toast.
                if(issearch){
                    addrequestSerivce();
                }else{
                    ToastUtils.showShort("没有该公司");
                }
                break;
        }
    }

    /**
     * 添加屏蔽公司
     */

    public void addrequestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLADD, addparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                dismissLoadingDialog();
                // On status 200 the screen closes. Otherwise the server's data text is shown and
                // the user stays to retry.
                if (beans.getStatus() == 200) {
                    ToastUtils.showShort("添加成功");
                   finish();
                } else {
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

    private RequestParams addparams() {
        SharedPreferences sp = Until.getSharedPreferences(this);
        // Falls back to null when no user id has been stored.
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("cid",shiledid);
        return params;
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("TAG", "onTextChanged--------------->");
            Log.v("text", addshilededt.getText().toString()+"");
            // Read from the field rather than s, which holds the same text at this point.
            namestr = addshilededt.getText().toString();
            // A changed name no longer matches the tapped row.
            issearch = false;
            if(namestr!=null||!namestr.equals(null)){
                Log.v("text"," 有数据");
                requestSerivce();}
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
