/*
 * Activity form for adding or editing one work-experience entry of a resume. The user picks join
 * and leave dates in a shared date dialog, types a company name and a description, and chooses a
 * job category by drilling down a popup list whose levels are loaded from the server by keyid. A
 * WorkseleBean passed as "resumeexpbean" prefills the form, and saving then posts an update by its
 * id; without it, saving posts a new entry tagged with the stored uid and rid. Both submit buttons
 * need all five values: the save button then finishes, and the next layout opens
 * ResumeTrainActivity. keyid, industryupidlist and backint together track the popup's drill-down
 * trail.
 */
package app.cft.com.cft;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.adapter.CitylistAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.CityBean;
import app.cft.com.bean.CityHeadBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.WorkseleBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ResumeAddworkexpActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout resumeworkexpnext_layout;
    private ImageView resuaddworkexpback;
    private RelativeLayout resjoinworktime;
    private RelativeLayout resleaveworktime;
    private RelativeLayout resjob;
    private EditText resworknameedt;
    private EditText resworkexpedt;
    private Button personinforworkexpsavebtn;
    private TextView resjoinworktimetext;
    private TextView resleaveworktimetext;
    private TextView resleaveworkjobtext;
    /**
     * Parent key sent with each category request; "0" asks for the top level and is restored
     * whenever the popup closes.
     */
    private String keyid = "0";
    /**
     * Trail of keys visited in the popup: showpopu seeds it with "0" and each item tap appends the
     * tapped id, so after two taps it reads ["0", A, B].
     */
    private ArrayList<String> industryupidlist = new ArrayList<String>();
    /**
     * Distance back from the end of the trail that the popup's back button reads; showpopu resets
     * it to 1 on each open.
     */
    private int backint = 1;
    private String URLSELECTEINDUEST = "cftjobclass";
    private PopupWindow menu;
    private ListView industrypopulistview;
    private ArrayList<CityBean> arrayList;
    private LayoutInflater inflater;
    private View layout;
    private CitylistAdapter adapter;
    private boolean iswritedate = true;
    /**
     * One Calendar shared by both date rows, so a dialog opens at whatever date was last picked,
     * or at the current date before any pick.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * True when the join-time row opened the dialog and false for the leave-time row; updateDate
     * reads it to choose which value to write.
     */
    private boolean jorl = true;
    /**
     * jointime and leavetime stay null until picked or prefilled by init, and a null blocks
     * submission.
     */
    private String jointime;
    private String leavetime;
    private String workname;
    private String workexp;
    private String URLADD = "cftresume/ADDcftresumeexp";
    private String URLUPDATE = "cftresume/updatecftresumeexp";
    private String industry;
    /**
     * True for the save button, which finishes after a successful post; false for the next layout,
     * which goes on to ResumeTrainActivity.
     */
    private boolean xorf = true;
    private WorkseleBean expseletebean;
    /**
     * Id of the entry being edited; only paramsupdate sends it.
     */
    private String wid;
    /**
     * Id of the last tapped job category, sent as "job"; null until a tap or a prefill, which
     * blocks submission.
     */
    private String industryid;
    /**
     * True when an existing entry was passed in; the submit handlers use it to choose update over
     * add.
     */
    private boolean ishave = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_addworkexp);
        findViewById();
        // A null extra means a new entry, so the form starts empty and saving goes through the add
        // request.
        expseletebean = (WorkseleBean) getIntent().getSerializableExtra("resumeexpbean");
        if (expseletebean == null) {
            Log.v("text", "work么偶有数据");
            ishave = false;
        } else {
            ishave = true;
            wid = expseletebean.getId();
            Log.v("text", "bean有数据" + wid);
            // init writes into views, so it must run after findViewById has bound them.
            init(expseletebean);
        }

    }

    @Override
    public void findViewById() {
        resumeworkexpnext_layout = (RelativeLayout) findViewById(R.id.resumeworkexpnext_layout);
        resjoinworktime = (RelativeLayout) findViewById(R.id.resjoinworktime);
        resleaveworktime = (RelativeLayout) findViewById(R.id.resleaveworktime);
        resjob = (RelativeLayout) findViewById(R.id.resjob);
        resworknameedt = (EditText) findViewById(R.id.resworknameedt);
        resworkexpedt = (EditText) findViewById(R.id.resworkexpedt);
        personinforworkexpsavebtn = (Button) findViewById(R.id.personinforworkexpsavebtn);
        resjoinworktimetext = (TextView) findViewById(R.id.resjoinworktimetext);
        resleaveworktimetext = (TextView) findViewById(R.id.resleaveworktimetext);
        resleaveworkjobtext = (TextView) findViewById(R.id.resleaveworkjobtext);
        resuaddworkexpback = (ImageView) findViewById(R.id.resuaddworkexpback);
        resuaddworkexpback.setOnClickListener(this);
        personinforworkexpsavebtn.setOnClickListener(this);
        resumeworkexpnext_layout.setOnClickListener(this);
        resjob.setOnClickListener(this);
        resleaveworktime.setOnClickListener(this);
        resjoinworktime.setOnClickListener(this);
        // The popup is built once here; showpopu only reseeds its trail and shows it.
        initMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resuaddworkexpback:
                finish();
                break;

            case R.id.resumeworkexpnext_layout:
                workname = resworknameedt.getText().toString().trim();
                workexp = resworkexpedt.getText().toString().trim();
                // xorf is set before validation, so the success handler knows whether to finish or
                // move on to ResumeTrainActivity.
                xorf = false;
                // All five values must be present: both dates and industryid non-null, and the
                // trimmed company and description non-empty. Otherwise a toast is shown and no
                // request is sent.
                if (jointime != null && leavetime != null && !workname.equals("") && industryid != null && !workexp.equals("")) {
                    if (ishave) {

                        updaterequestSerivce(xorf);
                    } else {
                        addrequestSerivce(xorf);
                    }

                } else {
                    ToastUtils.showShort("请填写完整");
                }

                break;

            case R.id.resjoinworktime:
                // jorl must be set before show, because the listener uses it to route the picked
                // date to the join or leave field.
                jorl = true;
                show();

                break;

            case R.id.resleaveworktime:
                jorl = false;
                show();

                break;

            case R.id.resjob:
                showpopu();

                break;

            case R.id.personinforworkexpsavebtn:
                workname = resworknameedt.getText().toString().trim();
                workexp = resworkexpedt.getText().toString().trim();
                // Same validation as the next layout, but with xorf true, so a successful save
                // just closes the form.
                xorf = true;
                Log.v("text", "workexp" + workexp + "workexp");
                if (jointime != null && leavetime != null && !workname.equals("") && industryid != null && !workexp.equals("")) {
                    if (ishave) {

                        updaterequestSerivce(xorf);
                    } else {
                        addrequestSerivce(xorf);
                    }

                } else {
                    ToastUtils.showShort("请填写完整");
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void requestSerivce() {

    }

    /**
     * Posts paramsadd to the add endpoint. The xorf parameter shadows the field and decides what
     * happens after a status of 200; any other status only toasts, leaving the form open for
     * another try.
     */
    public void addrequestSerivce(final boolean xorf) {
        HttpCilent.post(Cftconstants.PREFIX + URLADD, paramsadd(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                // The raw text goes through Deletenull.delet before Gson maps it onto LoginBean,
                // and only its status is read.
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    ToastUtils.showShort("保存成功");
                    if (xorf) {
                        finish();
                    } else {
                        Intent intent = new Intent(ResumeAddworkexpActivity.this, ResumeTrainActivity.class);
                        startActivity(intent);
                        finish();
                    }


                } else {
                    Log.v("text", "没有数据");
                    ToastUtils.showShort("添加失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    private RequestParams paramsadd() {
        // uid and rid come from shared preferences and default to null when no value is stored.
        SharedPreferences sp = Until.getSharedPreferences(this);
        String uid = sp.getString(Cftconstants.UID, null);
        String rid = sp.getString(Cftconstants.RID, null);
        RequestParams params = new RequestParams();
        params.put("rid", rid);
        params.put("uid", uid);
        params.put("start_time", jointime);
        params.put("end_time", leavetime);
        params.put("company", workname);
        params.put("job", industryid);
        params.put("descs", workexp);
        return params;
    }

    /**
     * Handles the response exactly as addrequestSerivce does, but posts paramsupdate to the update
     * endpoint, which names the entry by wid rather than by uid and rid.
     */
    public void updaterequestSerivce(final boolean xorf) {
        HttpCilent.post(Cftconstants.PREFIX + URLUPDATE, paramsupdate(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据");
                    ToastUtils.showShort("保存成功");
                    if (xorf) {
                        finish();
                    } else {
                        Intent intent = new Intent(ResumeAddworkexpActivity.this, ResumeTrainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Log.v("text", "没有数据");
                    ToastUtils.showShort("添加失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    private RequestParams paramsupdate() {
        RequestParams params = new RequestParams();
        params.put("id", wid);
        params.put("start_time", jointime);
        params.put("end_time", leavetime);
        params.put("company", workname);
        params.put("job", industryid);
        params.put("descs", workexp);
        return params;
    }


    /**
     * Writes the picked day into the shared calendar; monthOfYear is zero-based like
     * Calendar.MONTH, so it is stored unchanged before updateDate formats it.
     */
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }

    };

    /**
     * Copies the bean into both the views and the fields, so an edit that changes nothing still
     * passes validation. The job view shows getName while industryid keeps getJob, the id that
     * gets posted.
     */
    private void init(WorkseleBean bean) {
        resjoinworktimetext.setText(bean.getStart_time());
        resleaveworktimetext.setText(bean.getEnd_time());
        resworknameedt.setText(bean.getCompany());
        resleaveworkjobtext.setText(bean.getName());
        resworkexpedt.setText(bean.getDescs());
        industryid = bean.getJob();
        jointime = bean.getStart_time();
        leavetime = bean.getEnd_time();
        workname = bean.getCompany();
        workexp = bean.getDescs();

    }

    /**
     * The dialog opens on the calendar's current date, so the second date row starts from the date
     * chosen in the first.
     */
    public void show() {
        new DatePickerDialog(this, listener, c.get(c.YEAR),
                c.get(c.MONTH), c.get(c.DAY_OF_MONTH)).show();
    }

    @SuppressLint("SimpleDateFormat")
    private void updateDate() {
        // The month is zero-based in the calendar but printed one-based: monthOfYear 0 with
        // dayOfMonth 7 formats as yyyy-01-07.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(c.getTime());
        if (iswritedate) {
            Log.v("text", "选择为true" + date);


            // jorl decides which field and text view receive the formatted date.
            if (jorl) {
                jointime = date;
                resjoinworktimetext.setText(jointime);
            } else {
                leavetime = date;
                resleaveworktimetext.setText(leavetime);
            }


        } else {
            Log.v("text", "选择为true");

        }

    }

    /**
     * Builds the full-screen category popup from the citypopu layout. It is focusable and has a
     * key listener so the back key can close it.
     */
    private void initMenu() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.citypopu, null);
        menu = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        menu.setTouchable(true);
        menu.setOutsideTouchable(true);
        //back键的处理
        layout.setFocusableInTouchMode(true);
        menu.getContentView().setFocusableInTouchMode(true);
        menu.getContentView().setFocusable(true);
        menu.setClippingEnabled(false);
        menu.setFocusable(true);
        layout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    menu.dismiss();
                    keyid = "0";
                    // removeAll on the list itself empties the trail, so the next open starts
                    // again from the "0" that showpopu adds.
                    industryupidlist.removeAll(industryupidlist);
                    flag = true;
                }
                return flag;
            }
        });

        TextView cityTextView = (TextView) layout.findViewById(R.id.citypoputext);
        cityTextView.setText("职位");
        industrypopulistview = (ListView) layout.findViewById(R.id.citypopulistview);
        // A tap makes the tapped id both the next key to load and the chosen industryid, then
        // shows its name. If the request for that id returns a status other than 200, the handler
        // closes the popup and the tapped category stays selected.
        industrypopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Log.v("text", "int  " + arrayList.get(position).getName());
                keyid = arrayList.get(position).getId();
                industryupidlist.add(keyid);
                industryid = arrayList.get(position).getId();
                industry = arrayList.get(position).getName();
                resleaveworkjobtext.setText(industry);
                industryrequestSerivce();
                // This runs before the response arrives, so it redraws the list still held; the
                // response handler installs the new level.
                adapter.updateListView(arrayList);
            }
        });

        RelativeLayout backlayout = (RelativeLayout) layout.findViewById(R.id.citypopubacklayout);
        backlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // backint is 1 on open, and each back raises it. Example: after
                // opening and one tap the trail is ["0", A]. The first back gives backint 2 and
                // index 0, reloading the top level. The next gives 3 and index -1, which closes
                // the popup.
                backint++;
                // Once backint passes the trail length, the index would be negative, so the trail
                // is cleared and the popup closes instead of reading the list.
                if (industryupidlist.size() - backint < 0) {
                    keyid = "0";
                    industryupidlist.removeAll(industryupidlist);
                    menu.dismiss();
                } else {
                    keyid = industryupidlist.get(industryupidlist.size() - backint);
                    industryrequestSerivce();
                    adapter.updateListView(arrayList);
                }

            }
        });

    }

    @SuppressWarnings("deprecation")
    private void showpopu() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // Seeding "0" lets the back button return to the top level; together with the reset
        // backint, it starts each open from the end of the trail.
        industryupidlist.add("0");
        backint = 1;
        industryrequestSerivce();
        // The visible frame's top is the status-bar height. It is applied negated as the y offset,
        // and clipping is off (initMenu), so the full-screen popup is not clamped to the window.
        menu.showAtLocation(findViewById(R.id.addresuworkexpmain),
                Gravity.BOTTOM | Gravity.RIGHT, 0, -statusBarHeight);
    }

    /**
     * Loads the children of the current keyid. On status 200 it replaces arrayList and installs a
     * new adapter. On any other status it clears the trail and closes the popup. A network failure
     * only toasts and leaves the popup open.
     */
    public void industryrequestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URLSELECTEINDUEST, selectindustryparams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                CityHeadBean beans = gson.fromJson(Deletenull.delet(content), CityHeadBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text", "有数据" + beans.getData().size());
                    // The empty list is replaced at once by the parsed data; arrayList ends up as
                    // whatever getData returns.
                    arrayList = new ArrayList<CityBean>();
                    arrayList = beans.getData();
                    adapter = new CitylistAdapter(arrayList, ResumeAddworkexpActivity.this);
                    industrypopulistview.setAdapter(adapter);
                    adapter.updateListView(arrayList);
                } else {
                    Log.v("text", "没有数据");
                    keyid = "0";
                    industryupidlist.removeAll(industryupidlist);
                    menu.dismiss();
                    Log.v("text", "没有数据555555");

                }


            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }


    private RequestParams selectindustryparams() {
        RequestParams params = new RequestParams();
        // keyid is the only value sent, so what appears in the popup depends entirely on where the
        // trail currently stands.
        params.put("keyid", keyid);
        return params;
    }
}
