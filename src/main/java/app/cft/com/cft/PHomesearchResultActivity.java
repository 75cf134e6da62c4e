/*
 * Shows job search results for the name passed in from the search screen, in a list with
 * pull-to-refresh and load-more. The first page arrives as JSON in the intent and is parsed in
 * onCreate without a request. Refresh and load-more call requestSerivce, which posts the name and
 * page number and hands the parsed rows to parsedata. page, sumpage and adapterbool together
 * decide whether a reply replaces the list or is appended to it. Tapping a row opens
 * P_WorkdetailsActivity with that row's id.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.cft.com.adapter.P_homeAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.PHomeBean;
import app.cft.com.bean.PHomeHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PHomesearchResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView phsearchresultback_img;
    private CustomListView phsearchresultlistview;
    private P_homeAdapter adapter;
    private ArrayList<PHomeBean> arraylist = new ArrayList<PHomeBean>();
    private int page = 1;
    private boolean adapterbool = true;
    /**
     * Search text from the phomesearchstr extra; paramsadd sends it with every request.
     */
    private String name = "";
    // No reply carries a page total: a full page of ten means one more may follow.
    private int sumpage;
    /**
     * Raw JSON for the first page of results, taken from the searchresultlist extra.
     */
    private String content;
    private ArrayList<PHomeBean> searchresultlist = new ArrayList<PHomeBean>();
    private String URLSELECTE = "cftcompony/SelectPjob_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phomesearch_result);
        Intent intent = getIntent();
        name = intent.getStringExtra("phomesearchstr");
        content = intent.getStringExtra("searchresultlist");
        Log.v("text","arraylist    "+content);
        findViewById();
        Gson gson = new Gson();
        PHomeHeadBean beans = gson.fromJson(Deletenull.delet(content),
                PHomeHeadBean.class);
        // No request is sent for the first page; the JSON from the intent is handled the way
        // requestSerivce handles a reply.
        if (beans.getStatus() == 200) {
            dismissLoadingDialog();
            if (beans.getData().size() != 0 && beans.getData().size() >= 0) {
                // Worked example: on page 1, ten rows give sumpage 2, so a load-more is allowed;
                // seven rows give sumpage 1, and the next load-more shows no more data.
                sumpage = beans.getData().size() < 10 ? page : page + 1;
                ArrayList<PHomeBean> arraylistbean = new ArrayList<PHomeBean>();
                arraylistbean = beans.getData();
                arraylist = arraylistbean;
                parsedata(arraylistbean);
            } else {
                ToastUtils.showShort("没有相关职位");
            }
        } else {
            Log.v("text", "没有数据");
            ToastUtils.showShort("没有相关职位");
        }
    }

    @Override
    public void findViewById() {
        phsearchresultback_img = (ImageView) findViewById(R.id.phsearchresultback_img);
        phsearchresultback_img.setOnClickListener(this);
        phsearchresultlistview = (CustomListView) findViewById(R.id.phsearchresultlistview);
        phsearchresultlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PHomesearchResultActivity.this, P_WorkdetailsActivity.class);
                // List positions are one ahead of arraylist, so position 1 opens arraylist.get(0).
                intent.putExtra("workid", arraylist.get(position - 1).getId());
                intent.putExtra("iscollect", true);
                intent.putExtra("porf", "1");
                Log.v("text", "id   " + arraylist.get(position - 1).getId());
                startActivity(intent);

            }
        });

        phsearchresultlistview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying arraylist and resetting page makes the next reply the first page again.
                // adapterbool is not reset, so after a load-more that reply is appended to the
                // emptied list instead of getting a new adapter.
                arraylist.removeAll(arraylist);
                page = 1;
                phsearchresultlistview.setCanLoadMore(true);
                requestSerivce();
            }
        });
        phsearchresultlistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This amounts to page < sumpage; sumpage is only ever page or page + 1, so
                // load-more goes on only after a full page of ten rows.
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
                    phsearchresultlistview.onLoadMoreComplete();
                    phsearchresultlistview.setLongClickable(false);
                    phsearchresultlistview.setCanLoadMore(false);
                    //加载全部数据后关闭最底部上拉刷新，如需要继续使用需重新setCanLoadMore(true)即可
                }
            }
        });
    }

    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTE, paramsadd(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                phsearchresultlistview.onRefreshComplete();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                PHomeHeadBean beans = gson.fromJson(Deletenull.delet(content),
                        PHomeHeadBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    dismissLoadingDialog();
                    // Non-empty data replaces arraylist (a later page is appended to it) and ends the
                    // pull-to-refresh animation.
                    if (beans.getData().size() != 0 && beans.getData().size() >= 0) {
                        phsearchresultlistview.onRefreshComplete();
                        Log.v("text", "成功" + content);
                        sumpage = beans.getData().size() < 10 ? page : page + 1;
                        ArrayList<PHomeBean> arraylistbean = new ArrayList<PHomeBean>();
                        arraylistbean = beans.getData();
                        // On a later page arraylist keeps the earlier rows, and parsedata appends
                        // this page to them.
                        if (adapterbool) arraylist = arraylistbean;
                        parsedata(arraylistbean);
                    } else if (adapterbool) {
                        Log.v("text", "数据有空的的的额的额的的");
                        // Null tells parsedata to clear the adapter when the first page has no data.
                        parsedata(null);
                    } else {
                        // An empty later page ends loading more and keeps the rows shown.
                        phsearchresultlistview.onLoadMoreComplete();
                        phsearchresultlistview.setCanLoadMore(false);
                    }
                } else {
                    // A non-200 status shows the rows already held again and turns load-more off
                    // until a refresh.
                    parsedata(arraylist);
                    Log.v("text", "没有数据");
                    phsearchresultlistview.onLoadMoreComplete();
                    phsearchresultlistview.setLongClickable(false);
                    phsearchresultlistview.setCanLoadMore(false);
                    //加载全部数据后关闭最底部上拉刷新，如需要继续使用需重新setCanLoadMore(true)即可
                    phsearchresultlistview.isCanLoadMore();
                    ToastUtils.showShort("没有职位");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // The list is left as it was; the refresh or load-more ends, and a failed page is
                // asked again next time.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                phsearchresultlistview.onRefreshComplete();
                phsearchresultlistview.onLoadMoreComplete();
                if (page > 1) page--;
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    private RequestParams paramsadd() {
        RequestParams params = new RequestParams();
        params.put("name", name);
        // page is 1 after a refresh and goes up by one on each load-more; it goes as a string,
        // since RequestParams drops an int.
        params.put("page", Integer.toString(page));
        return params;
    }

    /**
     * A fresh adapter is built only while adapterbool is true. After a load-more, rows are
     * appended only if load-more is still enabled, and a non-null empty list is ignored.
     */
    private void parsedata(ArrayList<PHomeBean> mArrayList) {
        if (mArrayList != null) {
            if (!mArrayList.isEmpty() && mArrayList.size() > 0) {
                if (adapterbool) {
                    Log.v("text", "list添加内容");
                    arraylist = mArrayList;
                    adapter = new P_homeAdapter(arraylist, this);
                    phsearchresultlistview.setAdapter(adapter);

                } else {
                    if (phsearchresultlistview.isCanLoadMore()) {
                        Log.v("test", "进去是否加载更多");
                        arraylist.addAll(mArrayList);
                        Log.v("test", "刷新list长度：" + arraylist.size());
                        adapter.updateListView(arraylist);
                        phsearchresultlistview.onLoadMoreComplete();
                    }
                }
            }

        } else if (adapter != null) {
            adapter.updateListView(null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phsearchresultback_img:
                finish();
                break;
            default:
                break;
        }
    }
}
