/*
 * Collects the text in the code field and one image picked from the device, then sends them in two
 * chained posts. Tapping next first uploads the image file through requestSerivce2. Only a 200
 * reply there calls requestSerivce, which posts the company id from shared preferences, the typed
 * code and the value returned by the upload. A 200 reply to that second post opens
 * Fimr_User_Aptitude_two_Activity and closes this screen. The picked uri and the returned url are
 * the only state carried between these steps, so an image must be chosen before next does
 * anything.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.PhotoUtils;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * 企业资质一(组织机构代码)
 */
public class Firm_User_Aptitude_Activity extends BaseActivity {
    private ImageView ashieldback_img;
    private TextView tv_next;
    private LinearLayout f_user_aptitude_linout_zzdm, firm_user_aptitude_linout_shangchuan;
    private EditText firm_user_aptitude_edt_zzdm;
    /**
     * Content URI of the last picked image. It stays null until a pick returns RESULT_OK.
     */
    private Uri uri;
    DisplayImageOptions optionicn;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private LoginBean loginBean;
    /**
     * data string from the image upload reply, later sent as company_organization_url.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm__user__aptitude_);
        findViewById();
        // Caches the preview in memory and on disk and honours EXIF orientation.
        // RoundedBitmapDisplayer(0) uses a corner radius of 0, so the image keeps square corners.
        optionicn = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
                .build();
        ashieldback_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // One listener serves both areas, so tapping either opens the same image chooser with
        // request code 1.
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
            }
        };
        f_user_aptitude_linout_zzdm.setOnClickListener(pick);
        firm_user_aptitude_linout_shangchuan.setOnClickListener(pick);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pic() builds a File from PhotoUtils.getPath, so a uri whose path cannot be
                // resolved is rejected here rather than sent without an image.
                if (uri != null && !uri.toString().equals("") && PhotoUtils.getPath(Firm_User_Aptitude_Activity.this, uri) != null) {
                    // As in the next steps: only an accepted code opens the next step.
                    requestSerivce2();
                } else {
                    ToastUtils.showShort("请填写完整！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is ever started, so the code is not checked. On cancel, the previous
        // uri and preview stay as they were.
        if (resultCode == RESULT_OK) {
            uri = data.getData();
            ImageView firm_user_aptitude_imageview_view = (ImageView) findViewById(R.id.firm_user_aptitude_imageview_view);
            imageLoader.displayImage(uri.toString(), firm_user_aptitude_imageview_view, optionicn, animateFirstListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void findViewById() {
        ashieldback_img = (ImageView) findViewById(R.id.ashieldback_img);
        tv_next = (TextView) findViewById(R.id.firm_user_aptitude_tv_next);
        f_user_aptitude_linout_zzdm = (LinearLayout) findViewById(R.id.f_user_aptitude_linout_zzdm);
        firm_user_aptitude_linout_shangchuan = (LinearLayout) findViewById(R.id.firm_user_aptitude_linout_shangchuan);
        firm_user_aptitude_edt_zzdm = (EditText) findViewById(R.id.firm_user_aptitude_edt_zzdm);
    }

    /**
     * 组织机构代码
     */
    @Override
    public void requestSerivce() {
        // Second step, reached only after the image upload returned 200.
        HttpCilent.post(Cftconstants.PREFIX + "cftregistered/companyorganization", params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                if (new Gson().fromJson(Deletenull.delet(content), LoginBean.class).getStatus() == 200) {
                    ToastUtils.showShort("上传成功！");
                    // finish() drops this step from the back stack, so Back from the next step
                    // does not return here.
                    startActivity(new Intent(Firm_User_Aptitude_Activity.this, Fimr_User_Aptitude_two_Activity.class));
                    finish();
                } else {
                    ToastUtils.showShort("上传失败！");
                }
            }

            // This failure comes after the image was already uploaded. Tapping next again uploads
            // it again before this post is retried.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                ToastUtils.showShort("上传失败！");
            }
        });
    }

    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        // CID from shared preferences, or null if it was never stored.
        params.put("id", sp.getString(Cftconstants.CID, null));
        params.put("company_organization", firm_user_aptitude_edt_zzdm.getText().toString());
        // Concatenation turns a null url into the text "null" rather than leaving the parameter
        // out.
        params.put("company_organization_url", "" + url);
        return params;
    }

    public void requestSerivce2() {
        // First step: uploads the picked file as images. Its reply decides whether requestSerivce
        // runs.
        HttpCilent.post(Cftconstants.PREFIX + "cftuserinfo/updateimages", pic(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();
                loginBean = new Gson().fromJson(Deletenull.delet(content), LoginBean.class);
                // url takes data before the status is checked, but requestSerivce only runs on
                // 200, so only a successful upload's value is ever posted.
                url = loginBean.getData();
                if (loginBean.getStatus() == 200) {
                    requestSerivce();
                } else {
                    ToastUtils.showShort("上传失败！");
                }
            }

            // Network or HTTP errors land here. The user stays on this screen with the same uri,
            // so tapping next retries the upload.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("上传失败！");
            }
        });
    }

    private RequestParams pic() {
        RequestParams params = new RequestParams();
        try {
            // Any exception, such as a missing file, is caught and printed. The post then goes out
            // without an images part.
            params.put("images", new File(PhotoUtils.getPath(this, uri)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
