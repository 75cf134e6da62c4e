/*
 * Lists the education entries of the resume whose rid is stored in shared preferences, reloading
 * on every onResume so entries added or edited in ResumeAddEdubackgroundActivity appear on return.
 * Tapping a row opens that activity with the entry as "resumeedubean", and the footer row opens it
 * empty for a new entry. The header text switches the adapter between delete mode and normal
 * display.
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

import app.cft.com.adapter.Resuedulisadapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.EducationSeleteBean;
import app.cft.com.bean.EducationSeleteHeadBean;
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
 * 教育背景首页
 */
public class ResumeEduActivity extends BaseActivity implements View.OnClickListener {
    private ImageView resumeediteduback;
    private TextView resuedutext;
    private ListView resuedulistview;
    private RelativeLayout addedulayout;
    private Resuedulisadapter adapter;
    private ArrayList<EducationSeleteBean> arrayList;
    private String URLSELETE = "cftresume/selectcftresumeedu";
    /**
     * True means the next tap on the header text passes true to the adapter; each tap flips it.
     */
    private boolean isdelete = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_edu);
        findViewById();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog is shown before each reload, and both response handlers dismiss it.
        showLoadingDialog("请稍候");
        requestSerivce();
    }

    @Override
    public void findViewById() {
        resumeediteduback = (ImageView) findViewById(R.id.resumeediteduback);
        resumeediteduback.setOnClickListener(this);
        resuedutext = (TextView) findViewById(R.id.resuedutext);
        resuedutext.setOnClickListener(this);
        resuedulistview = (ListView) findViewById(R.id.resuedulistview);
        // The footer holds addedulayout, whose clicks reach onClick rather than the item listener.
        View footerView = getLayoutInflater().inflate(R.layout.resuedulistfoot, null);
        resuedulistview.addFooterView(footerView);
        addedulayout = (RelativeLayout) footerView.findViewById(R.id.addedulayout);
        addedulayout.setOnClickListener(this);
        resuedulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ResumeEduActivity.this, ResumeAddEdubackgroundActivity.class);
                // The row's position indexes arrayList, which holds the entries from the latest
                // successful load.
                intent.putExtra("resumeedubean", arrayList.get(position));
                ResumeEduActivity.this.startActivity(intent);
            }
        });
        resuedulistview.setAdapter(null);
    }


    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsedu(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                EducationSeleteHeadBean beans = gson.fromJson(Deletenull.delet(content), EducationSeleteHeadBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    arrayList = new ArrayList<EducationSeleteBean>();
                    arrayList = beans.getData();
                    adapter = new Resuedulisadapter(arrayList, ResumeEduActivity.this);
                    // With one entry the divider is hidden (height 0); with two or more it is 1
                    // pixel high.
                    if (arrayList.size() == 1) {
                        resuedulistview.setDividerHeight(0);
                    } else {
                        resuedulistview.setDividerHeight(1);
                    }
                    resuedulistview.setAdapter(adapter);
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

    private RequestParams paramsedu() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        String rid = sp.getString(Cftconstants.RID, null);
        Log.v("text", "rid" + rid);
        params.put("rid", rid);
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resumeediteduback:
                finish();
                break;
            case R.id.resuedutext:
                // adapter stays null until a load returns status 200, so before that the toggle
                // only shows a toast.
                if (adapter == null) {
                    ToastUtils.showShort("请先添加教育背景");
                } else {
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
                Intent intent = new Intent(ResumeEduActivity.this, ResumeAddEdubackgroundActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }
}
