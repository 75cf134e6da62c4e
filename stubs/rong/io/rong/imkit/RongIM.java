// Stand-in for the RongCloud IM SDK (its service cannot be had here): connect answers through its
// callback, startPrivateChat records a private conversation (there is no chat screen), and it keeps
// the app's user-info provider and conversation-list listener for ConversationListFragment.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
	private static final RongIM INSTANCE = new RongIM();
	private static UserInfoProvider userInfoProvider;
	private static ConversationListBehaviorListener conversationListBehaviorListener;

	public static RongIM getInstance() {
		return INSTANCE;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		// This returns nothing here, while the SDK's RongIM.connect returns the RongIMClient.
		RongIMClient.getInstance().connect(token, callback);
	}

	/** The "+" menu of the chat screen; there is no chat screen here, so nothing is kept. */
	public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
	}

	/** The provider is asked each time the conversation list is shown (the cache flag is not used). */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static UserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		conversationListBehaviorListener = listener;
	}

	public static ConversationListBehaviorListener getConversationListBehaviorListener() {
		return conversationListBehaviorListener;
	}

	/** Records the conversation for the connected user; no chat screen opens. */
	public void startPrivateChat(Context context, String targetUserId, String title) {
		RongIMClient.getInstance().startPrivateConversation(targetUserId);
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

		boolean onConversationClick(Context context, View view, UIConversation uiConversation);
	}
}
