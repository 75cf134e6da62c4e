/*
 * Shows the collected items for the user whose uid is saved in shared preferences, in a list with
 * pull-to-refresh and load-more, and opens P_WorkdetailsActivity for a tapped row. requestSerivce
 * posts that uid to the collect endpoint. Its onSuccess checks the status, parses the reply with
 * Gson and passes the rows to parsedata. parsedata either builds a new PcollctionAdapter or
 * appends to the existing one, depending on adapterbool. Success and failure both dismiss the
 * loading dialog, message handler to swap the loading layout for the list, and end a running
 * refresh. The arraylist field is shared by the click listener, the response handler and
 * parsedata, so a tap indexes whatever list was stored there last.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cft.com.adapter.PcollctionAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.PcollectionBean;
import app.cft.com.bean.PcollectionHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PCollectionActivity extends BaseActivity {
    private ImageView collectback_img;
    private PcollctionAdapter adapter;
    /**
     * Only hides the loading layout and shows the list; it is messaged on every response, whatever
     * the status, and on a failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ll_activity_pcollection_loading.setVisibility(View.GONE);
            pconllectionlistview.setVisibility(View.VISIBLE);
        }
    };
    private LinearLayout ll_activity_pcollection_loading;
    private ImageView iv_activity_pcollection_loading;
    private ImageView psendback_img;
    private CustomListView pconllectionlistview;
    /**
     * page is reset to 1 on refresh and raised by load-more, but paramsadd does not send it, so
     * every request carries only the uid.
     */
    private int page = 1;
    /**
     * True makes parsedata build a fresh adapter; load-more sets it false so later rows are
     * appended, and nothing in this class sets it back to true.
     */
    private boolean adapterbool = true;
    private int sumpage;
    /**
     * Path appended to Cftconstants.PREFIX to form the request URL.
     */
    private String URL = "cftcollect/selectcftcollec";
    private ArrayList<PcollectionBean> arraylist = new ArrayList<PcollectionBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pcollection);

        showLoadingDialog("请稍后");
        findViewById();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground, the list is requested again.
        showLoadingDialog("请稍后");
        requestSerivce();
    }

    @Override
    public void findViewById() {
        collectback_img = (ImageView) findViewById(R.id.collectback_img);
        collectback_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PCollectionActivity.this.finish();
            }
        });
        pconllectionlistview = (CustomListView) findViewById(R.id.pconllectionlistview);
        // 加载动画
        ll_activity_pcollection_loading = (LinearLayout) findViewById(R.id.ll_activity_pcollection_loading);
        iv_activity_pcollection_loading = (ImageView) findViewById(R.id.iv_activity_pcollection_loading);
        // The loading image's background in the layout must be an AnimationDrawable, or this cast
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_activity_pcollection_loading.getBackground();
        animationDrawable.start();
        pconllectionlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PCollectionActivity.this, P_WorkdetailsActivity.class);
                // List positions are one ahead of arraylist, so position 1 opens arraylist.get(0);
                // both workid and collectid carry that row's id.
                intent.putExtra("workid", arraylist.get(position - 1).getId());
                intent.putExtra("iscollect", false);
                intent.putExtra("collectid", arraylist.get(position - 1).getId());
                intent.putExtra("porf", "1");
                Log.v("text", "id   " + arraylist.get(position - 1).getId());
                startActivity(intent);

            }
        });

        pconllectionlistview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and turns load-more on again; the no-more branch or
                // a non-200 bean status turns it off.
                page = 1;
                pconllectionlistview.setCanLoadMore(true);
                requestSerivce();
            }
        });
        pconllectionlistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // sumpage is not assigned anywhere in this class, so it stays 0; with page at 1,
                // the test 1 <= 0 is false and every load-more takes the no-more branch.
                if (page <= sumpage && page != sumpage) {
                    adapterbool = false;
                    page = page + 1;
                    Log.v("test", "第" + page + "页");
                    Log.v("test", "共" + sumpage + "页");
                    requestSerivce();
                } else {
                    Log.v("sumpage", "第" + page + "页没有了");
                    Log.v("test", "共" + sumpage + "页");
                    ToastUtils.showShort("没有更多数据");
                    pconllectionlistview.onLoadMoreComplete();
                    pconllectionlistview.setLongClickable(false);
                    pconllectionlistview.setCanLoadMore(false);
                    //加载全部数据后关闭最底部上拉刷新，如需要继续使用需重新setCanLoadMore(true)即可
                }
            }
        });
        // On first launch both this request and the one from onResume are sent, since onResume
        // runs after onCreate.
        requestSerivce();
    }

    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsadd(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                handler.sendMessage(new Message());
                pconllectionlistview.onRefreshComplete();
                Log.v("text", "content    " + content);
                Log.v("text", "tex    " + Json.readStatus(content));
                // Only a status of 200 from Json.readStatus leads to parsing; any other value just
                // shows a toast.
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    Gson gson = new Gson();
                    PcollectionHeadBean beans = gson.fromJson(Deletenull.delet(content),
                            PcollectionHeadBean.class);
                    dismissLoadingDialog();
                    // The body's status is checked twice, by Json.readStatus above and by the
                    // parsed bean here; the data is read only when both give 200.
                    if (beans.getStatus() == 200) {
                        Log.v("text", "有数据");
                        dismissLoadingDialog();
                        // The two size tests together mean a non-empty list; an empty one is
                        // passed on as null so parsedata clears an existing adapter.
                        if (beans.getData().size() != 0 && beans.getData().size() >= 0) {
                            pconllectionlistview.onRefreshComplete();
                            Log.v("text", "成功" + content);
                            ArrayList<PcollectionBean> arraylistbean = new ArrayList<PcollectionBean>();
                            arraylistbean = beans.getData();
                            // arraylist is replaced before parsedata runs, so row taps index the
                            // new rows.
                            arraylist = arraylistbean;
                            parsedata(arraylistbean);
                        } else {
                            Log.v("text", "数据有空的的的额的额的的");
                            parsedata(null);
                        }
                    } else {
                        // A non-200 bean status shows the current rows again and turns load-more
                        // off until a refresh turns it back on.
                        parsedata(arraylist);
                        Log.v("text", "没有数据");
                        pconllectionlistview.onLoadMoreComplete();
                        pconllectionlistview.setLongClickable(false);
                        pconllectionlistview.setCanLoadMore(false);
                        //加载全部数据后关闭最底部上拉刷新，如需要继续使用需重新setCanLoadMore(true)即可
                        pconllectionlistview.isCanLoadMore();
                        ToastUtils.showShort("没有职位");
                    }
                } else {
                    ToastUtils.showShort("没有数据");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the list that was shown stays, and a refresh ends.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                handler.sendMessage(new Message());
                pconllectionlistview.onRefreshComplete();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    private RequestParams paramsadd() {
        // uid is null when nothing is saved under Cftconstants.UID; it is the only request
        // parameter.
        SharedPreferences sp = Until.getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        return params;
    }


    /**
     * Builds a new adapter while adapterbool is true; otherwise it appends the rows to arraylist
     * and updates the adapter, but only while load-more is enabled. A non-null empty list changes
     * nothing, and null clears an adapter if one exists.
     */
    private void parsedata(ArrayList<PcollectionBean> mArrayList) {
        if (mArrayList != null) {
            if (!mArrayList.isEmpty() && mArrayList.size() > 0) {
                if (adapterbool) {
                    Log.v("text", "list添加内容");
                    arraylist = mArrayList;
                    adapter = new PcollctionAdapter(arraylist, this);
                    pconllectionlistview.setAdapter(adapter);

                } else {
                    if (pconllectionlistview.isCanLoadMore()) {
                        Log.v("test", "进去是否加载更多");
                        arraylist.addAll(mArrayList);
                        Log.v("test", "刷新list长度：" + arraylist.size());
                        adapter.updateListView(arraylist);
                        pconllectionlistview.onLoadMoreComplete();
                    }
                }
            }

        } else if (adapter != null) {
            adapter.updateListView(null);
        }

    }
}
