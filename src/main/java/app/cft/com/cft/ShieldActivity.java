/*
 * Shows the user's blocked companies and lets them be marked for deletion or added. Every onResume
 * re-posts the list request, so the list refreshes when the user comes back from
 * AddShiledActivity. The request sends the UID from preferences, falling back to CID when UID is
 * absent. A 200 status binds a new ShieldAdapter to the returned list; any other status shows the
 * server's message. The delete label switches the adapter between modes through isdelete, and the
 * footer row opens the add screen.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

/**
 * 屏蔽公司界面
 */
public class ShieldActivity  extends BaseActivity implements View.OnClickListener {

    private TextView shielddeletetext, resumefoottext;
    /**
     * Path appended to Cftconstants.PREFIX for the list request.
     */
    private String URLSELETE = "cftshield/selectcftShield";
    private ImageView ashieldback_img;
    /**
     * Null until the first successful response; onClick relies on the non-empty list check to
     * avoid using it earlier.
     */
    private ShieldAdapter adapter;
    private ListView shieldlistview;
    private ArrayList<ShiledBean> arrayList = new ArrayList<ShiledBean>();
    /**
     * True means the next tap on the delete label passes true to updateListView and enters delete
     * mode; each tap flips it.
     */
    private boolean isdelete = true;
    private RelativeLayout addedulayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield);
        findViewById();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestSerivce();
    }

    @Override
    public void findViewById() {
        ashieldback_img = (ImageView) findViewById(R.id.ashieldback_img);
        ashieldback_img.setOnClickListener(this);
        shielddeletetext = (TextView) findViewById(R.id.shielddeletetext);
        shielddeletetext.setOnClickListener(this);
        shieldlistview = (ListView) findViewById(R.id.shieldlistview);
        View footerView = getLayoutInflater().inflate(R.layout.resuedulistfoot, null);
        // Added before setAdapter, so the "add company" footer shows even while no data has
        // loaded.
        shieldlistview.addFooterView(footerView);
        addedulayout=(RelativeLayout)footerView.findViewById(R.id.addedulayout);
        resumefoottext=(TextView)footerView.findViewById(R.id.resumefoottext);
        addedulayout.setOnClickListener(this);
        resumefoottext.setText("添加公司");
        shieldlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // No adapter is bound until the first response, so only the footer shows.
        shieldlistview.setAdapter(null);
    }

    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsselete(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                // The status is read first to choose the model: a 200 reply is parsed as
                // ShiledHeadBean with a list, and any other reply as LoginBean, whose data is the
                // message to show.
                if(Json.readStatus(Deletenull.delet(content))==200){
                    ShiledHeadBean beans = gson.fromJson(Deletenull.delet(content), ShiledHeadBean.class);
                    dismissLoadingDialog();
                    if (beans.getStatus() == 200) {
                        Log.v("text", "有数据");
                        arrayList = new ArrayList<ShiledBean>();
                        // Replaces the list with the server's list, which may be empty or null;
                        // the delete-label check handles both.
                        arrayList = beans.getData();
                        adapter = new ShieldAdapter(arrayList, ShieldActivity.this);
                        shieldlistview.setAdapter(adapter);
                    } else {
                        Log.v("text", "没有数据");
                    }
                }else{
                    LoginBean beans=gson.fromJson(Deletenull.delet(content),LoginBean.class);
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

    private RequestParams paramsselete() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        String cid = sp.getString(Cftconstants.CID,null);
       Log.v("text", "text   " + uid  + "  cid  " + cid);
        // When no UID is stored, the CID value is sent under the same "uid" key.
        if(uid==null){
            params.put("uid",cid);
        }else{
            params.put("uid",uid);
        }
        Log.v("text", "uid  " + uid);
        return params;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ashieldback_img:
                finish();
                break;
            case R.id.shielddeletetext:
                // The adapter exists whenever the list has items, because the list is only filled
                // by the response that also creates the adapter; with zero items, taps do nothing.
                if (arrayList != null && arrayList.size() != 0) {
                    if (isdelete) {
                        adapter.updateListView(arrayList, true);
                        isdelete = false;
                    } else {
                        adapter.updateListView(arrayList, false);
                        isdelete = true;
                    }
                }
                break;
            case R.id.addedulayout:
                Intent intent=new Intent(this,AddShiledActivity.class);
                startActivity(intent);
                break;
        }

    }
}
