/*
 * Shows a grid of advantage items fetched from the server for the signed-in user. onCreate binds
 * the grid and the back button, then calls requestSerivce, which posts the stored uid. On status
 * 200 the reply's data becomes arrayist, and a new PAdvantageAdapter over it is set on the grid.
 * Any other status, or a failed request, only shows a toast and leaves the grid as it was.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.cft.com.adapter.PAdvantageAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.AdvantageBean;
import app.cft.com.bean.AdvantageHeadBean;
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
 * 企业优势
 */
public class P_AdvantageActivity extends BaseActivity implements View.OnClickListener {
    //企业优势返回键
    private ImageView padvantageback_img;
    //优势列表
    private GridView padvantagegridview;
    //自定义适配器
    private PAdvantageAdapter adapter;
    //封装数组bean
    private ArrayList<AdvantageBean> arrayist;
    //优势id
    private String advantageid;
    //网络接口
    private String URLSELETE = "cftgoodness/seletecftgoodness";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p__advantage);
        findViewById();
        // Nothing else in this class calls requestSerivce, so this single request on creation is
        // the only thing that fills the grid.
        requestSerivce();
    }

    @Override
    public void onClick(View v)
    {
        // Only the back image is handled here; clicking it closes this screen.
        switch (v.getId()) {
            case R.id.padvantageback_img:
                this.finish();
                break;
        }
    }

    @Override
    public void findViewById()
    {
        padvantagegridview = (GridView) findViewById(R.id.padvantagegridview);
        padvantageback_img = (ImageView) findViewById(R.id.padvantageback_img);
        padvantageback_img.setOnClickListener(this);
    }

    @Override
    public void requestSerivce()
    {
        HttpCilent.post(Cftconstants.PREFIX + URLSELETE, paramsselete(), new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(String content)
                            {
                                super.onSuccess(content);
                                dismissLoadingDialog();
                                Log.v("text", "content    " + content);
                                Gson gson = new Gson();
                                // The reply text passes through Deletenull.delet before Gson maps
                                // it onto AdvantageHeadBean.
                                AdvantageHeadBean beans = gson.fromJson(Deletenull.delet(content), AdvantageHeadBean.class);
                                dismissLoadingDialog();
                                // Each successful reply builds a fresh adapter over the new list
                                // instead of updating an existing one.
                                if (beans.getStatus() == 200) {
                                    arrayist = beans.getData();
                                    adapter = new PAdvantageAdapter(arrayist, P_AdvantageActivity.this);
                                    padvantagegridview.setAdapter(adapter);
                                } else {
                                    Log.v("text", "没有数据");
                                    ToastUtils.showShort("没有数据");
                                }
                            }

                            @Override
                            public void onFailure(Throwable error)
                            {
                                super.onFailure(error);
                                Log.v("text", "error    " + error.toString());
                                dismissLoadingDialog();
                                // On failure only the toast is shown; the grid keeps whatever it
                                // showed before, and no retry is made.
                                ToastUtils.showShort("网络连接异常");
                            }
                        }

        );
    }

    /**
     * 参数封装
     */
    private RequestParams paramsselete()
    {
        SharedPreferences sp = Until.getSharedPreferences(P_AdvantageActivity.this);
        // uid is read from shared preferences and is sent as null if none is stored.
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        return params;
    }
}
