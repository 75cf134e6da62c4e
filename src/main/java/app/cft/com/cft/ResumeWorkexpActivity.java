/*
 * Shows the job seeker's work-experience records and leads to the screen that adds or edits one.
 * On every onResume a loading dialog opens and the resume id from shared preferences is posted to
 * the experience query. A status-200 reply replaces arrayList and the adapter and sets the adapter
 * on the list, so records changed on the add screen show up on return. The row-click listener and
 * the delete toggle both read arrayList and adapter, which remain null until such a reply arrives.
 * The add entry lives in the list footer.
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

import app.cft.com.adapter.ResuworkexplistAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.WorkexpseleteHeadBean;
import app.cft.com.bean.WorkseleBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ResumeWorkexpActivity extends BaseActivity implements View.OnClickListener {
    private ImageView resumeworkexpback;
    private TextView resuworkexpdeltext;
    //list列表
    private ListView resuworkexplistview;
    //工作经验添加底部布局
    private RelativeLayout addworkexplayout;
    private TextView resumefoottext;//底部文字
    //初始化存储集合
    private ArrayList<WorkseleBean> arrayList;
    //查询
    private String URLSELETE = "cftresume/seletccftresumeexp";
    //适配器
    private ResuworkexplistAdapter adapter;
    /**
     * Flips with each tap on the delete text once an adapter exists: the first tap sends true to
     * updateListView, the next sends false, and so on.
     */
    private boolean isdelete = true; //删除

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_workexp);
        findViewById();
    }

    @Override
    protected void onResume() {
        // The records are fetched again each time this screen comes back to the front, for
        // instance after ResumeAddworkexpActivity closes.
        super.onResume();
        showLoadingDialog("请稍候");
        requestSerivce();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resumeworkexpback:
                finish();
                break;
            case R.id.resuworkexpdeltext:
                // Until a status-200 reply has built the adapter, the delete tap only asks the
                // user to fill in work experience.
                if (adapter == null) {
                    ToastUtils.showShort("请填写工作经验");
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
            // The footer's add row has the id addedulayout from the shared footer layout; it
            // starts the add screen without a record, which makes it a new entry rather than an
            // edit.
            case R.id.addedulayout:
                Intent intent = new Intent(this, ResumeAddworkexpActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void findViewById() {
        resumeworkexpback = (ImageView) findViewById(R.id.resumeworkexpback);
        resumeworkexpback.setOnClickListener(this);
        resuworkexpdeltext = (TextView) findViewById(R.id.resuworkexpdeltext);
        resuworkexpdeltext.setOnClickListener(this);
        resuworkexplistview = (ListView) findViewById(R.id.resuworkexplistview);

        // The footer goes on before any adapter is set, the order older ListView versions require
        // for footers.
        View footerView = getLayoutInflater().inflate(R.layout.resuedulistfoot, null);
        resuworkexplistview.addFooterView(footerView);

        addworkexplayout = (RelativeLayout) footerView.findViewById(R.id.addedulayout);
        resumefoottext = (TextView) footerView.findViewById(R.id.resumefoottext);
        resumefoottext.setText("添加工作经验");
        addworkexplayout.setOnClickListener(this);

        resuworkexplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ResumeWorkexpActivity.this, ResumeAddworkexpActivity.class);
                // The chosen record travels under the key resumeexpbean; passing a bean to
                // putExtra only compiles if its type is Serializable or Parcelable.
                intent.putExtra("resumeexpbean",arrayList.get(position));
                startActivity(intent);
            }
        });
        // No adapter is shown until the query reply supplies one.
        resuworkexplistview.setAdapter(null);
    }

    @Override
    public void requestSerivce() {
        // The post returns at once; onSuccess or onFailure runs later and closes the dialog opened
        // in onResume.
        HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();

                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                // Deletenull.delet is applied to the raw reply before Gson turns it into the head
                // bean carrying status and data.
                WorkexpseleteHeadBean beans = gson.fromJson(Deletenull.delet(content), WorkexpseleteHeadBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    arrayList = new ArrayList<>();
                    arrayList = beans.getData();
                    adapter = new ResuworkexplistAdapter(arrayList, ResumeWorkexpActivity.this);//初始话适配器
                    // A single record gets divider height 0, while any other count, 0 or 2 for
                    // example, gets height 1.
                    if (arrayList.size() == 1) {
                        resuworkexplistview.setDividerHeight(0);//颜色怎么变
                    } else {
                        resuworkexplistview.setDividerHeight(1);
                    }
                    resuworkexplistview.setAdapter(adapter);
                } else {
                    // For a non-200 status nothing on screen changes; only a log line is written.
                    Log.v("text", "没有数据");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure the current list stays and a network-error toast is shown.
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * 求职者工作经验、
     *
     * @return
     */
    private RequestParams paramsselete() {
        // The resume id is read from shared preferences under Cftconstants.RID; it is null when
        // nothing was saved, and that value is still put under rid.
        SharedPreferences sp = Until.getSharedPreferences(this);
        String rid = sp.getString(Cftconstants.RID, null);
        RequestParams params = new RequestParams();
        params.put("rid", rid);
        return params;
    }
}
