/*
 * Hosts the chat library's conversation list inside this fragment and sets how the list looks up
 * users and groups its conversations. onCreateView puts a ConversationListFragment into the
 * R.id.imfran container through the child fragment manager. It then calls enterFragment, which
 * registers a user info provider and gives the list its URI, and imonclickitem, which registers
 * the click listener. The provider posts each requested user id to the cfttalk/index endpoint and
 * turns the reply into a name and avatar.
 */
package app.cft.com.cft;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.cft.com.base.BaseFragment;
import app.cft.com.bean.ImBean;
import app.cft.com.bean.ImHeadBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.ImHttpService;
import app.cft.com.tool.Json;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubConversationListActivtiy extends BaseFragment implements View.OnClickListener {
    ConversationListFragment conversationListFragment = new ConversationListFragment();
    FragmentManager fm;
    private View view;
    private FragmentTransaction fragmentTransaction;
    private Button im2;
    /**
     * Relative path; the provider prefixes it with Cftconstants.PREFIX before posting.
     */
    private String URL = "cfttalk/index";
    private ArrayList<String> array = new ArrayList<String>();
    private ImBean imbean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_sub_conversation_list_activtiy, container, false);
        fm = this.getChildFragmentManager();
        fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.replace(R.id.imfran, conversationListFragment);
        // commit only schedules the transaction, so the child fragment attaches after the URI
        // below has already been set on it.
        fragmentTransaction.commit();

        enterFragment();

        imonclickitem();

        return view;
    }

    /**
     * 设置用户信息提供者，并配置会话列表的聚合显示方式。
     */
    private void enterFragment() {

        // The provider is registered on the static RongIM entry point, not on this fragment, so it
        // serves lookups made anywhere through the library.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                Log.d("vvv",userId);
                List<NameValuePair> listp = new ArrayList<>();
                listp.add(new BasicNameValuePair("uid",userId));
                // Blocking post made inside the callback; the returned body is the only input to
                // the UserInfo built below.
                String content = ImHttpService.posthq(Cftconstants.PREFIX+URL,listp);
                ImHeadBean bean;
                Log.v("text","content   "+content);
                Gson gson = new Gson();
                // The body is parsed into ImHeadBean only when the status read from it is 200; any
                // other status goes straight to the fallback.
                if(Json.readStatus(Deletenull.delet(content)) == 200){
                    bean = gson.fromJson(Deletenull.delet(content),ImHeadBean.class);
                    if(content != "" || !content.equals("")){
                        return new UserInfo(userId,bean.getData().getName(),Uri.parse(bean.getData().getThumb()));
                    }
                }
                // Fallback for a non-200 reply: the user id is kept with an empty name and an
                // empty avatar URI, so a 404 reply for id 42 gives UserInfo(42, "", "").
                return new UserInfo(userId,"",Uri.parse(""));
            }
        },true);

        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")// 设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        Log.v("text","huashdkajsd   "+uri.toString()+"    fragment    ");
        conversationListFragment.setUri(uri);
    }

    private void imonclickitem() {
        // Registered globally on RongIM, so it takes effect for the list hosted above.
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only logs the given id; no request is sent from here.
     */
    public void requestSerivce(String id) {
        Log.v("text","id   "+id);
    }

    /**
     * Wraps the id under the key "uid" for an async request.
     */
    private RequestParams paramsadd(String id) {
        RequestParams params = new RequestParams();
        params.put("uid", id);
        return params;
    }

    /**
     * 会话列表界面操作的监听器。
     */
    private class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

        /**
         * Returning false leaves the long press unconsumed by this listener.
         */
        @Override
        public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
            return false;
        }

        /**
         * Returning false leaves the tap unconsumed, so no custom navigation happens here.
         */
        @Override
        public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
            return false;
        }
    }

}
