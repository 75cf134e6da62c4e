/*
 * Shows the signed-in user's delivered job applications as a paged list fetched from the server.
 * onCreate binds the views through findViewById, which starts the loading animation, wires the
 * list's click, pull-to-refresh and load-more listeners, and asks for page 1. Each request posts
 * the stored uid and the current page. onSuccess parses the reply and hands the rows to parsedata,
 * which either builds a new adapter or appends to the rows shown, depending on adapterbool. The
 * listeners and both callbacks share page, sumpage and adapterbool, so a listener sets them before
 * it calls requestSerivce.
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

import app.cft.com.adapter.PSelectlistAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.SendBean;
import app.cft.com.bean.SendHeadBean;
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

/**
 * 精英已投递
 */
public class PSelectSendActivity extends BaseActivity implements View.OnClickListener {
    //投递返回键
    private ImageView psendback_img;
    //投递职位列表
    private CustomListView psendlistview;
    //自定义适配器
    private PSelectlistAdapter adapter;
    //有内容数组
    private ArrayList<SendBean> arraylist;
    /*
     * 动画
     */
    //加载外层布局
    private LinearLayout ll_activity_pselect_send_loading;
    //加载动画图片
    private ImageView iv_activity_pselect_send_loading;
    /*
     * 动画
     */
    //处理handler
    private Handler handler = new Handler() {
        // Any message, whatever its content, hides the loading layout and shows the list. Every
        // reply and every failure sends one, so an empty list is shown too.
        public void handleMessage(Message msg)
        {
            ll_activity_pselect_send_loading.setVisibility(View.GONE);
            psendlistview.setVisibility(View.VISIBLE);
        }
    };
    //页数
    private int page = 1;
    //判断是否刷新页面
    private boolean adapterbool = true;
    //总页数 (the reply has none: a full page of ten means one more may follow)
    private int sumpage;
    //网络接口
    private String URL = "cftsend/selectcftsend";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before findViewById so the ids resolve to views in this layout.
        setContentView(R.layout.activity_pselect_send);
        findViewById();
    }

    @Override
    public void findViewById() {
        psendback_img = (ImageView) findViewById(R.id.psendback_img);
        psendback_img.setOnClickListener(this);
        psendlistview = (CustomListView) findViewById(R.id.psendlistview);
        ll_activity_pselect_send_loading = (LinearLayout) findViewById(R.id.ll_activity_pselect_send_loading);
        iv_activity_pselect_send_loading = (ImageView) findViewById(R.id.iv_activity_pselect_send_loading);
        //播放动画
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_activity_pselect_send_loading.getBackground();
        animationDrawable.start();
        /*
         * listview事件处理
         * 1.点击事件
         */
        psendlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //子类提交界面
                Intent intent = new Intent(PSelectSendActivity.this, P_WorkdetailsActivity.class);
                // List positions are offset by one against arraylist, so position 1 opens the
                // first row; the row's getCompay_id value goes out as workid, together with
                // iscollect true and porf "1".
                intent.putExtra("workid", arraylist.get(position - 1).getCompay_id());
                intent.putExtra("iscollect",true);
                intent.putExtra("porf", "1");
                Log.v("text","穿之前id   "+arraylist.get(position - 1).getId());
                startActivity(intent);
            }
        });
         /*
         * 下拉刷新
         */
        psendlistview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh()
            {
                // A refresh restarts from page 1, replacing the list, and turns loading more back on
                // after a last-page or error response turned it off.
                page = 1;
                adapterbool = true;
                psendlistview.setCanLoadMore(true);
                requestSerivce();
            }
        });
        /*
            * 上拉加载更多
            */
        psendlistview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore()
            {
                // The test amounts to page < sumpage. Example: a first page of ten rows sets
                // sumpage to 2, so load more asks for page 2; if that page brings four rows,
                // sumpage stays 2 and the next pull goes to the else branch.
                if(page <= sumpage && page != sumpage) {
                    // adapterbool false tells onSuccess and parsedata to append rather than
                    // replace. page is raised before the request, so paramsadd sends the next page
                    // number.
                    adapterbool = false;
                    page = page + 1;
                    Log.v("test","第"+page+"页");
                    Log.v("test","共"+sumpage+"页");
                    requestSerivce();
                } else{
                    Log.v("sumpage","第"+page+"页没有了");
                    Log.v("test","共"+sumpage+"页");
                    ToastUtils.showShort("没有更多数据");
                    // Ends the footer's loading state and turns loading more off until a
                    // pull-to-refresh turns it back on.
                    psendlistview.onLoadMoreComplete();
                    psendlistview.setLongClickable(false);
                    psendlistview.setCanLoadMore(false);
                }
            }
        });
        // Either callback of this first request dismisses the dialog; refreshes and load-more
        // requests show none.
        showLoadingDialog("请稍后");
        //网络请求
        requestSerivce();
    }

    @Override
    public void requestSerivce()
    {
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsadd(), new AsyncHttpResponseHandler() {
               @Override
            public void onSuccess(String content)
               {
                super.onSuccess(content);
                dismissLoadingDialog();
                handler.sendMessage(new Message());
                // Pull-to-refresh state ends before parsing, so it also ends when the reply is
                // empty or not status 200.
                psendlistview.onRefreshComplete();
                Log.v("text","content    "+content);
                   Gson gson = new Gson();
                   SendHeadBean beans = gson.fromJson(Deletenull.delet(content), SendHeadBean.class);
                   dismissLoadingDialog();
                   // Only status 200 counts as data; any other status is treated as having no
                   // positions.
                   if(beans.getStatus() == 200)
                   {
                       Log.v("text","有数据");
                       dismissLoadingDialog();
                       // An empty first page goes to parsedata(null), which clears the shown rows if an
                       // adapter already exists; an empty later page ends loading more.
                       if(beans.getData().size()== 0 || beans.getData().size() < 0){
                           Log.v("text","数据有空的的的额的额的的");
                           if (adapterbool) {
                               parsedata(null);
                           } else {
                               psendlistview.onLoadMoreComplete();
                               psendlistview.setCanLoadMore(false);
                           }
                       }else {
                           psendlistview.onRefreshComplete();
                           Log.v("text","成功"+content);
                           // sumpage is guessed from the page size. Page 3 with ten rows gives 4,
                           // so one more load may follow; page 3 with seven rows gives 3, which
                           // ends load more.
                           sumpage = beans.getData().size() < 10 ? page : page + 1;
                           ArrayList<SendBean> arraylistbean = new ArrayList<>();
                           arraylistbean = beans.getData();
                           // A later page is appended by parsedata to the rows shown.
                           if (adapterbool) arraylist = arraylistbean;
                           // In refresh mode parsedata assigns the same list again and builds a
                           // new adapter over it.
                           parsedata(arraylistbean);
                       }
                   } else {
                       Log.v("text","没有数据");
                       // A non-200 reply leaves page unchanged and turns loading more off until
                       // the next refresh.
                       psendlistview.onLoadMoreComplete();
                       psendlistview.setLongClickable(false);
                       psendlistview.setCanLoadMore(false);
                       psendlistview.isCanLoadMore();
                       ToastUtils.showShort("没有职位");
                   }
               }

               @Override
            public void onFailure(Throwable error)
               {
                super.onFailure(error);
                Log.v("text","error    "+error.toString());
                dismissLoadingDialog();
                // The list shows what it had; the refresh or load-more ends, and a failed page is
                // asked again next time.
                handler.sendMessage(new Message());
                psendlistview.onRefreshComplete();
                psendlistview.onLoadMoreComplete();
                if (page > 1) page--;
                ToastUtils.showShort("网络连接异常");
               }
           }

        );
    }

    /**
     * 参数封装
     */
    private RequestParams paramsadd()
    {
        SharedPreferences sp = Until.getSharedPreferences(PSelectSendActivity.this);
        // uid comes from the app's shared preferences and is sent as null when none is stored.
        String uid = sp.getString(Cftconstants.UID, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // page is read when the request is built, so each listener must set it before calling
        // requestSerivce.
        params.put("page", Integer.toString(page));
        return params;
    }

    /**
     * 判断数组是否有值
     */
    private void parsedata(ArrayList<SendBean> mArrayList)
    {
        // A non-empty list is used according to the mode: refresh mode replaces arraylist and
        // builds a new adapter, while append mode adds to arraylist. An empty but non-null list
        // changes nothing.
        if (mArrayList != null) {
            if (!mArrayList.isEmpty() && mArrayList.size() > 0) {
                //更新list
                if (adapterbool) {
                    Log.v("text","list添加内容");
                    arraylist = mArrayList;
                    adapter = new PSelectlistAdapter(arraylist, this);
                    psendlistview.setAdapter(adapter);
                } else {
                    // A page is appended only while loading more is still allowed; a page that
                    // arrives after loading more was turned off is dropped.
                    if (psendlistview.isCanLoadMore()) {
                        Log.v("test","进去是否加载更多");
                        arraylist.addAll(mArrayList);
                        Log.v("test","刷新list长度："+arraylist.size());
                        // The adapter gets the grown list, and then the footer's load-more state
                        // ends.
                        adapter.updateListView(arraylist);
                        psendlistview.onLoadMoreComplete();
                    }
                }
            }
        } else if (adapter != null) {
            adapter.updateListView(null);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the back image is handled here; clicking it closes this screen.
        switch (v.getId()) {
            case R.id.psendback_img:
                this.finish();
                break;
        }
    }
}
