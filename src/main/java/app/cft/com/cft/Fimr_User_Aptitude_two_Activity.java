/*
 * Collects a company's business-license entry, which is the step before the legal-person screen.
 * The user picks a license photo, sees it previewed and types a registration number. On next the
 * photo is uploaded to the image endpoint, and only a 200 answer starts the license request. That
 * request carries the returned address in url, the typed number and the saved company id. An
 * accepted license opens Fimr_User_Aptitude_three_Activity and closes this screen, and any failure
 * leaves the user here to try again.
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
 * 企业资质二(营业执照)
 */
public class Fimr_User_Aptitude_two_Activity extends BaseActivity {
    private ImageView ashieldback_img;
    private TextView tv_next;
    private LinearLayout f_user_aptitude_linout_yyzz, firm_user_aptitude_two_linout_shangchuan;
    private ImageView firm_user_aptitude_two_imgageview_view;
    private EditText firm_user_aptitude_two_edt_zhucehao;
    /**
     * Content Uri of the latest license photo; null until a pick succeeds, and later picks
     * overwrite it.
     */
    private Uri uri;
    /**
     * Set in onCreate to the newest instance of this screen; this class never reads it.
     */
    public static Fimr_User_Aptitude_two_Activity instance = null;
    DisplayImageOptions optionicn;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private LoginBean loginBean;
    /**
     * url takes the data of the last upload answer and becomes company_license_url; zzdm is
     * refreshed from the registration field every time params() runs.
     */
    private String url,zzdm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fimr__user__aptitude_two_);
        // Fills only the registration field; the next button is looked up separately further down.
        findViewById();
        // In-memory and disk caching with EXIF-aware decoding; a radius of 0 leaves the preview
        // corners square.
        optionicn = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
                .build();
        instance = this;
        ashieldback_img = (ImageView) findViewById(R.id.ashieldback_img);
        ashieldback_img.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Bound here rather than in findViewById(), and before its listener is attached just
        // below, which would otherwise fail on a null view.
        tv_next= (TextView) findViewById(R.id.firm_user_aptitude_tv_next2);
        f_user_aptitude_linout_yyzz = (LinearLayout) findViewById(R.id.f_user_aptitude_linout_yyzz);
        f_user_aptitude_linout_yyzz.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This row and the upload row start the same image picker with request code 1, so
                // either tap ends in the same onActivityResult handling.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent,1);
            }
        });
        tv_next.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.v("text","照片url 1111111"+uri);
                // Only the chosen photo is checked, and that it is a file. An empty registration
                // number is sent as an empty string.
                if (uri!=null&&!uri.toString().equals("")&&PhotoUtils.getPath(Fimr_User_Aptitude_two_Activity.this,uri)!=null){
                    // The upload, then the license request. Only an accepted license opens the
                    // next step and closes this screen, so a failure can be retried here.
                    requestSerivce2();
                }else {
                    ToastUtils.showShort("请填写完整！");
                }


            }
        });
        firm_user_aptitude_two_linout_shangchuan = (LinearLayout) findViewById(R.id.firm_user_aptitude_two_linout_shangchuan);
        firm_user_aptitude_two_linout_shangchuan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every OK result, whatever its request code, replaces the photo; a cancelled pick keeps
        // the previous uri and preview.
        if (resultCode== RESULT_OK) {
            uri = data.getData(); //获取系统返回的照片的Uri的
            Log.e("uri",uri.toString());
            getContentResolver();

            // The view is found again on each result; the field with this name is never assigned.
            ImageView firm_user_aptitude_two_imgageview_view = (ImageView) findViewById(R.id.firm_user_aptitude_two_imgageview_view);
            imageLoader.displayImage(uri.toString(),firm_user_aptitude_two_imgageview_view,optionicn, animateFirstListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void findViewById() {
        firm_user_aptitude_two_edt_zhucehao = (EditText) findViewById(R.id.firm_user_aptitude_two_edt_zhucehao);

    }

    /**
     * 营业执照
  * */
    @Override
    public  void requestSerivce() {

        // Called only once an upload has answered with status 200; this answer must also parse to
        // status 200 to count as accepted.
        HttpCilent.post(Cftconstants.PREFIX + "cftregistered/companylicense", params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);

                dismissLoadingDialog();
                if (new Gson().fromJson(Deletenull.delet(content), LoginBean.class).getStatus()==200) {
                    ToastUtils.showShort("上传成功！");
                    // Opens the legal-person step; since this screen then finishes, Back from that
                    // step does not return here.
                    Intent intent=new Intent(Fimr_User_Aptitude_two_Activity.this,Fimr_User_Aptitude_three_Activity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtils.showShort("上传失败！");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("上传失败！");
            }
        });
    }

    /**
     * 参数
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        sp.edit();
        // Company id stored earlier under Cftconstants.CID, or null if none was stored.
        String cid = sp.getString(Cftconstants.CID, null);
        // Read when the request is built, after the upload.
        zzdm = firm_user_aptitude_two_edt_zhucehao.getText().toString();
        Log.v("text","url    "+url);
        Log.v("text","组织代码CID    "+cid);
        Log.v("text","组织代码    "+zzdm);
        params.put("id", cid);
        params.put("company_license",zzdm);
        // Concatenation turns a null url into the text null instead of dropping the field.
        params.put("company_license_url",""+url);
        return params;
    }

    /**
     * Sends the picked file first, since the license request needs the address that comes back.
     */
    public  void requestSerivce2() {
      HttpCilent.post(Cftconstants.PREFIX + "cftuserinfo/updateimages", pic(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                // The raw text goes through Deletenull.delet before Gson maps it, and the status
                // and data of the result steer the next step.
                loginBean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                // url must be set before requestSerivce runs, because params() reads it. A
                // rejected upload sends no license.
                url= loginBean.getData();
                if (loginBean.getStatus()==200) {
                    requestSerivce();
                }else {
                    ToastUtils.showShort("上传失败！");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // An upload failure sends no license request; next can be tapped again.
                dismissLoadingDialog();
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("上传失败！");
            }
     });
   }
    private RequestParams pic() {
        RequestParams params = new RequestParams();
        // Resolved again; a null path makes new File throw a NullPointerException, which the catch
        // below absorbs, so the post is sent without an images part.
        String picPath = PhotoUtils.getPath(this,uri);
        try {
            // The path was checked when next was tapped. A file gone since then fails the
            // upload when it is sent.
            params.put("images",new File(picPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
