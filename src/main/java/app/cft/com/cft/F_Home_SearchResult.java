/*
 * Shows the job list for one search term and loads further pages on request. onCreate parses the
 * response text sent by the search screen, sets sumpage from the row count and builds the adapter
 * through parsedata. Each load-more step raises page and posts the same name with the new page
 * number, and parsedata appends the rows that come back to arraylist. A row tap opens
 * C_PersonResumeActivity with the tapped result's id.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.cft.com.adapter.F_home_SearchAdaper;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.F_SearchBean;
import app.cft.com.bean.F_SearchHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/***
 * 根据用户查询关键字跳转
 */
public class F_Home_SearchResult extends BaseActivity implements View.OnClickListener {

    private ImageView phsearchresultback_img;
    private F_home_SearchAdaper adapter;
    /**
     * The term from the intent; every later page query sends it.
     */
    private String name = "";
    private CustomListView f_phsearchresultlistview;
    /**
     * Backs both the adapter and the row-tap lookup. Load-more pages are appended to it.
     */
    private ArrayList<F_SearchBean> arraylist = new ArrayList<F_SearchBean>();

    //    分页查询
    private String content;
    /**
     * The page last asked for. It starts at 1 because the search screen has already fetched page
     * 1.
     */
    private int page = 1;
    /**
     * The server sends no page count: a full page (ten rows) makes sumpage the next page, a short
     * or empty one makes it the page just read.
     */
    private int sumpage;
    /**
     * 是否加载更多
     */
    private boolean adapterbool = true;
    //        解析跳转
    private String URLSELECTE = "cftcompony/SelectCjob_Name?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f__home__search_result);
        Intent intent = getIntent();
        name = intent.getStringExtra("phomesearchstr");
        content = intent.getStringExtra("searchresultlist");
        Log.v("text", "arraylistoooooooooooooooooooooooo    " + content);
        findViewById();
        Gson gson = new Gson();

        // The first page is only parsed here; nothing is requested.
        F_SearchHeadBean beans = gson.fromJson(Deletenull.delet(content), F_SearchHeadBean.class);


