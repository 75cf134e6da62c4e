/*
 * Last step of the posting flow: collects a job description and posts it together with the user id
 * from shared preferences and the posting id received in the threeid extra. In edit mode
 * findViewById prefills the text from the UpdateworkBean in the intent. On a 200 reply it finishes
 * the third, second and first step screens through their static instance handles and then itself,
 * closing the whole flow; any other status is only logged.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.UpdateworkBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 招聘信息添加第四布
 */
public class AddPerson_FoureActivity extends BaseActivity implements View.OnClickListener {
    private ImageView addpersonbackfoure_img;
    private EditText addpersoncon_edt;
    private RelativeLayout addpersonup_layout;
    private String URL="cftcomponyjob/updatecftcomponyPosition";
    private String descs,id;
    private boolean isupdate;
    private UpdateworkBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person__foure);
        Intent intent=getIntent();
        // The posting id arrives under the threeid key rather than id.
        id= (String) intent.getSerializableExtra("threeid");
        isupdate= (Boolean) intent.getSerializableExtra("isupdate");
        bean= (UpdateworkBean) intent.getSerializableExtra("bean");
        findViewById();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addpersonbackfoure_img:
                finish();
                break;
            case R.id.addpersonup_layout:
                descs=addpersoncon_edt.getText().toString().trim();
                // The text is trimmed above, so text that is empty or only spaces is refused
                // before any request.
                if(descs.equals(null)||descs.equals("")||descs==null){
                    ToastUtils.showShort("请填写内容");
                }else {
                    // The screen stays until the reply: only a saved description closes the flow, so
                    // a failed send keeps the text to send again.
                    requestSerivce();
                }
                break;
        }
    }

    @Override
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsselete(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                Log.v("text", "content    " + content);
                Gson gson = new Gson();
                LoginBean headbean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                if(headbean.getStatus()==200) {
                    Log.v("text", "sss   " + headbean.getData());
                    // Closes every screen of the flow, the earlier steps through their static
                    // instance fields, so no step of the posting stays behind after a save.
                    AddPerson_ThrieActivity.instance.finish();
                    AddPerson_twoActivity.instance.finish();
                    AddPersonActivity.instance.finish();
                    AddPerson_FoureActivity.this.finish();

                }else{
                    Log.v("text",""+headbean.getData());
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

    /**
     * Sends the stored uid, the posting id and the trimmed description read in onClick.
     */
    private RequestParams paramsselete() {
        SharedPreferences spences = Until.getSharedPreferences(this);
        String uid = spences.getString(Cftconstants.UID, null);
        Log.v("text","descs   +"+descs+"  id  "+id);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("id", id);
        params.put("descs", descs);
        return params;
    }

    @Override
    public void findViewById() {
        addpersoncon_edt= (EditText) findViewById(R.id.addpersoncon_edt);
        addpersonbackfoure_img= (ImageView) findViewById(R.id.addpersonbackfoure_img);
        addpersonup_layout= (RelativeLayout) findViewById(R.id.addpersonup_layout);
        addpersonbackfoure_img.setOnClickListener(this);
        addpersonup_layout.setOnClickListener(this);
        // descs is also set here, so it holds the prefilled text before a submit reads the field
        // again.
        if(isupdate){
            descs=bean.getDescs();
            addpersoncon_edt.setText(bean.getDescs());
        }
    }
}
