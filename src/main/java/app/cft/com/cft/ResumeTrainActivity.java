/*
 * Lists the job seeker's training records and opens the add/edit screen for them. Each onResume
 * shows a loading dialog and posts the stored resume id to the query endpoint. The response
 * handler parses the reply, builds a new adapter and attaches it to the list, so returning from
 * the add screen reloads the records. arrayList and adapter are shared by the response handler,
 * the row-click listener and the delete toggle, and stay null until a query succeeds with status
 * 200. The list footer holds the add entry, and the header text toggles a flag that is passed to
 * the adapter.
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

import app.cft.com.adapter.Resutrainlistadapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.TrainseleteBean;
import app.cft.com.bean.TrainseleteHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ResumeTrainActivity extends BaseActivity implements View.OnClickListener{
    private ImageView resutrainback;
    private TextView resutraindeltext;
    private ListView resutrainlistview;
    //添加培训机构底部布局
    private RelativeLayout addtrainlayout;
    private TextView resumefoottext;//底部文字
    //查询
    private String URLSELETE = "cftresume/selectcftresumetrain";
    //适配器
    private Resutrainlistadapter adapter ;
    /**
     * Alternates on each delete-text tap while an adapter exists: it starts true, so the first tap
     * passes true to updateListView and the second passes false.
     */
    private boolean isdelete=true; //删除
    //初始化存储集合
    private ArrayList<TrainseleteBean> arrayList ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_train);
        findViewById();
    }

    @Override
    protected void onResume() {
        // onResume runs on first display and again each time this screen returns to the front, for
        // example after ResumeAddtrainActivity finishes, so the list is queried again every time.
        super.onResume();
        showLoadingDialog("请稍候");
        requestSerivce();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resutrainback:
                finish();
                break;
            case R.id.resutraindeltext://删除
                // adapter is only assigned by a query that returns status 200, so before that, or
                // if every query failed, the tap only shows a prompt to add a training record
                // first.
                if (adapter == null){
                    ToastUtils.showShort("请先填写培训机构");
                }else{
                    if (isdelete){
                        adapter.updateListView(arrayList,true);
                        isdelete = false;
                    }else{
                        adapter.updateListView(arrayList,false);
                        isdelete =true;
                    }
                }
                break;
            // The footer's add layout uses the id addedulayout from the shared footer layout
            // resuedulistfoot; it opens the add screen with no extra, unlike a row tap.
            case R.id.addedulayout:
                Intent intent = new Intent(this,ResumeAddtrainActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void findViewById() {
        resutrainback = (ImageView) findViewById(R.id.resutrainback);
        resutraindeltext = (TextView) findViewById(R.id.resutraindeltext);
        resutraindeltext.setOnClickListener(this);
        resutrainback.setOnClickListener(this);
        resutrainlistview = (ListView) findViewById(R.id.resutrainlistview);

        // The footer is attached before any adapter is set, because older ListView versions only
        // accept footers added before setAdapter.
        View footerView = getLayoutInflater().inflate(R.layout.resuedulistfoot,null);
        resutrainlistview.addFooterView(footerView);

        addtrainlayout = (RelativeLayout) footerView.findViewById(R.id.addedulayout);

        resumefoottext = (TextView) footerView.findViewById(R.id.resumefoottext);
        resumefoottext.setText("添加培训机构");
        addtrainlayout.setOnClickListener(this);

        resutrainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ResumeTrainActivity.this,ResumeAddtrainActivity.class);
                // The tapped record is handed over under the key resumetrainbean; putExtra with a
                // bean only compiles because its type is Serializable or Parcelable.
                intent.putExtra("resumetrainbean",arrayList.get(position));
                startActivity(intent);
            }
        });
        // The list starts with no data adapter; the real one is set by the query response.
        resutrainlistview.setAdapter(null);
    }

    @Override
    public void requestSerivce() {
        // The request is asynchronous; its callbacks run later and close the loading dialog opened
        // in onResume.
        HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsselete(),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();

                Log.v("text","content    "+content);
                Gson gson = new Gson();
                // The reply text goes through Deletenull.delet before Gson maps it onto the head
                // bean, whose status and data list decide what is shown.
                TrainseleteHeadBean beans = gson.fromJson(Deletenull.delet(content), TrainseleteHeadBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text","有数据");
                    arrayList = new ArrayList<>();
                    arrayList  = beans.getData();
                    adapter = new Resutrainlistadapter(arrayList,ResumeTrainActivity.this);//初始话适配器
                    // Divider height follows the record count: with 1 record it is 0, and with 3
                    // records, or with 0, it is 1.
                    if (arrayList.size() == 1) {
                        resutrainlistview.setDividerHeight(0);//颜色怎么变
                    } else {
                        resutrainlistview.setDividerHeight(1);
                    }
                    resutrainlistview.setAdapter(adapter);
                }else {
                    // Any other status only logs, and the previous adapter, if any, stays on the
                    // list.
                    Log.v("text","没有数据");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure the list is left as it was and the user is told the network failed.
                Log.v("text","error    "+error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * 求职者培训经历查询参数
     * @return
     */
    private RequestParams paramsselete(){
        // rid is the resume id saved in shared preferences under Cftconstants.RID; if none is
        // stored it is null and is put as is.
        SharedPreferences sp = Until.getSharedPreferences(this);
        String rid = sp.getString(Cftconstants.RID,null);
        RequestParams params = new RequestParams();
        params.put("rid",rid);
        return params;
    }
}
