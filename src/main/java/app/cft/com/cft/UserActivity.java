/*
 * Runs an account page as a fragment: it binds the page's views and click handlers when the view
 * is created, decides on every resume whether a user is logged in from values kept in shared
 * preferences, and for a logged-in user fetches profile counts from the server to fill the page.
 * The field islogin, set in onResume and cleared by the exit button, gates most click handlers,
 * which either open another screen or show a "please log in" toast. A Handler hides the loading
 * view once the profile request ends, or at once when no user is logged in. A popup for choosing
 * the résumé language, with a helper that changes the window's alpha behind it, is built by
 * initMenu and shown by showpopu, which needs initMenu to have run first.
 */
package app.cft.com.cft;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.base.BaseFragment;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.PUserHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.NotificationUtils;
import app.cft.com.tool.SharedPreferenceUtils;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imlib.RongIMClient;

/**
 * Extends BaseFragment, so it lives inside a host activity and reaches preferences, screens and
 * the window through getActivity().
 */
public class UserActivity extends BaseFragment {
    private View newsLayout;
    DisplayImageOptions optionicn;
    DisplayImageOptions options;
    private LinearLayout sssss;
    /**
     * Passed to every avatar displayImage call in service().
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageView pusericonimg;
    private  TextView userreadumecounttext;
    //用户职能
    private  TextView puserindustry;
    private  TextView usersendoutcounttext;
    private  TextView pusernametext;
    private  TextView usergoodcounttext;
    private  LinearLayout puserlicailayout;
    private  LinearLayout puserclearn_layout;
    private  LinearLayout puser_resd_layout;
    private  LinearLayout puser_send_layout;
    private  LinearLayout user_rl_btn_soucang;
    private  TextView user_denglu;

    private  RelativeLayout userloginoklayout;
    private  LinearLayout linerout_user;
    private  TextView exit;
    private TextView myresumeedit_text;
    private TextView textView7;
    /**
     * Filled by params() each time a profile request is built; service() reuses it to key the
     * cached read count, so it always matches the uid that request sent.
     */
    private String uid;
    /**
     * Read from preferences in onResume and only logged.
     */
    private String porc;
    /**
     * Login flag from preferences: null or "0" means logged out, and any other value means logged
     * in.
     */
    private String state;
    private TextView tv_xiangqing;
    private TextView textView8;
    private LinearLayout user_l_btn_about;
    private LinearLayout user_l_btn_pingbigongsi;
    private View layout;
    /**
     * Created only by initMenu; showpopu and the popup's listeners expect it to be non-null.
     */
    private PopupWindow menu;
    private LayoutInflater inflater;
    private ImageView imgview_shouji;
    private ImageView imgview_mima;
    private ImageView imgview_youxiang;
    private LinearLayout userpadvantagel_ayout;
    private RelativeLayout pusertextlayout;
    private RelativeLayout user_rl_btn_myjifen;
    private ScrollView scrollview_activity_user;
    /**
     * Stays visible with its animation running until the handler hides it and reveals
     * scrollview_activity_user.
     */
    private LinearLayout ll_activity_user_loading;
    private ImageView iv_activity_user_loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        newsLayout = inflater.inflate(R.layout.activity_user, container, false);
        // Avatar options: cached in memory and on disk, EXIF orientation applied, corners rounded
        // with radius 360, and the same placeholder shown while loading, for an empty URI and on
        // failure.
        optionicn = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360))
                .showImageOnLoading(R.mipmap.imageexple)
                .showImageForEmptyUri(R.mipmap.imageexple)
                .showImageOnFail(R.mipmap.imageexple)
                .build();
        ll_activity_user_loading = (LinearLayout) newsLayout.findViewById(R.id.ll_activity_user_loading);
        iv_activity_user_loading = (ImageView) newsLayout.findViewById(R.id.iv_activity_user_loading);
        scrollview_activity_user = (ScrollView) newsLayout.findViewById(R.id.scrollview_activity_user);
        // The loading image's background must be an AnimationDrawable in the layout, or this cast
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_activity_user_loading.getBackground();
        animationDrawable.start();
        // On a first creation porc is still null here, since only onResume assigns it.
        Log.v("text","porc   "+porc);
        // Must run before onResume, which sets the visibility of userloginoklayout and
        // linerout_user, views that Click looks up.
        Click();
        return newsLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this fragment as the current one in MainActivity each time it comes to the front.
        MainActivity.curFragmentTag = getString(R.string.user_fg);
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        // All three values are read again on every resume, so a login or logout done in another
        // screen takes effect on return.
        porc = sp.getString(Cftconstants.PORC, null);
        state = sp.getString(Cftconstants.STATE, null);
        String token = sp.getString(Cftconstants.TOKEN, null);
        Log.v("text","state    "+state);
        if(state==null){
            islogin=false;
        }else if(state=="0"||state.equals("0")){
            islogin=false;
        }else{
            // A logged-in user without a token is sent to the registration screen, but the page is
            // still treated as logged in and the profile request still runs.
            if(token==null||token.equals("")){
                ToastUtils.showShort("请完善信息");
                Intent intent = new Intent(getActivity(), PersionaltwoResigistActivity.class);
                startActivity(intent);
            }
            islogin=true;
            service();
        }

        if(!islogin){
            userloginoklayout.setVisibility(View.GONE);
            linerout_user.setVisibility(View.VISIBLE);
            // No request is made for a logged-out user, so the loading view is dismissed here
            // directly.
            handler.sendEmptyMessage(0);
        }else{
            // The loading view stays up until service() reports back through the handler.
            userloginoklayout.setVisibility(View.VISIBLE);
            linerout_user.setVisibility(View.GONE);
        }
        Log.v("text","经过onreume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Hides the loading view and shows the content once the user data request has finished
    private Handler handler = new Handler() {
        // service() sends this message whatever status came back, and on a failure, so any non-200
        // reply also reveals the content; onResume sends it for a logged-out user.
        public void handleMessage(android.os.Message msg) {
            ll_activity_user_loading.setVisibility(View.GONE);
            scrollview_activity_user.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Language flag sent as the "enzh" extra to ResumeeditActivity; it starts at "1" and only the
     * popup's radio group changes it.
     */
    private String enzh = "1";
    /**
     * Both endpoints are paths appended to Cftconstants.PREFIX when posted.
     */
    private String URL = "cftresume/seletecftresumecout";
    private String CLEARNURL = "cftresume/CftResumeBreak";
    /**
     * Shared by onResume, the exit button and every gated click handler; it is false until
     * onResume finds a logged-in state.
     */
    private boolean islogin = false;
    /**
     * Looks up the page's views and attaches click handlers; each gated handler reads islogin at
     * click time, not when it is attached.
     */
    public void Click(){
        pusericonimg = (ImageView) newsLayout.findViewById(R.id.pusericonimg);
        userreadumecounttext=(TextView)newsLayout.findViewById(R.id.userreadumecounttext);
        puserindustry = (TextView) newsLayout.findViewById(R.id.puserindustry);
        usersendoutcounttext=(TextView)newsLayout.findViewById(R.id.usersendoutcounttext);
        pusernametext=(TextView)newsLayout.findViewById(R.id.pusernametext);
        usergoodcounttext=(TextView)newsLayout.findViewById(R.id.usergoodcounttext);
        puserlicailayout = (LinearLayout) newsLayout.findViewById(R.id.puserlicailayout);
        // Shows a toast only, with no login check.
        puserlicailayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("敬请期待");
            }
        });
        puserclearn_layout = (LinearLayout) newsLayout.findViewById(R.id.puserclearn_layout);
        // Posts the clear request only when logged in; serviceclearn reports the server's answer
        // as a toast.
        puserclearn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(islogin){
                    serviceclearn();
                }else{
                    ToastUtils.showShort("请登录");
                }
            }
        });
        puser_resd_layout = (LinearLayout) newsLayout.findViewById(R.id.puser_resd_layout);
        puser_resd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(islogin){
                    Intent intent = new Intent(getActivity(),PuserReadActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }
            }
        });
        puser_send_layout = (LinearLayout) newsLayout.findViewById(R.id.puser_send_layout);
        puser_send_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(islogin){
                    Intent intent =new Intent(getActivity(),PSelectSendActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });
        user_rl_btn_soucang = (LinearLayout) newsLayout.findViewById(R.id.user_rl_btn_soucang);
        user_rl_btn_soucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(islogin){
                    Intent intent = new Intent(getActivity(),PCollectionActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }
            }
        });

        userloginoklayout = (RelativeLayout) newsLayout.findViewById(R.id.userloginoklayout);
        linerout_user = (LinearLayout) newsLayout.findViewById(R.id.linerout_user);
        // Shown only while logged out; tapping it opens the login screen without any check.
        linerout_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
            }
        });

        exit = (TextView) newsLayout.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out locally first, so handlers on this page treat the user as logged out
                // even before the next onResume.
                islogin=false;
                SharedPreferences sp = Until.getSharedPreferences(getActivity());
                SharedPreferences.Editor edit = sp.edit();
                // Writing "0" makes the next onResume see a logged-out state.
                edit.putString(Cftconstants.STATE, "0");
                // Putting null into a SharedPreferences editor removes that key.
                edit.putString(Cftconstants.UID, null);
                edit.putString(Cftconstants.RID, null);
                edit.putString(Cftconstants.RESUMEIMG,null);
                edit.putString(Cftconstants.PORC,null);
                edit.putString(Cftconstants.TOKEN, null);
                // commit() writes synchronously, so LoginActivity starts with the cleared values
                // already stored.
                edit.commit();
                userloginoklayout.setVisibility(View.GONE);
                linerout_user.setVisibility(View.VISIBLE);
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
                // The IM session is closed after the stored login data has been cleared.
                RongIMClient.getInstance().logout();
            }
        });
        // Sets the first visibility from islogin's value at view creation; onResume sets it again
        // right after.
        if(!islogin){
            userloginoklayout.setVisibility(View.GONE);
            linerout_user.setVisibility(View.VISIBLE);
        }else{
            userloginoklayout.setVisibility(View.VISIBLE);
            linerout_user.setVisibility(View.GONE);
        }
        myresumeedit_text = (TextView) newsLayout.findViewById(R.id.myresumeedit_text);
        textView7 = (TextView) newsLayout.findViewById(R.id.textView7);
        // Stores ENZH as "1" but passes the enzh field as the extra, which may differ if the popup
        // set it to "0".
        myresumeedit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(islogin){
                    SharedPreferences sp = Until.getSharedPreferences(getActivity());
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(Cftconstants.ENZH, "1");
                    edit.commit();
                    Intent intent = new Intent(getActivity(),ResumeeditActivity.class);
                    intent.putExtra("enzh",enzh);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }
            }
        });
        // Does the same as the myresumeedit_text handler, so both views open the same editor.
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(islogin){
                    SharedPreferences sp = Until.getSharedPreferences(getActivity());
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(Cftconstants.ENZH, "1");
                    edit.commit();
                    Intent intent = new Intent(getActivity(),ResumeeditActivity.class);
                    intent.putExtra("enzh",enzh);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }
            }
        });
        // Open to everyone, with no login check.
        user_l_btn_about = (LinearLayout) newsLayout.findViewById(R.id.user_l_btn_guanyuwomen);
        user_l_btn_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),AboutuseActivity.class);
                startActivity(intent);
            }
        });
        user_l_btn_pingbigongsi=(LinearLayout)newsLayout.findViewById(R.id.user_l_btn_pingbigongsi);
        user_l_btn_pingbigongsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),ShieldActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });
        user_rl_btn_myjifen=(RelativeLayout)newsLayout.findViewById(R.id.user_rl_btn_myjifen);
        user_rl_btn_myjifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),MyIntegralActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });
        // tv_xiangqing is bound to the view with id textView6; it and textView8 both open the
        // settings screen with the same "0" extra.
        tv_xiangqing = (TextView) newsLayout.findViewById(R.id.textView6);
        tv_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),User_SettingsActivity.class);
                    intent.putExtra("usersettingstatic","0");
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });
        textView8 = (TextView) newsLayout.findViewById(R.id.textView8);
        textView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),User_SettingsActivity.class);
                    intent.putExtra("usersettingstatic","0");
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });
        // The phone, password and email icons each open their own settings screen, and only when
        // logged in.
        imgview_shouji=(ImageView)newsLayout.findViewById(R.id.imgview_shouji);
        imgview_shouji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),User_Settings_Mnumber.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });
        imgview_mima=(ImageView)newsLayout.findViewById(R.id.imgview_mima);
        imgview_mima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),User_Settings_Pswd.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }


            }
        });
        imgview_youxiang=(ImageView)newsLayout.findViewById(R.id.imgview_youxiang);
        imgview_youxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),User_Settings_Email.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });
        //我的优势
        userpadvantagel_ayout=(LinearLayout)newsLayout.findViewById(R.id.userpadvantagel_ayout);
        userpadvantagel_ayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),P_AdvantageActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });
        //人格测试
        pusertextlayout=(RelativeLayout)newsLayout.findViewById(R.id.pusertextlayout);
        pusertextlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin){
                    Intent intent= new Intent(getActivity(),User_TestActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("请登录");
                }

            }
        });

    }


    /**
     * Fetches profile counts for the stored uid, fills the page on status 200, and posts to the
     * handler after any parsed reply or failure, which hides the loading view.
     */
    private void service() {
        // params() is evaluated before the request is sent, so uid is set by the time the
        // callbacks run.
        HttpCilent.post(Cftconstants.PREFIX + URL, params(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text","content    "+content);
                // A reply that comes after the fragment has left its activity has nowhere to go.
                if (getActivity() == null) return;
                Gson gson = new Gson();
                // The reply is passed through Deletenull.delet before Gson maps it onto
                // PUserHeadBean.
                PUserHeadBean beans = gson.fromJson(Deletenull.delet(content), PUserHeadBean.class);
                Log.v("text","111    "+beans.getStatus());
                // On any other status the labels keep their old text, but the content is still
                // revealed below.
                if(beans.getStatus()== 200){
                    userreadumecounttext.setText(beans.getData().getReadumecount()+"人");
                    // The last seen read count is stored per user under the uid followed by
                    // "readcount", so users on one device do not share it.
                    String cachedcount = SharedPreferenceUtils.getUserInfo(UserActivity.this.getActivity(), uid + "readcount");
                    // A single space is treated like a missing value and takes the first-time
                    // branch.
                    if (cachedcount != null && !cachedcount.equals(" ")) {
                        //缓存有数据
                        if (!cachedcount.equals(beans.getData().getReadumecount())) {
                            System.out.println("====================>" + beans.getData().getReadumecount());
                            // Both strings must be decimal integers or Integer.valueOf throws
                            // NumberFormatException; for example, cached "5" and a reply of "8"
                            // give 3, shown as "3".
                            Integer newreads = Integer.valueOf(beans.getData().getReadumecount()) - Integer.valueOf(cachedcount);

                            // Tapping the notification opens PuserReadActivity; request code 0 and
                            // no flags are used.
                            PendingIntent pendIntent = PendingIntent.getActivity(UserActivity.this.getActivity(), 0, new Intent(UserActivity.this.getActivity(), PuserReadActivity.class), 0);
                            NotificationUtils.showNotification(UserActivity.this.getActivity(), String.valueOf(newreads), pendIntent);

                            // Saving the new count means the same total does not trigger a
                            // notification again on the next resume.
                            SharedPreferenceUtils.saveUserInfo(UserActivity.this.getActivity(), uid + "readcount", beans.getData().getReadumecount());
                        }

                    } else {
                        //缓存为空
                        SharedPreferenceUtils.saveUserInfo(UserActivity.this.getActivity(), uid + "readcount", beans.getData().getReadumecount());

                        // The first time, the whole count is shown: a reply of "8" gives a
                        // notification of "8" and stores "8".
                        PendingIntent pendIntent = PendingIntent.getActivity(UserActivity.this.getActivity(), 0, new Intent(UserActivity.this.getActivity(), PuserReadActivity.class), 0);
                        NotificationUtils.showNotification(UserActivity.this.getActivity(), beans.getData().getReadumecount(), pendIntent);
                    }
                    usersendoutcounttext.setText(beans.getData().getSendoutcount()+"份");
                    usergoodcounttext.setText(beans.getData().getGoodcount()+"个");
                    pusernametext.setText(beans.getData().getName());
                    puserindustry.setText(beans.getData().getFunction());
                    // The mobile number and avatar URL go into one editor and are written together
                    // by the commit below.
                    SharedPreferences sp = Until.getSharedPreferences(getActivity());
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(Cftconstants.MID, beans.getData().getMobile());
                    //下载图片
                    BaseActivity.imageLoader.displayImage(beans.getData().getThumb(), pusericonimg, optionicn, animateFirstListener);
                    edit.putString(Cftconstants.LOGINIMG, beans.getData().getThumb());
                    edit.commit();
                }
                // Placed outside the status check, so any parsed reply hides the loading view.
                handler.sendMessage(new Message());
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure shows the content as it is, like a non-200 reply.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                handler.sendMessage(new Message());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends only the stored uid, which is null after logout or before a login.
     */
    private RequestParams params() {
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        uid = sp.getString(Cftconstants.UID, null);
        RequestParams params =  new RequestParams();
        Log.v("text","uid     ==   "+uid);
        params.put("uid", uid);
        return params;
    }

    /**
     * Posts the stored RID as "id" and shows the server's data text as a toast whether the status
     * is 200 or not.
     */
    private void serviceclearn() {
        HttpCilent.post(Cftconstants.PREFIX + CLEARNURL, paramsclearn(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text","content    "+content);
                Gson gson = new Gson();
                LoginBean beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);

                Log.v("text","111    "+beans.getStatus());
                if(beans.getStatus()== 200){
                    ToastUtils.showShort(beans.getData());
                }else{
                    ToastUtils.showShort(beans.getData());
                }
                // The success path ends by dismissing the base class's loading dialog.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure is only logged, with no toast.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
            }
        });
    }

    /**
     * RID is cleared on exit, so a later call would send a null id.
     */
    private RequestParams paramsclearn() {
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        String rid = sp.getString(Cftconstants.RID, null);
        RequestParams params =  new RequestParams();
        params.put("id", rid);
        return params;
    }

    /**
     * Builds the language-choice popup from seleteresumeedit; it must run before showpopu, since
     * menu is null until then.
     */
    private void initMenu() {
        inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.seleteresumeedit, null);
        menu = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setTouchable(true); // 设置popupwindow可点击
        menu.setOutsideTouchable(true); // 设置popupwindow外部可点击
        layout.setFocusableInTouchMode(true);
        // A background drawable lets the popup receive outside touches, so a tap outside can
        // dismiss it.
        menu.setBackgroundDrawable(new ColorDrawable(0x55000000));

        menu.getContentView().setFocusableInTouchMode(true);
        menu.getContentView().setFocusable(true);
        menu.setClippingEnabled(false);
        // The popup must be focusable for the back key listener below to receive key events.
        menu.setFocusable(true);
        backgroundAlpha(100.0f);
        // Back dismisses the popup and consumes the event; other keys pass on.
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    menu.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Each dismissal, by button, back key or outside tap, goes through poponDismissListener,
        // which sets the window alpha back to 1.
        menu.setOnDismissListener(new poponDismissListener());

        TextView selectenorchyes = (TextView)layout.findViewById(R.id.selectenorchyes);
        TextView selectenorchno = (TextView)layout.findViewById(R.id.selectenorchno);
        final RadioButton resumechcb = (RadioButton) layout.findViewById(R.id.resumechcb);
        final RadioButton resumeencb = (RadioButton) layout.findViewById(R.id.resumeencb);
        RadioGroup enorchradiogroup = (RadioGroup)layout.findViewById(R.id.enorchradiogroup);
        SharedPreferences sp = Until.getSharedPreferences(getActivity());
        // One editor is shared by all radio changes and committed on each change, so the last
        // choice is the one stored.
        final SharedPreferences.Editor edit = sp.edit();
        enorchradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // resumechcb stores "1" and resumeencb stores "0", in both ENZH and enzh; the
                // chosen button's text turns white and the other turns gray.
                if(resumechcb.getId()==checkedId){
                    Log.v("text","11111");
                    resumechcb.setTextColor(Color.WHITE);
                    resumeencb.setTextColor(Color.parseColor("#505050"));
                    edit.putString(Cftconstants.ENZH, "1");
                    edit.commit();
                    enzh="1";
                }else if(resumeencb.getId()==checkedId){

                    Log.v("text","0000");
                    resumechcb.setTextColor(Color.parseColor("#505050"));
                    resumeencb.setTextColor(Color.WHITE);
                    edit.putString(Cftconstants.ENZH, "0");
                    edit.commit();
                    enzh="0";
                }
            }
        });
        // Confirm opens ResumeeditActivity with the current enzh, then closes the popup.
        selectenorchyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ResumeeditActivity.class);
                intent.putExtra("enzh",enzh);
                startActivity(intent);
                menu.dismiss();
            }
        });
        selectenorchno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dismiss();
            }
        });
    }
    /**
     * Centers the popup over the activity's pusermain view.
     */
    private void showpopu() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // The negative y offset moves it up by the status bar height: with frame.top at 72 pixels,
        // the popup sits 72 pixels above center.
        menu.showAtLocation(getActivity().findViewById(R.id.pusermain), Gravity.CENTER, 0, -statusBarHeight);

    }
    /**
     * Sets the alpha of the host activity's whole window, where 1 means fully opaque, so it
     * changes everything shown behind the popup.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sets the window alpha back to fully opaque once the popup closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
