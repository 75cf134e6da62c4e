/*
 * Shows one question with its answers and lets the signed-in user post an answer to it. onCreate
 * reads the question id and answer count from the launching Intent, binds the views, then fires
 * two independent POSTs: one for the answer list and one for the question header. The header reply
 * fills the text and avatar views, sets on the list whatever answer adapter exists at that moment,
 * and messages the handler to swap the loading layout for the content. The send button posts the
 * typed answer through requestSerivce2, whose reply closes the screen on a 200 status and reloads
 * the header either way.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.adapter.QuestionDetailedAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.QuestionDetailedHeadBean;
import app.cft.com.bean.QuestionDetailsListViewBean;
import app.cft.com.bean.QuestionHuiDaBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.apache.http.Header;

public class QuestionDetailsActivity extends BaseActivity {
    private EditText details_edt;
    private String answer;
    private ImageView imageView_fasong;
    /**
     * Question id from the launching Intent; sent as "qid" to the answer-list and answer-post
     * requests and as "id" to the header request.
     */
    private String qid;
    private String dzid;
    private TextView qt_xingminga2a;
    private TextView qt_dizhia1a;
    private TextView qt_huidashu1a;
    private TextView qt_zhiwei1a;
    private TextView qt_wentineirong1a;
    private ListView listView;
    private String answerCountExtra;
    /**
     * Parsed from the answercount extra; when it is zero or less, the answer-list reply is ignored
     * and no adapter is built.
     */
    private int answerCount;
    /**
     * Built only by the answer-list reply, so it stays null until that reply arrives with a
     * positive answerCount; the header reply sets it on the list even while it is null.
     */
    private QuestionDetailedAdapter adapter;
    private ImageView details_iv;
    private ImageView qt_touxianga;
    private ArrayList<QuestionHuiDaBean> answers=new ArrayList<>();
    private ImageView img_q_tiwen3;
    /**
     * The loading layout stays visible until the header reply messages the handler, which then
     * hides it and shows the content layout, the list and the answer bar.
     */
    private LinearLayout ll_activity_question_detiails_loading;
    private LinearLayout ll_activity_question_detiails;
    private RelativeLayout questionbotton;


    /**
     * Left empty: this screen binds its views directly in onCreate instead.
     */
    @Override
    public void findViewById() {

    }

    /**
     * Both read requests always ask for page 1; nothing in this class changes it.
     */
    private String page="1";
    /**
     * Sent with every answer post; nothing in this class changes it from "1".
     */
    private String is_show="1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        Intent intent = getIntent();
        // The value is cast to String, so the caller must put a String under "qid".
        qid = (String) intent.getSerializableExtra("qid");
        //拿到答案的数字
        answerCountExtra =  intent.getStringExtra("answercount");
        // Integer.valueOf throws NumberFormatException when the extra is missing or not a whole
        // number, so every caller must supply it; e.g. "3" gives 3 and lets the answer-list reply
        // build the adapter.
        answerCount = Integer.valueOf(answerCountExtra);
        System.out.println("回答的数字=================================>"+answerCount);
        Log.v("text","传过来的ID    "+qid);
        listView = (ListView) findViewById(R.id.momo_listview);
        ll_activity_question_detiails_loading = (LinearLayout) findViewById(R.id.ll_activity_question_detiails_loading);
        ll_activity_question_detiails = (LinearLayout) findViewById(R.id.ll_activity_question_detiails);
        questionbotton = (RelativeLayout) findViewById(R.id.questionbotton);
        details_edt = (EditText) findViewById(R.id.details_edt);
        qt_xingminga2a = (TextView)findViewById(R.id.qt_xingminga2a);
        qt_dizhia1a= (TextView) findViewById(R.id.qt_dizhia1a);
        qt_huidashu1a = (TextView) findViewById(R.id.qt_huidashu1a);
        qt_zhiwei1a = (TextView) findViewById(R.id.qt_zhiwei1a);
        qt_wentineirong1a = (TextView) findViewById(R.id.qt_wentineirong1a);
        imageView_fasong = (ImageView) findViewById(R.id.imageView_fasong);
        details_iv = (ImageView) findViewById(R.id.details_iv);
        img_q_tiwen3 = (ImageView) findViewById(R.id.img_q_tiwen3);
        qt_touxianga = (ImageView) findViewById(R.id.qt_touxianga);
        // The back arrow only closes this screen.
        img_q_tiwen3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //加载头像
        optionicn = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .displayer(new RoundedBitmapDisplayer(360))
                        .showImageOnLoading(R.mipmap.imageexple) // resource or drawable
                        .showImageForEmptyUri(R.mipmap.imageexple) // resource or drawable
                        .showImageOnFail(R.mipmap.imageexple) // resource or drawable
                        .build();
        // If no login avatar URL is stored, loginimg is null and the image loader falls back to
        // the empty-URI placeholder set in optionicn.
        SharedPreferences sp = Until.getSharedPreferences(QuestionDetailsActivity.this);
        SharedPreferences.Editor edit = sp.edit();
        String loginimg = sp.getString(Cftconstants.LOGINIMG, null);
        // The two requests run asynchronously; each attaches the answers adapter if it exists when
        // its own response arrives.
        requestServiceForListView();
        imageLoader.displayImage(loginimg, details_iv, optionicn, animateFirstListener);
        //评论
        imageView_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text only decides whether to send; params2 reads the field again
                // untrimmed, so the text goes out as typed.
                String answer = details_edt.getText().toString().trim();
                if (!answer.equals("")&&answer!=""){
                    // requestSerivce2 only queues the post. Its reply tells the user and, once
                    // the server has taken the answer, closes the screen.
                    requestSerivce2();
                    Log.v("text", "发送成功    ");
                }else {
                    ToastUtils.showShort("请填写评论内容");
                }

            }
        });

        // The header request is started last, but its reply may still arrive before the
        // answer-list reply.
        requestSerivce();
    }


    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread whatever thread sends them.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs once for each header reply that succeeds; a failed header request never reaches
            // here, so the loading layout stays up.
            ll_activity_question_detiails_loading.setVisibility(View.GONE);
            ll_activity_question_detiails.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            questionbotton.setVisibility(View.VISIBLE);
        }
    };
    public void requestServiceForListView(){
        // Posts qid and page; each success replaces the adapter with a new one built from this
        // reply's data.
        HttpCilent.post(Cftconstants.PREFIX+"cftquestion/seleteCftanswers?", paramsOfListView(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                // Guards on the count passed in by the caller, not on the reply; with a count of
                // "0" the reply is dropped even if it holds answers.
                if (answerCount>0){
                    QuestionDetailsListViewBean answerList = gson.fromJson(Deletenull.delet(content), QuestionDetailsListViewBean.class);
                    adapter = new QuestionDetailedAdapter(QuestionDetailsActivity.this,answerList.getData());
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                System.out.println("对不起 解析失败了");
            }
        });
    }

    public RequestParams paramsOfListView(){
        RequestParams params = new RequestParams();
        params.put("qid",qid);
        params.put("page",page);
        return params;
    }

    @Override
    public void requestSerivce() {
        // Loads the question itself and its answer count, then reveals the screen.
        HttpCilent.post(Cftconstants.PREFIX+"cftquestion/seletequestionone?", params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "么么哒详情" + content);
                Gson gson = new Gson();
                QuestionDetailedHeadBean qhean = gson.fromJson(Deletenull.delet(content), QuestionDetailedHeadBean.class);
                // The count arrives as a string and must equal "0" exactly for the list to be
                // tinted.
                if ( qhean.getData().getHuidacount().equals("0")){
                    listView.setBackgroundColor(Color.parseColor("#E5F0FA"));
                    Log.v("text", "隐藏背景");
                }
                answers=qhean.getData().getHuida();
                // An is_show of "1" shows the asker's name; any other value shows the
                // hidden-identity text instead.
                if (qhean.getData().getWenti().getIs_show().equals("1")) {
                    qt_xingminga2a.setText(qhean.getData().getWenti().getQuidname());
                }else {
                    qt_xingminga2a.setText("已隐藏身份");
                }
                qt_dizhia1a.setText(qhean.getData().getWenti().getLiving());
                qt_zhiwei1a.setText(qhean.getData().getWenti().getWork());
                qt_wentineirong1a.setText(qhean.getData().getWenti().getQuestion());
                qt_huidashu1a.setText(qhean.getData().getHuidacount());
                qt_huidashu1a.setText(qhean.getData().getHuidacount());
                imageLoader.displayImage(qhean.getData().getWenti().getThumburl(), qt_touxianga, optionicn, animateFirstListener);
                // Because the two requests race, this may set a null adapter, or it may re-set the
                // one the list reply already attached.
                listView.setAdapter(adapter);
                // The reveal goes through the handler instead of touching the layouts here
                // directly.
                Message msg = new Message();
                handler.sendMessage(msg);
                Log.v("text", "么么哒详情" + qhean.getData());
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });

    }
    /**
     * 提问详情的数据
     * @return
     */
    private  RequestParams params(){
        // The header endpoint takes the question id under the key "id", unlike the "qid" used by
        // the other two requests.
        RequestParams params = new RequestParams();
        params.put("id",qid);
        params.put("page",page);
        return   params;
    }

    public void  requestSerivce2() {
        // Posts the answer; only a body whose status reads 200 counts as accepted.
        HttpCilent.post(Cftconstants.PREFIX+"cftquestion/addCftanswer?", params2(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "评论" + content);
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    ToastUtils.showShort("评论成功");
                    // finish() does not end this callback, so the header reload below is queued
                    // after both acceptance and refusal.
                    finish();
                } else {
                    ToastUtils.showShort("评论失败");
                }
                requestSerivce();
            }
            @Override
            public void onFailure(Throwable error) {
                // On a network failure the screen stays open and the typed text is kept.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("评论失败");
            }
        });
    }
    private  RequestParams params2(){
        RequestParams params2 = new RequestParams();
        // Refreshes the answer field from the untrimmed text at the moment of sending.
        answer = details_edt.getText().toString();
        SharedPreferences sp = Until.getSharedPreferences(QuestionDetailsActivity.this);
        SharedPreferences.Editor edit = sp.edit();
        // The uid is read from shared preferences at send time, not cached when the screen opens.
        String uid = sp.getString(Cftconstants.UID, null);
        Log.v("text","传过来的qid    "+qid);
        Log.v("text","传过来的UID    "+uid);
        Log.v("text","传过来的answer   "+answer);
        params2.put("qid",qid);
        params2.put("uid",uid);
        params2.put("answer",answer);
        params2.put("is_show",is_show);
        return   params2;
    }
    /**
     * Shared by both avatar loads in this screen.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    DisplayImageOptions options;
    /**
     * Round avatar options built in onCreate and used for both the user's avatar and the asker's
     * avatar.
     */
    DisplayImageOptions optionicn;
}
