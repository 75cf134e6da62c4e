/*
 * Screen for adding or editing one training entry of a resume (institution, course, start date,
 * end date) and posting it to the server. onCreate reads an optional serialized TrainseleteBean
 * extra. If it is present, the form is filled, tid is kept and ishave is set, so Save later calls
 * the update endpoint rather than the add endpoint. The two date rows set storen and open a
 * DatePickerDialog; its listener writes the picked date into the shared Calendar c, and updateDate
 * copies it into either starttime or endtime. Save checks all four values, shows a loading dialog,
 * and either request closes the screen when the response status is 200.
 */
package app.cft.com.cft;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.TrainseleteBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Serves as its own click listener for back, save and both date rows; onClick tells them apart by
 * view id.
 */
public class ResumeAddtrainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回
     */
    private ImageView resuaddtrainback;
    /**
     * 保存
     */
    private Button resuaddtrainsavebtn;
    /**
     * 培训机构
     */
    private EditText resaddtraininstitutionedt;
    /**
     * 课程
     */
    private EditText resuaddtraincourseedt;
    /**
     * 开始时间
     */
    private TextView resuaddtrainstarttimetext;
    /**
     * 结束时间
     */
    private TextView resuaddtrainendtimetext;
    //布局
    /**
     * 开始时间布局
     */
    private RelativeLayout resuaddtrainstarttime;
    /**
     * 结束时间布局
     */
    private RelativeLayout resuaddtrainendtimet;
    //bean
    /**
     * 编辑bean
     */
    private TrainseleteBean trainseletebean;
    /**
     * 是否写入所选日期
     */
    private boolean iswritedate = true;

    /**
     * 初始化时间
     */
    private Calendar c = Calendar.getInstance();
    //添加参数
    /**
     * 开始时间
     */
    private String starttime;
    /**
     * 结束时间
     */
    private String endtime;
    /**
     * 培训机构
     */
    private String institution;
    /**
     * 课程
     */
    private String course;
    /**
     * 添加
     */
    private String URLADD = "cftresume/ADDcftresumetrain";
    /**
     * 更新
     */
    private String URLUPDATE = "cftresume/updatcftresumetrain";
    /**
     * id
     */
    private String tid;
    /**
     * 是否选择开始时间
     */
    private boolean storen = true;
    /**
     * 是否有数据
     */
    private boolean ishave = true;
    //日期弹框参数
    private int mmonth;
    private int mday;
    private int myear;

    /**
     * 日期选择回调
     */
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        // Fires after the user confirms a date in the dialog opened by show; the values go into c,
        // so the next dialog opens on the last picked date.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored without adjustment:
            // March arrives as 2 and is stored as 2.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_addtrain);
        // Must run before init, because init writes into the views bound here.
        findViewById();
        //判断 是编辑还是添加
        trainseletebean = (TrainseleteBean) getIntent().getSerializableExtra("resumetrainbean");
        // Without the extra the screen is in add mode: ishave becomes false and tid stays null, so
        // Save calls addrequestSerivce.
        if (trainseletebean == null) {
            Log.v("text", "Train么偶有数据");
            ishave = false;
        } else {
            ishave = true;
            // tid is sent only by updateparamsselete, as the "id" parameter that identifies the
            // record to overwrite.
            tid = trainseletebean.getId();
            Log.v("text", "bean有数据" + tid);
            init(trainseletebean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resuaddtrainback:
                finish();
                break;
            case R.id.resuaddtrainsavebtn:
                // Both text fields are read again on every Save press and trimmed, so input made
                // only of spaces counts as empty.
                course = resuaddtraincourseedt.getText().toString().trim();
                institution = resaddtraininstitutionedt.getText().toString().trim();
                // In add mode starttime and endtime stay null until a date is picked, which is how
                // missing dates are detected; in edit mode they start with the bean's values.
                if (starttime == null || endtime == null || institution.equals("") || course.equals("")) {
                    ToastUtils.showShort("请填写完整信息");
                } else {
                    // The loading dialog shown here is dismissed by the success and failure
                    // callbacks of both requests.
                    showLoadingDialog("请稍后");
                    if (ishave == true) {
                        updaterequestSerivce();
                    } else {
                        addrequestSerivce();
                    }

                }
                break;
            // storen must be set before show, because updateDate reads it later to decide which
            // date the picked value fills.
            case R.id.resuaddtrainstarttime:
                storen = true;
                show();
                break;
            case R.id.resuaddtrainendtimet:
                storen = false;
                show();
                break;
        }
    }

    @Override
    public void findViewById() {
        resuaddtrainback = (ImageView) findViewById(R.id.resuaddtrainback);
        resuaddtrainback.setOnClickListener(this);
        resuaddtrainsavebtn = (Button) findViewById(R.id.resuaddtrainsavebtn);
        resaddtraininstitutionedt = (EditText) findViewById(R.id.resaddtraininstitutionedt);
        resuaddtraincourseedt = (EditText) findViewById(R.id.resuaddtraincourseedt);
        resuaddtrainstarttimetext = (TextView) findViewById(R.id.resuaddtrainstarttimetext);
        resuaddtrainendtimetext = (TextView) findViewById(R.id.resuaddtrainendtimetext);
        resuaddtrainstarttime = (RelativeLayout) findViewById(R.id.resuaddtrainstarttime);
        resuaddtrainendtimet = (RelativeLayout) findViewById(R.id.resuaddtrainendtimet);
        resuaddtrainstarttime.setOnClickListener(this);
        resuaddtrainendtimet.setOnClickListener(this);
        resuaddtrainsavebtn.setOnClickListener(this);

    }

    /**
     * Required by BaseActivity but empty here; the screen sends its requests through
     * addrequestSerivce and updaterequestSerivce instead.
     */
    @Override
    public void requestSerivce() {

    }


    /**
     * 添加请求
     */
    public void addrequestSerivce() {
        // Posts the add parameters to Cftconstants.PREFIX plus URLADD; the handler callbacks run
        // only after the response or the error arrives.
        HttpCilent.post(Cftconstants.PREFIX + URLADD, paramsadd(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content " + "   " + content);

                Gson gson = new Gson();
                // The raw response goes through Deletenull.delet before Gson parses it into a
                // LoginBean, and only its status is read.
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                dismissLoadingDialog();
                // Only status 200 closes the screen; any other status leaves the form filled so
                // the user can press Save again.
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    ToastUtils.showShort("保存成功");
                    finish();
                } else {
                    Log.v("text", "没有数据");
                    ToastUtils.showShort("保存失败");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error" + "    " + error.toString());
                dismissLoadingDialog();
                // On a network failure the form stays as it was, and a toast reports the
                // connection error.
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * 添加参数
     */
    private RequestParams paramsadd() {
        // uid and rid come from shared preferences and are null if never stored; the add request
        // sends them to tie the entry to the user's resume.
        SharedPreferences sp = Until.getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        String rid = sp.getString(Cftconstants.RID, null);
        RequestParams params = new RequestParams();
        params.put("rid", rid);
        params.put("uid", uid);
        params.put("start_time", starttime);
        params.put("end_time", endtime);
        params.put("institution", institution);
        params.put("course", course);
        return params;
    }

    /**
     * 更新请求
     */
    public void updaterequestSerivce() {
        // Works like the add request, but posts to URLUPDATE with the record id instead of uid and
        // rid.
        HttpCilent.post(Cftconstants.PREFIX + URLUPDATE, updateparamsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content " + "   " + content);

                Gson gson = new Gson();
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    ToastUtils.showShort("保存成功");
                    finish();
                } else {
                    Log.v("text", "没有数据");
                    ToastUtils.showShort("保存失败");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error" + "    " + error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * 更新参数
     */
    private RequestParams updateparamsselete() {
        RequestParams params = new RequestParams();
        params.put("id", tid);
        params.put("start_time", starttime);
        params.put("end_time", endtime);
        params.put("institution", institution);
        params.put("course", course);
        return params;
    }

    /**
     * 为了跟新时初始化数据
     */
    private void init(TrainseleteBean bean) {
        // Fills both the visible views and the fields, so pressing Save without changes sends the
        // original values back.
        resuaddtrainstarttimetext.setText(bean.getStart_time());
        resuaddtrainendtimetext.setText(bean.getEnd_time());
        resaddtraininstitutionedt.setText(bean.getInstitution());
        resuaddtraincourseedt.setText(bean.getCourse());
        starttime = bean.getStart_time();
        endtime = bean.getEnd_time();
        institution = bean.getInstitution();
        course = bean.getCourse();

    }


    /**
     * 弹出对话款
     **/

    public void show() {


        // The dialog opens on c's date: today at first, then the last picked date, whichever row
        // was tapped.
        new DatePickerDialog(this, // 绑定监听器
                listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 刷新时间
     **/

    private void updateDate() {
        // Example: picking 5 March 2015 (month index 2) gives "2015-03-05". The same string is
        // shown on screen and sent to the server.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        String date = simpleDateFormat.format(c.getTime());
        // iswritedate is set to true when declared and is not reassigned in this class, so the
        // picked date is always written.
        if (iswritedate == true) {
            Log.v("text", "选择为true" + date);
            // storen true means the start row opened the dialog; false means the end row did.
            if (storen) {
                resuaddtrainstarttimetext.setText(date);
                starttime = date;
            } else {
                resuaddtrainendtimetext.setText(date);
                endtime = date;
            }
        } else {
            Log.v("text", "选择为true");
        }
    }
}
