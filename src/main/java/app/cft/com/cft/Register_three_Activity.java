/*
 * Collects seven company details on the third registration screen and, once every one is filled
 * in, opens Register_four_Activity, posts the details to the server and closes itself. Each tap on
 * the next layout first commits ISREGISTER as "0" and PORC as "1" to the shared preferences,
 * whether or not the form passes the check. The request body comes from params(), which reads the
 * current EditText contents plus the CID stored in the same preferences. The server reply is only
 * logged.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.cft.com.base.BaseActivity;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class Register_three_Activity extends BaseActivity {
    private EditText register_three_edt_name;
    private EditText register_three_edt_zhiwei;
    private EditText register_three_edt_youxiang;
    private EditText register_three_edt_guimo;
    private EditText register_three_edt_hangye;
    private EditText register_three_edt_suozaidi;
    private EditText register_three_edt_xxdz;
    /**
     * Points at the most recently created screen; it is set in onCreate and never cleared in this
     * class.
     */
    public static Register_three_Activity instance = null;
    private LinearLayout zhuce_lout_next2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_three_);

        register_three_edt_name = (EditText) findViewById(R.id.register_three_edt_name);
        register_three_edt_zhiwei = (EditText) findViewById(R.id.register_three_edt_zhiwei);
        register_three_edt_youxiang = (EditText) findViewById(R.id.register_three_edt_youxiang);
        register_three_edt_guimo = (EditText) findViewById(R.id.register_three_edt_guimo);
        register_three_edt_hangye = (EditText) findViewById(R.id.register_three_edt_hangye);
        register_three_edt_suozaidi = (EditText) findViewById(R.id.register_three_edt_suozaidi);
        register_three_edt_xxdz = (EditText) findViewById(R.id.register_three_edt_xxdz);

        instance = this;
        zhuce_lout_next2 = (LinearLayout) findViewById(R.id.zhuce_lout_next2);
        zhuce_lout_next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These preference writes run before the input check, so they are committed even
                // when the form is rejected.
                SharedPreferences sp = Until.getSharedPreferences(Register_three_Activity.this);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(Cftconstants.ISREGISTER, "0");
                editor.putString(Cftconstants.PORC, "1");
                editor.commit();
                String company_name = register_three_edt_name.getText().toString();
                String zhiwei = register_three_edt_zhiwei.getText().toString();
                String youxiang = register_three_edt_youxiang.getText().toString();
                String guimo = register_three_edt_guimo.getText().toString();
                String hangye = register_three_edt_hangye.getText().toString();
                String suozaidi = register_three_edt_suozaidi.getText().toString();
                String xxdz = register_three_edt_xxdz.getText().toString();

                // Any one of the seven fields being empty blocks the step; text is not trimmed, so
                // a field holding only spaces passes.
                if (company_name.length() == 0 || youxiang.length() == 0
                        || zhiwei.length() == 0 || guimo.length() == 0
                        || hangye.length() == 0 || suozaidi.length() == 0 || xxdz.length() == 0) {
                    ToastUtils.showShort("请填写完整信息！");
                } else {


                    // requestSerivce builds its parameters synchronously from the EditTexts when
                    // it is called, so the field values are read before finish() closes this
                    // screen.
                    Intent intent = new Intent(Register_three_Activity.this, Register_four_Activity.class);
                    startActivity(intent);
                    requestSerivce();
                    finish();

                }
            }
        });

    }

    /**
     * Views are bound in onCreate, so this hook has nothing to do.
     */
    @Override
    public void findViewById() {

    }


    @Override
    public void requestSerivce() {
        // The reply body is not parsed: success and failure both just log and dismiss the loading
        // dialog.
        HttpCilent.post(Cftconstants.PREFIX + "cftregistered/information?", params(), new AsyncHttpResponseHandler() {
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.v("text", "注册成功" + "    " + result);

                dismissLoadingDialog();
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error" + "    " + error.toString());
            }
        });
    }

    /**
     * Maps each field to its server key, for example the zhiwei field to my_job, youxiang to email
     * and xxdz to company_address; id is the stored CID, which is null when nothing was saved
     * under that key.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);

        SharedPreferences.Editor editor = sp.edit();
        String cid = sp.getString(Cftconstants.CID, null);
        Log.v("text", "公司注册第三步CID" + "    " + cid);

        params.put("id", cid);
        params.put("company_name", register_three_edt_name.getText().toString());
        params.put("my_job", register_three_edt_zhiwei.getText().toString());
        params.put("email", register_three_edt_youxiang.getText().toString());
        params.put("company_size", register_three_edt_guimo.getText().toString());
        params.put("company_trade", register_three_edt_hangye.getText().toString());
        params.put("company_site", register_three_edt_suozaidi.getText().toString());
        params.put("company_address", register_three_edt_xxdz.getText().toString());

        return params;
    }

}
