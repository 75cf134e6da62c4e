/*
 * Shows the logged-in company's saved details in six fields and sends them back to the server when
 * saved. onCreate binds the views, wires the back and save buttons and starts the load through
 * requestSerivce. A good reply fills the fields, keeps company_site, and swaps the loading panel
 * for the form. Saving is allowed only when all six fields hold text; requestSerivce2 then posts
 * params(), which rebuilds every value from the fields at that moment. Both calls name the company
 * by the CID stored in the shared preferences.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.PWorkdatacompanyBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Json;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 公司资料: loads the company's details and saves them as the third registration step does.
 */
public class Firm_User_Company_Data extends BaseActivity {
    private ImageView firm_iv_back;
    private TextView firm_user_company_btn_ok;
    private LinearLayout ll_activity_firm_user_company_data_loading, ll_activity_firm_user_company_data;
    private ImageView iv_activity_firm_user_company_data_loading;
    private EditText firm_user_company_edt_gsm;
    private EditText firm_user_company_edt_zy;
    private EditText firm_user_company_edt_rs;
    private EditText firm_user_company_edt_hy;
    private EditText firm_user_company_edt_dizhi;
    private EditText firm_user_company_edt_email;
    /**
     * Has no field on this screen: it is filled from the loaded details and sent back unchanged.
     * It stays "" if the load never succeeds, so a save then sends an empty site.
     */
    private String company_site = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById needs the layout set first, because it looks up every view in it.
        setContentView(R.layout.activity_firm__user__company__data);
        findViewById();
        firm_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        firm_user_company_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only length is checked, so a field holding just spaces counts as filled;
                // company_site is not checked at all.
                if (firm_user_company_edt_gsm.getText().toString().length() == 0 || firm_user_company_edt_zy.getText().toString().length() == 0
                        || firm_user_company_edt_rs.getText().toString().length() == 0 || firm_user_company_edt_hy.getText().toString().length() == 0
                        || firm_user_company_edt_dizhi.getText().toString().length() == 0 || firm_user_company_edt_email.getText().toString().length() == 0) {
                    ToastUtils.showShort("请填写完整信息！");
                } else {
                    requestSerivce2();
                }
            }
        });
        // The form stays hidden behind the loading panel until this reply fills it.
        requestSerivce();
    }

    @Override
    public void findViewById() {
        firm_iv_back = (ImageView) findViewById(R.id.firm_iv_back);
        firm_user_company_btn_ok = (TextView) findViewById(R.id.firm_user_company_btn_ok);
        ll_activity_firm_user_company_data_loading = (LinearLayout) findViewById(R.id.ll_activity_firm_user_company_data_loading);
        ll_activity_firm_user_company_data = (LinearLayout) findViewById(R.id.ll_activity_firm_user_company_data);
        iv_activity_firm_user_company_data_loading = (ImageView) findViewById(R.id.iv_activity_firm_user_company_data_loading);
        // The loading image's background must be an AnimationDrawable, or this cast throws while
        // the screen is being created.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_activity_firm_user_company_data_loading.getBackground();
        animationDrawable.start();
        firm_user_company_edt_gsm = (EditText) findViewById(R.id.firm_user_company_edt_gsm);
        firm_user_company_edt_zy = (EditText) findViewById(R.id.firm_user_company_edt_zy);
        firm_user_company_edt_rs = (EditText) findViewById(R.id.firm_user_company_edt_rs);
        firm_user_company_edt_hy = (EditText) findViewById(R.id.firm_user_company_edt_hy);
        firm_user_company_edt_dizhi = (EditText) findViewById(R.id.firm_user_company_edt_dizhi);
        firm_user_company_edt_email = (EditText) findViewById(R.id.firm_user_company_edt_email);
    }

    /**
     * 读取公司资料
     */
    @Override
    public void requestSerivce() {
        RequestParams params = new RequestParams();
        // CID is the company id that a company login stores; the request sends null when it is
        // absent.
        params.put("id", Until.getSharedPreferences(this).getString(Cftconstants.CID, null));
        HttpCilent.post(Cftconstants.PREFIX + "cftregistered/companyinformation", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                try {
                    // Only status 200 fills the fields; any other status just shows a toast.
                    if (Json.readStatus(Deletenull.delet(content)) == 200) {
                        // The details sit under "data" in the reply and are handed to Gson as a
                        // JSON string.
                        String data = new JSONObject(Deletenull.delet(content)).getJSONObject("data").toString();
                        PWorkdatacompanyBean bean = new Gson().fromJson(data, PWorkdatacompanyBean.class);
                        firm_user_company_edt_gsm.setText(bean.getCompany_name());
                        firm_user_company_edt_zy.setText(bean.getMy_job());
                        firm_user_company_edt_rs.setText(bean.getCompany_size());
                        firm_user_company_edt_hy.setText(bean.getCompany_trade());
                        firm_user_company_edt_dizhi.setText(bean.getCompany_address());
                        firm_user_company_edt_email.setText(bean.getEmail());
                        // Kept so that params() can send the site back, since no field shows it.
                        company_site = bean.getCompany_site();
                        // The form is shown only after every field is filled, so the user never
                        // sees a half-filled form.
                        ll_activity_firm_user_company_data_loading.setVisibility(View.GONE);
                        ll_activity_firm_user_company_data.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShort("获取失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * 保存公司资料
     */
    public void requestSerivce2() {
        // params() reads the fields when this call is made, so edits made after the tap are not
        // sent.
        HttpCilent.post(Cftconstants.PREFIX + "cftregistered/information?", params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "公司资料    " + content);
                dismissLoadingDialog();
                // On 200 the screen closes, going back to the screen that opened it. Any other
                // status keeps it open so the user can try again.
                if (Json.readStatus(Deletenull.delet(content)) == 200) {
                    ToastUtils.showShort("保存成功！");
                    finish();
                } else {
                    ToastUtils.showShort("保存失败！");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * Sends the same keys that AppTestBase.company sends to cftregistered/information, the company
     * registration's third step. id is the stored CID.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        params.put("id", sp.getString(Cftconstants.CID, null));
        params.put("company_name", firm_user_company_edt_gsm.getText().toString());
        params.put("my_job", firm_user_company_edt_zy.getText().toString());
        params.put("email", firm_user_company_edt_email.getText().toString());
        params.put("company_size", firm_user_company_edt_rs.getText().toString());
        params.put("company_trade", firm_user_company_edt_hy.getText().toString());
        params.put("company_site", company_site);
        params.put("company_address", firm_user_company_edt_dizhi.getText().toString());
        return params;
    }
}