        if (beans.getStatus() == 200) {
            dismissLoadingDialog();

            if (beans.getData().size() == 0 || beans.getData().size() < 0) {

                ToastUtils.showShort("没有相关职位");
            } else {

                ArrayList<F_SearchBean> arraylistbean = new ArrayList<F_SearchBean>();

                arraylistbean = beans.getData();
                arraylist = arraylistbean;
                // Example: ten rows give sumpage 2, so load-more may ask for page 2. Seven rows
                // give sumpage 1, and the first load-more stops at once.
                sumpage = arraylistbean.size() < 10 ? page : page + 1;
                parsedata(arraylistbean);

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
        f_phsearchresultlistview = (CustomListView) findViewById(R.id.f_phsearchresultlistview);
        f_phsearchresultlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(F_Home_SearchResult.this , C_PersonResumeActivity.class);
                // The position is shifted down by one before it indexes arraylist, so position 1
                // opens the first result. The id is sent twice: as text under "rid" and as an int
                // under "id". An id that is not a number throws NumberFormatException here.
                intent.putExtra("rid", arraylist.get(arg2 - 1).getInfo().getId());

                intent.putExtra("id", Integer.parseInt(arraylist.get(arg2 - 1).getInfo().getId()));
                Log.v("text", "id   " + arraylist.get(arg2 - 1).getInfo().getId());
                startActivity(intent);
            }
        });

        /***
         * loadMore加载更多
         */
        f_phsearchresultlistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The test comes to page < sumpage. Example: page 1 with sumpage 2 fetches page 2.
                // If that page brings four rows, sumpage becomes 2, and the next call takes the
                // else branch.
                if (page <= sumpage && page != sumpage) {
                    // Set false before the request, and nothing sets it back, so every later
                    // response is appended by parsedata instead of replacing the list.
                    adapterbool = false;
                    page++;
                    Log.v("test", "第" + page + "页");
                    Log.v("test", "共" + sumpage + "页");
                    requestSerivce();
                } else {
                    Log.v("sumpage", "第" + page + "页没有了");
                    Log.v("test", "共" + sumpage + "页");
                    ToastUtils.showShort("没有更多数据");
                    f_phsearchresultlistview.onLoadMoreComplete();
                    f_phsearchresultlistview.setLongClickable(false);
                    // With load-more off, parsedata also skips any page that still arrives,
                    // because it checks isCanLoadMore.
                    f_phsearchresultlistview.setCanLoadMore(false);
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
                Log.v("text", "content    " + content);
                Gson gson = new Gson();


                F_SearchHeadBean beans = gson.fromJson(Deletenull.delet(content), F_SearchHeadBean.class);

                dismissLoadingDialog();

                if (beans.getStatus() == 200) {

                    Log.v("text", "有数据");
                    dismissLoadingDialog();

                    // Worked out again for each page: a full page puts sumpage one past the page
                    // just read, so paging goes on.
                    sumpage = beans.getData().size() < 10 ? page : page + 1;
                    if (beans.getData().size() == 0 || beans.getData().size() < 0) {
                        Log.v("text", "数据有空的的的额的额的的");
                        // An empty later page adds nothing: the rows shown stay and the load-more
                        // footer ends.
                        adapter.updateListView(arraylist);
                        f_phsearchresultlistview.onLoadMoreComplete();
                    } else {
                        f_phsearchresultlistview.onRefreshComplete();
                        Log.v("text", "成功" + content);

                        ArrayList<F_SearchBean> arraylistbean = new ArrayList<F_SearchBean>();

                        arraylistbean = beans.getData();
                        // Only a replacing page becomes arraylist; a load-more page is appended to
                        // it by parsedata, which keeps the earlier pages.
                        if (adapterbool) arraylist = arraylistbean;
                        parsedata(arraylistbean);


                    }
                } else {

                    // A status other than 200 ends paging: load-more is switched off, and the rows
                    // already shown stay.
                    adapter.updateListView(arraylist);
                    Log.v("text", "没有数据");
                        /***
                         *点击加载更多状态是否冲置
                         */

                    f_phsearchresultlistview.onLoadMoreComplete();
                    f_phsearchresultlistview.setLongClickable(false);
                    f_phsearchresultlistview.setCanLoadMore(false);

                    f_phsearchresultlistview.isCanLoadMore();

                    ToastUtils.showShort("没有职位");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                // Only load-more asks for pages here: the footer ends and the next tap asks for
                // the same page again.
                page--;
                f_phsearchresultlistview.onLoadMoreComplete();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    private RequestParams paramsadd() {
        RequestParams params = new RequestParams();
        params.put("name", name);
        // page is sent as text. name and uid are sent as in the first search.
        params.put("page", "" + page);
        params.put("uid", Until.getSharedPreferences(this).getString(Cftconstants.UID, null));
        return params;
    }

    /**
     * A non-empty list either becomes arraylist with a new adapter (adapterbool true) or is
     * appended to arraylist and redrawn, which also ends the load-more footer. An empty list
     * changes nothing, and only a null list reaches updateListView(null).
     */
    private void parsedata(ArrayList<F_SearchBean> mArrayList) {

        if (mArrayList != null) {

            if (!mArrayList.isEmpty() && mArrayList.size() > 0) {
                if (adapterbool) {
                    Log.v("text", "list添加内容");
                    arraylist = mArrayList;
                    adapter = new F_home_SearchAdaper(arraylist, F_Home_SearchResult.this);
                    f_phsearchresultlistview.setAdapter(adapter);
                } else {
                    if (f_phsearchresultlistview.isCanLoadMore()) {
                        Log.v("test", "进去是否加载更多");
                        arraylist.addAll(mArrayList);
                        Log.v("test", "刷新list长度：" + arraylist.size());
                        adapter.updateListView(arraylist);
                        f_phsearchresultlistview.onLoadMoreComplete();
                    }

                }
            }
        } else {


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
