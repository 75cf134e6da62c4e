/*
 * A fragment that serves as the company user's home page. It inflates its layout, binds the
 * clickable views and posts cid and uid to a count endpoint; the reply fills the recruiting,
 * stopped, advantage, new and retained resume counts, plus the industry, name and avatar views,
 * and stores the avatar URL in preferences. Clicks open other screens, with extras that choose
 * which list they show, or log out by clearing stored session keys. Each resume checks the stored
 * token and account type, then fetches the counts again. An image picked from the gallery is shown
 * at once and uploaded with the uid, and a successful upload refreshes the summary.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.base.BaseFragment;
import app.cft.com.bean.FirmUserNumberHeadBean;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imlib.RongIMClient;

import java.io.File;

/**
 * 企业用户的第一个主页
 */
public class Firm_User_Activity extends BaseFragment implements View.OnClickListener {

    /**
     * The avatar view: a tap opens the image picker, and it shows first the picked local image and
     * then the thumbnail URL returned by the server.
     */
    private ImageView imageView8;
    /**
     * Both layouts are hidden in onResume when ISZU is "1", so only other accounts see these
     * entries.
     */
    private LinearLayout fimr_user_linout_youshi, fimr_user_linout_gongsishezhi;//优势积分和公司设置
    private TextView tv_exit,workpositionall_text,puserindustry;//退出
    private ImageView firm_user_img_gsziliao, firm_user_iv_zizhiguanli, firm_user_iv_zhanghaoguanli;//公司资料，资质管理，账号管理
    private ImageView f_user_youshi, f_user_stop, f_user_zhaopinzhong;//优势的两个点，停用中的两个点，招聘中两个点
    private ImageView firm_tv_newjianli, firm_tv_savejianli;//点进去列表改成new  save  两个地方
    private TextView firm_tv_jianli, firm_tv_zw, tv_name;//职位和简历        姓名（设置页面）
    private ImageView imgview_shouji, imgview_mima, imgview_youxiang;//曾经设置手机，密码，邮箱
    private LayoutInflater inflater;
    private View view;
    /**
     * Holds the parsed reply of the avatar upload; its getData() value is copied into url.
     */
    private LoginBean loginBean;

