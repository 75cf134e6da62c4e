/*
 * Hub screen of the resume editor: it shows the job seeker's avatar and opens one screen for each
 * resume section from its rows. The avatar URL cached in shared preferences under RESUMEIMG is
 * displayed when the views are set up. Tapping the avatar area opens the system content picker;
 * its result is turned into a file path, displayed at once and uploaded together with the resume
 * id. A status-200 reply stores the returned image address back under RESUMEIMG, which later
 * openings of this screen read. filePath is shared state: onActivityResult must set it before
 * requestSerivce builds the upload parameters.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class ResumeeditActivity extends BaseActivity implements View.OnClickListener{
    //返回键
    private ImageView resumeeditback;
    //个人信息
    private RelativeLayout resume_pinformation_layout;
    private RelativeLayout resumetrainlayout;//培训机构
    private RelativeLayout resumeworkexplayout;//工作经验
    private RelativeLayout resume_edulayout;//教育信息
    private RelativeLayout Resumeeditobj_layout;//求职意向
   private RelativeLayout resumeeditmyeva_layout;//自我评价
    //图片
    ImageView resumeeditimg;
    /**
     * Round avatar display options, built in onCreate and used both for the cached avatar and for
     * a newly picked image.
     */
    DisplayImageOptions optionicn;
    private LinearLayout resumeeditupiconlayout;
    //头像修改地址
    private Uri uri;
    private String filePath;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private String enzh;//母节点
    private String URL = "cftresume/updatecftresumethumbl";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enzh = (String) getIntent().getSerializableExtra("enzh");
        setContentView(R.layout.activity_resumeedit);
        // The options must exist before findViewById, which displays the cached avatar with them.
        // RoundedBitmapDisplayer(360) rounds the corners with a 360-pixel radius, the imageexple
        // placeholder is shown while loading, for an empty URI and on failure, and loaded images
        // are cached in memory and on disk.
        optionicn = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360))
                .showImageOnLoading(R.mipmap.imageexple)
                .showImageForEmptyUri(R.mipmap.imageexple)
                .showImageOnFail(R.mipmap.imageexple)
                .build();
        findViewById();
    }

    @Override
    public void requestSerivce() {
        // Only onActivityResult calls this after a pick, so it uploads whatever image filePath
        // points to at that moment.
        HttpCilent.post(Cftconstants.PREFIX + URL, paramsadd(),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dismissLoadingDialog();

                Log.v("text","content  image   ===  "+content);
                Gson gson = new Gson();
                // The reply is parsed as LoginBean: data carries the new image address on status
                // 200 and is shown as the message otherwise.
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                dismissLoadingDialog();
                if (beans.getStatus() == 200) {
                    Log.v("text","有数据   "+beans.getData());
                    SharedPreferences sp = Until.getSharedPreferences(ResumeeditActivity.this);
                    SharedPreferences.Editor edit = sp.edit();
                    // Saving the address lets findViewById show the uploaded avatar the next time
                    // this screen is created; commit writes synchronously.
                    edit.putString(Cftconstants.RESUMEIMG,beans.getData());
                    edit.commit();
                }else {
                    ToastUtils.showShort(beans.getData());
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.v("text","error    "+error.toString());
                dismissLoadingDialog();
                // On a network failure the picked image stays on screen, but RESUMEIMG keeps its
                // old value.
                ToastUtils.showShort("网络连接异常");
            }
        });
    }
    /**
     * Builds a multipart body from the stored resume id and the picked file.
     */
    private RequestParams paramsadd(){
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(this);
        String rid = sp.getString(Cftconstants.RID,null);
        Log.v("text","filePath   "+filePath +"   "+rid);
        params.put("rid",rid);
        //上传图片
        try {
            // new File(null) throws NullPointerException, and RequestParams.put with a File throws
            // FileNotFoundException for a missing file; both are caught here, so the request then
            // goes out with rid only.
            params.put("images", new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //把参数传入
        return params;
    }
    @Override
    public void findViewById() {
        resumeeditimg = (ImageView) findViewById(R.id.resumeeditimg);
        resumeeditback = (ImageView) findViewById(R.id.resumeeditback);
        resume_pinformation_layout = (RelativeLayout) findViewById(R.id.resume_pinformation_layout);
        resumetrainlayout = (RelativeLayout) findViewById(R.id.resumetrainlayout);
        resumeworkexplayout = (RelativeLayout) findViewById(R.id.resumeworkexplayout);
        resume_edulayout = (RelativeLayout) findViewById(R.id.resume_edulayout);
        Resumeeditobj_layout = (RelativeLayout) findViewById(R.id.Resumeeditobj_layout);
        resumeeditmyeva_layout = (RelativeLayout) findViewById(R.id.resumeeditmyeva_layout);
        resumeeditupiconlayout = (LinearLayout) findViewById(R.id.resumeeditupiconlayout);
        resumeeditback.setOnClickListener(this);
        Resumeeditobj_layout.setOnClickListener(this);
        resumeeditupiconlayout.setOnClickListener(this);
        resume_pinformation_layout.setOnClickListener(this);
        resumeeditmyeva_layout.setOnClickListener(this);
        resume_edulayout.setOnClickListener(this);
        resumeworkexplayout.setOnClickListener(this);
        resumetrainlayout.setOnClickListener(this);

        //获取头像
        SharedPreferences sp = Until.getSharedPreferences(this);
        // null means no avatar has been cached yet, and the ImageView then keeps the image from
        // its layout.
        String iconimg = sp.getString(Cftconstants.RESUMEIMG,null);
          if (iconimg != null){
              imageLoader.displayImage(iconimg, resumeeditimg, optionicn, animateFirstListener);
          }
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.resumeeditback:
                 finish();
                 break;
             case R.id.resumeeditupiconlayout:
                 // This asks any app that can supply image content; request code 1 is not checked
                 // when the result comes back.
                 Intent intent = new Intent();
                 /*开启Pictures画面Type设定为image */
                 intent.setType("image/*");
                 /*使用Intent.ACTION_GET_CONTENT这个Action */
                 intent.setAction(Intent.ACTION_GET_CONTENT);
                 /* 取得相片后返回本画面 */
                 startActivityForResult(intent, 1);
                 break;
             // Each section row starts its own screen without extras; this screen stays underneath
             // and shows again on back.
             case R.id.resume_pinformation_layout://个人信息
                 Intent informationIntent = new Intent(this,P_Resu_InformationActivity.class);
                 startActivity(informationIntent);
                 break;
           case R.id.Resumeeditobj_layout://求职意向
               Intent objectiveIntent = new Intent(this,ResumeobjectiveActivity.class);
               startActivity(objectiveIntent);
               break;
             case R.id.resumeeditmyeva_layout://自我评价
                 Intent evaluationIntent = new Intent(this,MyevaluationActivity.class);
                 startActivity(evaluationIntent);
                 break;
           case R.id.resume_edulayout://教育信息
               Intent eduIntent = new Intent(this,ResumeEduActivity.class);
               startActivity(eduIntent);
               break;
             case R.id.resumeworkexplayout://工作经验
                 Intent workexpIntent = new Intent(this,ResumeWorkexpActivity.class);
                 startActivity(workexpIntent);
                 break;
             case R.id.resumetrainlayout://培训经历
                 Intent trainIntent = new Intent(this,ResumeTrainActivity.class);
                 startActivity(trainIntent);
                 break;

         }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns RESULT_CANCELED and changes nothing. On success the picked
        // image is shown at once from its URI, before the upload finishes, and filePath is set
        // first because paramsadd reads it.
        if (resultCode == RESULT_OK) {
            //获取地址
            uri = data.getData();
            //转换成String类型路径
            filePath = PhotoUtils.getPath(this, uri);
            Log.e("uri", uri.toString());
            imageLoader.displayImage(uri.toString(), resumeeditimg, optionicn, animateFirstListener);
            requestSerivce();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
