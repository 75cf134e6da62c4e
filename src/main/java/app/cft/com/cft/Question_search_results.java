/*
 * Shows server search results for the question text passed in the launching intent, one page at a
 * time, in a pull-to-refresh list. onCreate wires up the back button, refresh, load-more and row
 * taps, then calls requestSerivce for page 1. requestSerivce posts uid, page and question, sets
 * sumpage from the reply's size and passes the rows to parsedata. parsedata either builds a new
 * MoMoAdapter or appends to triplist. The fields page, sumpage, adapterboolean and triplist are
 * shared by these callbacks and decide whether a reply replaces or extends the list.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.cft.com.adapter.MoMoAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.ArraylistBean;
import app.cft.com.bean.QuestionHeadBean;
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

public class Question_search_results extends BaseActivity
{
    private String question;
    private String  type;
    private ImageView question_search_back,q_searchresultback;
    private ArrayList<ArraylistBean> arrayList;
    private View newsLayout;
    private MoMoAdapter adapter;
    /**
     * adapterboolean starts true, so the first reply builds the adapter. onLoadMore sets it to
     * false, after which every reply takes the append branch in parsedata.
     */
    private Boolean adapterbool,adapterboolean = true;
    private CustomListView listView;
    /**
     * Highest page thought to exist: one past the current page when the last reply was full,
     * otherwise the current page itself.
     */
    private int sumpage;
    /**
     * 1-based page number sent to the server. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * Every row shown so far. Row taps read from it, so it must stay in step with what the adapter
     * displays.
     */
    private ArrayList<ArraylistBean> triplist = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The search text arrives as a serializable extra under "question" and is sent unchanged
      // with every page request. It is null if the extra is absent.
      question = (String) getIntent().getSerializableExtra("question");
      setContentView(R.layout.activity_question_search_results);
      listView = (CustomListView) findViewById(R.id.list_view_momo2);
      question_search_back = (ImageView) findViewById(R.id.question_search_back);
      /**
       * 点击返回，结束当前界面
       */
      question_search_back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
      /**
       * 头部下拉刷新接口
       */
      listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

          @Override
          public void onRefresh() {
              /**
               * list刷新之前清空list并恢复page加载数据
               */
              triplist.removeAll(triplist);
              // With the rows cleared and page back at 1, the next request fetches the first page
              // again.
              page = 1;
              /**
               * 每次刷新之前设置为可以加载更多
               */
              listView.setCanLoadMore(true);
              /**
               *网络请求
               */
              requestSerivce();
          }
      });
      /**
       * 底部加载更多接口
       */
      listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

          @Override
          public void onLoadMore() {
              /**
               * 判断是否还有下一页
               */
              if (page <= sumpage && page != sumpage)
              {
                  // Marks the coming reply as a continuation, so parsedata appends it instead of
                  // replacing the list.
                  adapterboolean = false;
                  // Must be raised before the request, because params() reads page at the moment
                  // it is called.
                  page++;
                  Log.v("test", "第" + page + "页");
                  Log.v("test", "共" + sumpage + "页");
                  requestSerivce();
              }
              else
                  {
                  Log.v("sumpage", "第" + page + "页没有了");
                  Log.v("test", "共" + sumpage + "页");
                  ToastUtils.showShort("没有更多数据");
                  // Ends the load-more indicator and disables load-more, so no more page requests
                  // are made until a refresh enables it again.
                  listView.onLoadMoreComplete();
                  listView.setLongClickable(false);
                  listView.setCanLoadMore(false);
              }
          }
      });
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              Log.v("test","parsedata22222222222222222222"+triplist.size());
              Log.v("text","穿之前"+triplist.get(position-1).getQid());
              Log.v("text","穿之前"+triplist.get(position-1).getQid());
              // List positions run one ahead of triplist indexes, so position 1 reads
              // triplist.get(0).
              String qid=triplist.get(position-1).getQid();
              Intent intent = new Intent(Question_search_results.this, QuestionDetailsActivity.class);
              intent.putExtra("qid",qid);
              // The row's count travels as "answercount" beside qid to the details screen.
              intent.putExtra("answercount",triplist.get(position-1).getCount());
              startActivity(intent);
          }
      });
    // First load of page 1 when the screen opens.
    requestSerivce();

  }


  @Override public void findViewById() {

  }

  /**
   * http异步加载
   */
  @Override public void requestSerivce() {

        // params() is built at this call, so page and question must already hold the values wanted
        // for this request.
        HttpCilent.post(Cftconstants.PREFIX + "cftquestion/seletequestions?", params(), new AsyncHttpResponseHandler() {

            @Override public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "么么哒搜索" + content);
                Gson gson = new Gson();
                Json.readStatus(content);
                // The status is read from the Deletenull-cleaned text. Only status 200 is parsed
                // into QuestionHeadBean.
                if (Json.readStatus(Deletenull.delet(content)) == 200)
                {
                    // sumpage follows from the row count. For example, 10 rows on page 2 gives
                    // sumpage 3, so another load-more is allowed. 7 rows gives sumpage 2, so the
                    // next load-more stops.
                    QuestionHeadBean qhean = gson.fromJson(Deletenull.delet(content), QuestionHeadBean.class);
                    /**
                     * 满一页（十条）才可能还有下一页
                     */
                    sumpage = qhean.getData() != null && qhean.getData().size() >= 10 ? page + 1 : page;
                    /**
                     * 刷新list
                     */
                    listView.onRefreshComplete();
                    /**
                     * 解析数据
                     */
                    parsedata(qhean.getData());
                }
                else
                    {
                    // Any non-200 status ends the refresh and disables load-more.
                    listView.onRefreshComplete();
                    listView.setCanLoadMore(false);
                    ToastUtils.showShort("没有可显示数据");
                }

          }

          @Override public void onFailure(Throwable error) {
              super.onFailure(error);
              Log.v("text", "error    " + error.toString());
              /**
               * 加载更多失败时退回原页，下次仍请求同一页
               */
              if (page > 1) {
                  page--;
              }
              // Both indicators are cleared, because the failure may come from either a refresh or
              // a load-more request.
              listView.onRefreshComplete();
              listView.onLoadMoreComplete();
              ToastUtils.showShort("网络连接异常");
          }
      });
  }

    /**
     * 设置参数
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        sp.edit();
        // uid is null when none is stored, and it is sent as is.
        String uid = sp.getString(Cftconstants.UID, null);
        params.put("uid", uid);
        // The page number is sent as a decimal string.
        params.put("page", page + "");
        params.put("question", question);

        return params;
    }


    /**
     * 解析数据
     * @param momo
     */
    private void parsedata(ArrayList<ArraylistBean> momo) {
        // A null data list clears the adapter if one exists. A non-null empty list changes nothing
        // and leaves the earlier rows shown.
        if (momo != null)
        {
            // On first load, triplist becomes the reply's own list object, not a copy, and later
            // appends go into that same object.
            if (!momo.isEmpty() && momo.size() > 0)
            {
                /**
                 * 判断如果第一次加载
                 */
                if (adapterboolean)
                {
                    /**
                     * 保存数据列表
                     */
                    triplist = momo;
                    /**
                     * 打日志测试每次刷新list里面的值
                     */
                    Log.v("test", "parsedata1111111111111111" + momo.size());
                    Log.v("test", "parsedata1111111111111111" + triplist.size());
                    /**
                     * 创建adapter，并将数据传入
                     */
                    adapter = new MoMoAdapter(this, momo);
                    /**
                     * list适配adapter
                     */
                    listView.setAdapter(adapter);
                }
                else
                {
                    /**
                     * 可以加载更多时追加数据
                     */
                    if (listView.isCanLoadMore())
                    {
                        // Appending happens only while load-more is enabled. A continuation reply
                        // that arrives after it was switched off is dropped.
                        Log.v("test", "进去是否加载更多");
                        /**
                         * 上拉加载更多在原有的list上add数据集合
                         */
                        triplist.addAll(momo);
                        Log.v("test", "刷新list长度：" + triplist.size());
                        // The adapter receives the whole accumulated list, not just the new page,
                        // and then the load-more indicator is ended.
                        adapter.updateListView(triplist);
                        listView.onLoadMoreComplete();
                    }
                }
            }
        }
        else if (adapter != null)
        {
            // A reply with no data list is passed on to the adapter as null.
            adapter.updateListView(null);
        }
    }
}