    private TextView
            textView8,  //设置
            textView6,  //设置
            textView9,//积分
            textView911, //简历
            textView29;  //主账号管理
    /**
     * One static loader shared by all instances; this class uses it only to show the picked local
     * image, while the server thumbnail goes through BaseActivity.imageLoader.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Count labels filled from the summary reply; none of them gets a click listener.
     */
    private TextView
            firm_user_tv_zhaopin,
            furm_user_tv_zhuzhanghao,//主账号有这个数据 其余账户隐藏
            firm_user_tv_tingzhi,
            firm_user_tv_youshi,
            firm_user_tv_xinjianli,
            firm_user_tv_liuyong;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        view = inflater.inflate(R.layout.activity_firm__user_, container, false);
        // Caches in memory and on disk, respects EXIF rotation, and rounds corners with radius 360
        // to give a round avatar; the same placeholder is shown while loading, for an empty URI
        // and on failure.
        optionicn = new DisplayImageOptions.Builder().cacheInMemory(true).
                cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360))
                .showImageOnLoading(R.mipmap.imageexple) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.imageexple) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.imageexple).build();
        // The views must be bound before the request goes out, because its callback writes
        // straight into these fields.
        findViewById();
        requestSerivce();
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        SharedPreferences.Editor edit = sp.edit();
        // The empty default makes a missing key look the same as an empty token; logout stores
        // null for TOKEN, which removes the key, so after logout this read returns "".
        String token = sp.getString(Cftconstants.TOKEN,"");
        // Without a token the registration screen is opened on top, but the view is still returned
        // and the fragment stays behind it.
        if (token==null||token.equals("")){
            Log.v("text","判断token11111111111111111111111");
            Intent intent = new Intent(getActivity(),Register_two_Activity.class);
            startActivity(intent);
            ToastUtils.showShort("请完善信息!");
        }
        return view;
    }


    /**
     * Built in onCreateView and passed to both displayImage calls, so it must exist before any
     * image is shown.
     */
    DisplayImageOptions optionicn;
    DisplayImageOptions options;
    private String state;

    /**
     * Looks up each view in the inflated view, so it may only run after inflation. Every view
     * given setOnClickListener(this) reaches onClick, which chooses what to do by the view's id.
     */
    public void findViewById() {
        workpositionall_text = (TextView) view.findViewById(R.id.workpositionall_text);
        puserindustry = (TextView) view.findViewById(R.id.puserindustry);
        furm_user_tv_zhuzhanghao = (TextView) view.findViewById(R.id.furm_user_tv_zhuzhanghao);
        imageView8 = (ImageView) view.findViewById(R.id.imageView8);
        fimr_user_linout_youshi = (LinearLayout) view.findViewById(R.id.fimr_user_linout_youshi);
        fimr_user_linout_gongsishezhi = (LinearLayout) view.findViewById(R.id.fimr_user_linout_gongsishezhi);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        textView29 = (TextView) view.findViewById(R.id.textView29);
        workpositionall_text.setOnClickListener(this);//查看全部
        textView29.setOnClickListener(this);//主账号管理
        tv_exit.setOnClickListener(this);//退出
        imageView8.setOnClickListener(this);//头像

        //第一象限
        firm_user_iv_zizhiguanli = (ImageView) view.findViewById(R.id.firm_user_iv_zizhiguanli);//资质管理
        firm_user_iv_zizhiguanli.setOnClickListener(this);
        firm_user_iv_zhanghaoguanli = (ImageView) view.findViewById(R.id.firm_user_iv_zhanghaoguanli);//账号管理
        firm_user_iv_zhanghaoguanli.setOnClickListener(this);

        //第二象限
        imgview_youxiang = (ImageView) view.findViewById(R.id.imgview_youxiang);//邮箱
        imgview_mima = (ImageView) view.findViewById(R.id.imgview_mima);//密码
        imgview_shouji = (ImageView) view.findViewById(R.id.imgview_shouji);//手机号
        imgview_shouji.setOnClickListener(this);
        imgview_mima.setOnClickListener(this);
        imgview_youxiang.setOnClickListener(this);


        //第三象限
        firm_user_img_gsziliao = (ImageView) view.findViewById(R.id.firm_user_img_gsziliao);//公司资料
        textView9 = (TextView) view.findViewById(R.id.textView9);//积分
        textView911 = (TextView) view.findViewById(R.id.textView911);//个人简历
        textView6 = (TextView) view.findViewById(R.id.textView6);//设置
        // textView8 and textView6 lead to the same settings screen with the same extra.
        textView8 = (TextView) view.findViewById(R.id.textView8);
        firm_user_img_gsziliao.setOnClickListener(this);
        textView8.setOnClickListener(this);
        textView9.setOnClickListener(this);
        textView911.setOnClickListener(this);
        textView6.setOnClickListener(this);


        //第四象限点击控件
        firm_user_tv_zhaopin = (TextView) view.findViewById(R.id.firm_user_tv_zhaopin);//正在招聘
        firm_user_tv_tingzhi = (TextView) view.findViewById(R.id.firm_user_tv_tingzhi);//已停用
        firm_user_tv_youshi = (TextView) view.findViewById(R.id.firm_user_tv_youshi);//优势
        firm_user_tv_xinjianli = (TextView) view.findViewById(R.id.firm_user_tv_xinjianli);//新简历
        firm_user_tv_liuyong = (TextView) view.findViewById(R.id.firm_user_tv_liuyong);//留用简历


        //点击文字查看全部
        firm_tv_jianli = (TextView) view.findViewById(R.id.firm_tv_jianli);//简历
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        firm_tv_zw = (TextView) view.findViewById(R.id.firm_tv_zw);//职位

        firm_tv_jianli.setOnClickListener(this);
        firm_tv_zw.setOnClickListener(this);
        tv_name.setOnClickListener(this);


        //优势点  所有的地方点进去
        f_user_youshi = (ImageView) view.findViewById(R.id.f_user_youshi);
        f_user_youshi.setOnClickListener(this);
        //停用中
        f_user_stop = (ImageView) view.findViewById(R.id.f_user_stop);
        f_user_stop.setOnClickListener(this);
        //招聘中
        f_user_zhaopinzhong = (ImageView) view.findViewById(R.id.f_user_zhaopinzhong);
        f_user_zhaopinzhong.setOnClickListener(this);
        //已留用
        firm_tv_savejianli = (ImageView) view.findViewById(R.id.firm_tv_savejianli);
        firm_tv_savejianli.setOnClickListener(this);
        //新简历
        firm_tv_newjianli = (ImageView) view.findViewById(R.id.firm_tv_newjianli);
        firm_tv_newjianli.setOnClickListener(this);
    }

    /**
     * Posts cid and uid from params(), strips the reply with Deletenull.delet and parses it with
     * Gson. It runs from onCreateView, from onResume and after a successful avatar upload, so the
     * first display of the fragment sends two requests.
     */
    public void requestSerivce() {
        HttpCilent.post(Cftconstants.PREFIX + "cftcompony/seleteCftsendcount?", params(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Log.v("text", "企业我的返回信息    " + content);
                        // A reply that comes after the host activity is gone (e.g. after logging
                        // out) has no screen to fill.
                        if (getActivity() == null) return;
                        Gson gson = new Gson();
                        // Every field below is read through getData(), so the reply must carry a
                        // data object.
                        FirmUserNumberHeadBean headbean = gson.fromJson(Deletenull.delet(content), FirmUserNumberHeadBean.class);
                        firm_user_tv_zhaopin.setText(headbean.getData().getRecruitment());
                        firm_user_tv_tingzhi.setText(headbean.getData().getTopcount());//已停用
                        firm_user_tv_youshi.setText(headbean.getData().getGoodnesscount());//优势
                        firm_user_tv_xinjianli.setText(headbean.getData().getNewcount());//新简历
                        firm_user_tv_liuyong.setText(headbean.getData().getRetentioncount());//留用简历
                        puserindustry.setText(headbean.getData().getFunction());

                        // Showing the server thumbnail here replaces a locally picked image once
                        // the upload has finished and this refresh has come back.
                        BaseActivity.imageLoader.displayImage(headbean.getData().getThumb(), imageView8, optionicn, animateFirstListener);
                        SharedPreferences sp = Until.getSharedPreferences(getActivity());
                        SharedPreferences.Editor edit = sp.edit();
                        // commit() writes synchronously, so the stored avatar URL is already
                        // updated when this callback returns.
                        edit.putString(Cftconstants.LOGINIMG,headbean.getData().getThumb());
                        edit.commit();
                        tv_name.setText(headbean.getData().getName());
                        Log.v("text", "留用停用数量    " + content);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // On failure the labels keep whatever they showed before, and the error is
                        // only logged.
                        dismissLoadingDialog();
                        Log.v("text", "error    " + error.toString());
                    }
                });
    }

    /**
     * Passed to both displayImage calls.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * cid and uid default to null when they are not stored.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        SharedPreferences.Editor edit = sp.edit();
        String cid = sp.getString(Cftconstants.CID, null);
        String uid = sp.getString(Cftconstants.UID, null);
        params.put("cid", cid);
        params.put("uid", uid);
        return params;
    }


    /**
     * Each case starts a screen; several reuse one target and differ only in the extra they put,
     * listed per case below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView8://用户头像
                Intent intentimg = new Intent();
                intentimg.setType("image/*");
                intentimg.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1. onActivityResult checks only the result code, so any request
                // from this fragment that returns OK is treated as a picked image.
                startActivityForResult(intentimg,1);
                break;
            //退出
            case R.id.tv_exit:
                // Logout sets STATE and ISZU to "0" and removes UID, RID, PORC and TOKEN by
                // storing null, while CID is kept. The synchronous commit runs before the login
                // screen starts, so that screen reads the cleared values.
                SharedPreferences sp = Until.getSharedPreferences(getActivity());
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(Cftconstants.STATE, "0");
                edit.putString(Cftconstants.UID, null);
                edit.putString(Cftconstants.RID, null);
                edit.putString(Cftconstants.PORC, null);
                edit.putString(Cftconstants.TOKEN, null);
                edit.putString(Cftconstants.ISZU, "0");
                edit.commit();
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
                // The Rong IM session is ended and the host activity is finished, which is why the
                // response callbacks check getActivity() for null.
                RongIMClient.getInstance().logout();
                getActivity().finish();
                break;

            //优势点
            case R.id.f_user_youshi:
                Intent advantageIntent = new Intent(getActivity(), P_AdvantageActivity.class);
                startActivity(advantageIntent);
                break;
            //停用点  所有的地方点进去  转到企业全部职位
            case R.id.f_user_stop:
                Intent stoppedIntent = new Intent(getActivity(), Firm_User_All_Position.class);
                // The same position list opens with is_show "0" for stopped posts and "1" for
                // recruiting ones.
                String is_show0 = "0";
                stoppedIntent.putExtra("is_show", is_show0);
                Log.v("test", "传过去is_show" + is_show0);
                startActivity(stoppedIntent);
                break;
            //招聘中两个点
            case R.id.f_user_zhaopinzhong:
                Intent recruitingIntent = new Intent(getActivity(), Firm_User_All_Position.class);
                String is_show1 = "1";
                recruitingIntent.putExtra("is_show", is_show1);
                Log.v("test", "传过去is_show" + is_show1);
                startActivity(recruitingIntent);
                break;
            //简历   所有  这里要求传  等于“"”；
            case R.id.firm_tv_jianli:
                Intent intent = new Intent(getActivity(), Workerson_allActivity.class);
                String states = "";
                intent.putExtra("states", states);
                Log.v("test", "传过去states" + states);
                startActivity(intent);
                break;
            //点 职位进入全部职位
            case R.id.firm_tv_zw:
                // The position label opens the same resume list with the same empty "states" as
                // the resume label.
                Intent workersonIntent = new Intent(getActivity(), Workerson_allActivity.class);
                String states30 = "";
                workersonIntent.putExtra("states", states30);
                Log.v("test", "传过去states" + states30);
                startActivity(workersonIntent);

                break;
            //new
            case R.id.firm_tv_newjianli://新面试简历
                Intent newResumeIntent = new Intent(getActivity(), Firm_User_All_Resume_Activity.class);
                // The resume list is opened with states "0" for new resumes and "2" for retained
                // ones.
                String newStates = "0";
                newResumeIntent.putExtra("states", newStates);
                Log.v("test", "传过去states" + newStates);
                startActivity(newResumeIntent);
                break;
            //save
            case R.id.firm_tv_savejianli://收藏(面试过 留用的简历列表)
                Intent keptResumeIntent = new Intent(getActivity(), Firm_User_All_Resume_Activity.class);
                String keptStates = "2";
                keptResumeIntent.putExtra("states", keptStates);
                Log.v("test", "传过去states" + keptStates);
                startActivity(keptResumeIntent);
                break;
            //主账号管理
            case R.id.textView29:
                Intent mainAccountIntent = new Intent(getActivity(), User_TestActivity.class);
                startActivity(mainAccountIntent);
                break;
            //点击公司资料1条信息
            case R.id.firm_user_img_gsziliao:
                Intent companyDataIntent = new Intent(getActivity(), Firm_User_Company_Data.class);
                startActivity(companyDataIntent);
                break;
            //资质管理
            case R.id.firm_user_iv_zizhiguanli:
                Intent aptitudeIntent = new Intent(getActivity(), Firm_User_Aptitude_Activity.class);
                startActivity(aptitudeIntent);
                break;
            //账号管理
            case R.id.firm_user_iv_zhanghaoguanli:
                Intent accountManageIntent = new Intent(getActivity(), AccountManageActivity.class);
                startActivity(accountManageIntent);
                break;
             //设置
            case R.id.textView8:
                 Intent intent_setting = new Intent(getActivity(), User_SettingsActivity.class);
                 // Both settings entries pass usersettingstatic "1".
                 intent_setting.putExtra("usersettingstatic", "1");
                 startActivity(intent_setting);
                break;
            //设置
            case R.id.textView6:
                Intent settingsIntent = new Intent(getActivity(), User_SettingsActivity.class);
                settingsIntent.putExtra("usersettingstatic", "1");
                startActivity(settingsIntent);
                break;
            //手机号
            case R.id.imgview_shouji:
                Intent mobileIntent = new Intent(getActivity(), User_Settings_Mnumber.class);
                startActivity(mobileIntent);
                break;
            //密码
            case R.id.imgview_mima:
                Intent passwordIntent = new Intent(getActivity(), User_Settings_Pswd.class);
                startActivity(passwordIntent);
                break;
            //邮箱
            case R.id.imgview_youxiang:
                Intent emailIntent = new Intent(getActivity(), User_Settings_Email.class);
                startActivity(emailIntent);
                break;
            //积分
            case R.id.textView9:
                Intent integralIntent = new Intent(getActivity(), MyIntegralActivity.class);
                startActivity(integralIntent);
                break;
            //个人简历
            case R.id.textView911:
                Log.v("test", "点击点击11111");
                // This entry only shows a toast and opens nothing.
                ToastUtils.showShort("尽情期待！");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        SharedPreferences.Editor edit = sp.edit();
        // ISZU is read with an empty default; only the value "1" hides the main-account entries
        // below.
        String  state =  sp.getString(Cftconstants.ISZU, "");
        String  token = sp.getString(Cftconstants.TOKEN,"");
        // The same token check as in onCreateView runs on each resume, so returning from another
        // screen without a token opens registration again.
        if (token==null||token.equals("")){
            Log.v("text","判断token11111111111111111111111");
            Intent intent = new Intent(getActivity(),Register_two_Activity.class);
            startActivity(intent);
            ToastUtils.showShort("请完善信息!");
        }
        // 子账号隐藏主账号才有的入口
        if (state!=""&&state.equals("1")){
            fimr_user_linout_youshi.setVisibility(View.GONE);
            fimr_user_linout_gongsishezhi.setVisibility(View.GONE);
            furm_user_tv_zhuzhanghao.setVisibility(View.GONE);
        }
        // Fetching again on each resume brings the counts up to date after returning from the
        // list, settings or account screens opened in onClick.
        requestSerivce();
        super.onResume();
    }
    /**
     * Set in onActivityResult and read by pic(), so it must hold the picked image before
     * requestSerivce2 runs.
     */
    private Uri uri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == getActivity().RESULT_OK) {
            // For ACTION_GET_CONTENT the picked content is returned as the intent's data URI.
            uri = data.getData();
            Log.e("uri", uri.toString());
            getActivity().getContentResolver();
            // The picked image appears at once, before the upload finishes.
            imageLoader.displayImage(uri.toString(), imageView8, optionicn, animateFirstListener);
            requestSerivce2();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a loading dialog, then posts the uid and the image file built by pic(). On success it
     * parses the reply into loginBean and calls requestSerivce again, so the shown and stored
     * avatar follow the server.
     */
    public void requestSerivce2() {
        showLoadingDialog("请稍后");
        HttpCilent.post(Cftconstants.PREFIX + "cftregistered/add_cftcompanythumb?", pic(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Log.v("text", "企业修改头像返回的参数    " + content);
                        // The dialog is dismissed before the null check, so it closes even when
                        // the host activity is gone.
                        dismissLoadingDialog();
                        if (getActivity() == null) return; // the host activity is gone, as above
                        Gson gson = new Gson();
                         loginBean = gson.fromJson(Deletenull.delet(content), LoginBean.class);
                         // The value returned by getData() is kept in url.
                         url = loginBean.getData();
                        requestSerivce();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        dismissLoadingDialog();
                        Log.v("text", "error    " + error.toString());
                    }
                });
    }

    private String url;

    private RequestParams pic() {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        SharedPreferences.Editor edit = sp.edit();
        // uid defaults to "" here, unlike params(), which defaults to null.
        String uid = sp.getString(Cftconstants.UID, "");
        params.put("uid", uid);
        // Turns the content URI from the picker into a file path for the multipart upload.
        String picPath = PhotoUtils.getPath(getActivity(),uri);
        try {
            // Any exception, such as a file that is not there or a null path, is printed, and the
            // request still goes out with only the uid.
            params.put("images", new File(picPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("text", "企业修改头像上传的uid     " + uid);
        Log.v("text", "企业修改头像上传的路径     " + picPath);
        return params;
    }


}
