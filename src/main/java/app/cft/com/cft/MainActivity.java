/*
 * Hosts the four bottom tabs (home, question, IM, user) and swaps their fragments inside
 * R.id.content by tag. onCreate reads PORC from SharedPreferences in initViews. setCurrentFragment
 * then adds the home fragment that matches that value. Tab clicks go through setTabSelection,
 * which recolors the bar and calls switchFragment to detach the current fragment and attach or add
 * the new one. These helpers share one pending FragmentTransaction in mFragmentTransaction,
 * committed by commitTransactions. The static instance lets LoginActivity finish this screen
 * before starting a new one. Leaving takes two back presses within 3 seconds.
 */
package app.cft.com.cft;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.cft.com.base.BaseFragment;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.IsRegster;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * 首页
     */
    private View homeLayout;
    /**
     * 问答界面
     */
    private View questionLayout;
    /**
     * IM界面
     */
    private View imLayout;
    /**
     * 我的界面
     */
    private View userLayout;
    /**
     * 首页图标
     */
    private ImageView homeImage;
    /**
     * 问答图标
     */
    private ImageView questionImage;
    /**
     * IM图标
     */
    private ImageView imImage;
    /**
     * 我的图标
     */
    private ImageView userImage;
    /**
     * 首页界面
     */
    public HomeActivity homeFragment;
    /**
     * 问答界面
     */
    private QuestionActivity questionFragment;
    /**
     * IM界面
     */
    private SubConversationListActivtiy imFragment;
    /**
     * 我的界面
     */
    private UserActivity userFragment;

    private static final String TAG = "MainActivity";
    private FragmentManager fragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Static, so it is shared by all instances. setCurrentFragment resets it to the home tag on
     * each onCreate; an activity recreated with saved state then takes back the saved tag.
     */
    public static String curFragmentTag;
    private IsRegster isregist = new IsRegster();
    private TextView homeText;
    private TextView questionText;
    private TextView imText;
    private TextView userText;
    /**
     * Set in onCreate; LoginActivity calls finish on it before starting a new MainActivity, so a
     * later onCreate overwrites it.
     */
    public static MainActivity instance=null;
    /**
     * PORC as read once in initViews: null or "0" selects HomeActivity and UserActivity, "1"
     * selects C_HomeActivity2Activity and Firm_User_Activity. A new value saved at login only
     * takes effect in the fresh MainActivity that LoginActivity starts.
     */
    private String porc;
    /**
     * True when porc is null or "0", false otherwise; it is set in initViews.
     */
    private boolean isporc=true;

    /**
     * 企业用户
     */

    public C_HomeActivity2Activity chomeFragment;
    /**
     * 企业我的
     */

    private Firm_User_Activity firmuserfragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);/*去掉标题栏*/
        setContentView(R.layout.activity_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        instance=this;
        initViews();
        // Assigned after initViews and before setCurrentFragment, which begins a transaction on
        // it.
        fragmentManager = getSupportFragmentManager();

        setCurrentFragment();
        // Recreated with saved state: the fragments come back as they were, so the tab that was
        // showing is selected again.
        if (savedInstanceState != null) {
            // The saved tag falls back to the home tag set just above when the bundle has none.
            curFragmentTag = savedInstanceState.getString("curFragmentTag", curFragmentTag);
            setTabSelection(curFragmentTag);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity can select the same tab again in onCreate.
        outState.putString("curFragmentTag", curFragmentTag);
    }

    /**
     * 初始化所有的控件
     */
    private void initViews() {
        homeLayout = findViewById(R.id.home_layout);
        questionLayout = findViewById(R.id.question_layout);
        imLayout = findViewById(R.id.im_layout);
        userLayout = findViewById(R.id.user_layout);

        homeImage = (ImageView) findViewById(R.id.home_image);
        questionImage = (ImageView) findViewById(R.id.question_image);
        imImage = (ImageView) findViewById(R.id.im_image);
        userImage = (ImageView) findViewById(R.id.user_image);

        homeText = (TextView) findViewById(R.id.home_text);
        questionText = (TextView) findViewById(R.id.question_text);
        imText = (TextView) findViewById(R.id.im_text);
        userText = (TextView) findViewById(R.id.user_text);


        homeLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        imLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);


        SharedPreferences sp = Until.getSharedPreferences(this);
        // Null when no login has stored PORC yet, which counts the same as "0" below.
        porc = sp.getString(Cftconstants.PORC, null);

        // Example: porc "1" gives isporc false; null or "0" gives true. A plain != compares
        // references, so the equals call decides the case for strings read from preferences.
        if (porc != "0" && porc != null && !porc.equals("0")) {
            isporc=false;

        } else {
            isporc=true;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_layout:
                // The same string resources serve as fragment tags, so each tab's fragment is
                // found again by findFragmentByTag.
                setTabSelection(getString(R.string.home_fg));
                break;
            case R.id.question_layout:
                setTabSelection(getString(R.string.question_fg));
                break;
            case R.id.im_layout:
                setTabSelection(getString(R.string.im_fg));
                break;
            case R.id.user_layout:
                setTabSelection(getString(R.string.user_fg));
                break;
        }
    }

    /**
     * 选中首页并按用户类型添加对应的首页界面。
     */
    private void setCurrentFragment() {
        // Marks home as selected and adds the home fragment for the current porc. A porc that is
        // neither null, "0" nor "1" adds nothing and leaves the label as it is, yet the home tag
        // is still recorded below.
        clearSelection();

        mFragmentTransaction = fragmentManager.beginTransaction();


        homeImage.setImageResource(R.mipmap.main_home_onclick);
        homeText.setTextColor(Color.parseColor("#007efd"));
        Log.v("text","porc=====   "+porc);

        if (porc != "0" && porc != null && !porc.equals("0")) {
            if (porc == "1" || porc.equals("1")) {
                Log.v("text","porc=====\uff0d\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b\uff0b   ");
                if (chomeFragment == null) {
                    homeText.setText("千里马");
                    chomeFragment = new C_HomeActivity2Activity();

                    // Added under the home tag so getFragment can find it again by tag when
                    // switching back; a home fragment restored from saved state is kept instead.
                    if (fragmentManager.findFragmentByTag(getString(R.string.home_fg)) == null)
                        mFragmentTransaction.add(R.id.content, chomeFragment, getString(R.string.home_fg));
                    commitTransactions();
                }
            }

        } else if (homeFragment == null) {
            homeText.setText("伯乐");
            homeFragment = new HomeActivity();

            if (fragmentManager.findFragmentByTag(getString(R.string.home_fg)) == null)
                mFragmentTransaction.add(R.id.content, homeFragment, getString(R.string.home_fg));
            commitTransactions();

        }

        // Recorded even when nothing was added, so a later home tap matches curFragmentTag and
        // switchFragment does nothing.
        curFragmentTag = getString(R.string.home_fg);

    }


    /**
     * 根据传入的tag来设置选中的tab页。
     */
    public void setTabSelection(String tag) {
        // Fields are filled here per tab and porc, while switchFragment does its own lookup by tag
        // through getFragment.
        clearSelection();

        mFragmentTransaction = fragmentManager.beginTransaction();


        Log.e("setTagSele", "currentTag" + curFragmentTag + "-----tag----" + tag);


        if (TextUtils.equals(tag, getString(R.string.home_fg))) {
            homeImage.setImageResource(R.mipmap.main_home_onclick);
            homeText.setTextColor(Color.parseColor("#007efd"));

            if (porc != "0" && porc != null && !porc.equals("0")) {
                if (porc == "1" || porc.equals("1")) {
                    homeText.setText("千里马");
                    if (chomeFragment == null) {
                        chomeFragment = new C_HomeActivity2Activity();

                    }
                }

            } else {
                homeText.setText("伯乐");
                if (homeFragment == null) {
                    homeFragment = new HomeActivity();

                }

            }

        } else if (TextUtils.equals(tag, getString(R.string.question_fg))) {
            questionImage.setImageResource(R.mipmap.main_question_onclick);
            questionText.setTextColor(Color.parseColor("#007efd"));
            Log.e(TAG, "contact");

            if (questionFragment == null) {
                questionFragment = new QuestionActivity();

            }

        } else if (TextUtils.equals(tag, getString(R.string.im_fg))) {

            imImage.setImageResource(R.mipmap.main_im_onclick);
            imText.setTextColor(Color.parseColor("#007efd"));

            if (imFragment == null) {
                imFragment = new SubConversationListActivtiy();

            }
        } else if (TextUtils.equals(tag, getString(R.string.user_fg))) {

            userImage.setImageResource(R.mipmap.main_user_onclick);
            userText.setTextColor(Color.parseColor("#007efd"));

            if (porc != "0" && porc != null && !porc.equals("0")) {
                if ((porc == "1" || porc.equals("1")) && firmuserfragment == null) {

                    firmuserfragment = new Firm_User_Activity();

                }
            } else if (userFragment == null) {
                userFragment = new UserActivity();

            }

        }
        switchFragment(tag);
    }


    public void switchFragment(String tag) {

        // Tapping the tab already shown changes only the recoloring done in setTabSelection.
        if (TextUtils.equals(tag, curFragmentTag)) {
            Log.e("switchFragment", "curTag == tag");

        } else {
            // Null only before any tag was set; otherwise the shown fragment is detached, keeping
            // it in the manager while its view is torn down.
            if (curFragmentTag != null)
                detachFragment(getFragment(curFragmentTag));
            // Example: home to question detaches the home fragment, then finds the question
            // fragment by tag or creates it through BaseFragment.newInstance and adds it under
            // that tag.
            attachFragment(R.id.content, getFragment(tag), tag);

            curFragmentTag = tag;
            Log.e(" after switchFrag", "currenttag--->" + curFragmentTag);
            commitTransactions();
        }
    }

    private void detachFragment(Fragment f) {
        // A fragment already detached is left alone, so detaching twice queues nothing.
        if (f != null && !f.isDetached()) {
            ensureTransaction();

            mFragmentTransaction.detach(f);
        }
    }

    private FragmentTransaction ensureTransaction() {
        // Only begins a transaction with the fade when none is pending; setTabSelection begins its
        // own without the fade, so the fade applies only when switchFragment is called with no
        // transaction pending.
        if (mFragmentTransaction == null) {
            mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }

        return mFragmentTransaction;
    }

    private void attachFragment(int layout, Fragment f, String tag) {
        if (f != null) {
            // A detached fragment is re-attached, which rebuilds its view; one never added is
            // added with its tag; one already attached gets nothing.
            if (f.isDetached()) {
                ensureTransaction();
                mFragmentTransaction.attach(f);
            } else if (!f.isAdded()) {

                ensureTransaction();
                mFragmentTransaction.add(layout, f, tag);
            }
        }
    }

    private void commitTransactions() {
        // Empty transactions are not committed; clearing the field afterwards makes the next
        // ensureTransaction begin a fresh one.
        if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
            mFragmentTransaction.commit();
            mFragmentTransaction = null;
        }
    }


    /**
     * 根据传入的tag得到对应的Fragment。
     */
    private Fragment getFragment(String tag) {
        // Reuses the instance the manager already holds under that tag, so switching back keeps
        // the same fragment object.
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f == null)
            f = BaseFragment.newInstance(getApplicationContext(), tag);

        return f;

    }

    /**
     * 清楚掉所有的选中状态。
     */
    private void clearSelection() {
        // Resets all four tabs to the grey unselected look before the chosen tab is colored.
        homeImage.setImageResource(R.mipmap.main_home_unonclick);
        homeText.setTextColor(Color.parseColor("#82858b"));
        questionImage.setImageResource(R.mipmap.main_question_unonclick);
        questionText.setTextColor(Color.parseColor("#82858b"));
        imImage.setImageResource(R.mipmap.main_im_unonclick);
        imText.setTextColor(Color.parseColor("#82858b"));
        userImage.setImageResource(R.mipmap.main_user_unonclick);
        userText.setTextColor(Color.parseColor("#82858b"));
    }

    private void finis() {
        finish();
    }

    /**
     * Count of back presses within the current 3-second window; the posted runnables set it back
     * to 0.
     */
    int backPressCount = 0;

    /**
     * keyCode 4 is the back key. The first press shows a toast and sets the counter to 1, and a
     * second press before the reset exits the process. Each press posts its own reset after 3000
     * ms, so presses at 0 s and 2 s exit, while presses at 0 s and 4 s just toast again. Other
     * keys (volume and the like) go on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {

            if (backPressCount == 1) {

                // System.exit ends the process, so the log line after it never runs.
                System.exit(0);
                Log.v("text", "退出1 11 ");
            }
            backPressCount++;
            ToastUtils.showShort("再按一次退出");
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    backPressCount = 0;
                    Log.v("text", "退出222");
                }
            }, 3000);
        }
        Log.v("text", "退出333 ");

            // Returning true for back consumes it, so the default back handling does not finish
            // the activity on the first press.
            return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event);
    }

    /**
     * Listeners registered through saveInputMethodEvent; each is called on every touch that
     * reaches onTouchEvent.
     */
    private List<DisappearInputMethod> list = new ArrayList<>();
    public interface DisappearInputMethod {
        void disappearInputMetod();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only receives touches that no child view consumed, so listeners run on
        // touches outside handling views, in the order they were registered.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).disappearInputMetod();
            }

        }
        return super.onTouchEvent(event);
    }

    public void saveInputMethodEvent(DisappearInputMethod temp) {
        // No check for duplicates: one listener added twice is called twice per touch and needs
        // two removals.
        list.add(temp);
    }

    public void removeInputMethodEvent(DisappearInputMethod temp) {
        // Removes only the first entry equal to temp.
        list.remove(temp);
    }
}
