// Stand-in for the RongCloud IM SDK (its service cannot be had here): keeps, in memory, the connected
// user and the private conversations started while connected; logout forgets both.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class RongIMClient {
	private static final RongIMClient INSTANCE = new RongIMClient();
	private String token;
	private String userId;
	private final List<Conversation> conversations = new ArrayList<Conversation>();

	public static RongIMClient getInstance() {
		return INSTANCE;
	}

	/**
	 * Used by RongIM.connect. A non-empty token connects at once; with no service to ask, the user id
	 * is taken as the token's text after its last '-'. A new token starts with no conversations.
	 */
	public void connect(String token, ConnectCallback callback) {
		if (token == null || token.trim().length() == 0) {
			callback.onTokenIncorrect();
			return;
		}
		if (!token.equals(this.token)) {
			conversations.clear();
		}
		this.token = token;
		userId = token.substring(token.lastIndexOf('-') + 1);
		// The callback runs before connect returns; the SDK reports only after its server has
		// checked the token.
		callback.onSuccess(userId);
	}

	public void logout() {
		token = null;
		userId = null;
		conversations.clear();
	}

	/** Records a private conversation with targetId (once per target); nothing when no user is connected. */
	public void startPrivateConversation(String targetId) {
		if (userId == null || targetId == null) {
			return;
		}
		for (Conversation c : conversations) {
			if (targetId.equals(c.getTargetId())) {
				return;
			}
		}
		conversations.add(new Conversation(Conversation.ConversationType.PRIVATE, targetId));
	}

	/** The conversations of the connected user; empty when none is connected. */
	public List<Conversation> getConversationList() {
		return new ArrayList<Conversation>(conversations);
	}

	public static abstract class ConnectCallback {
		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	/** The stand-in never fails to connect, so it never reports one of these. */
	public enum ErrorCode {
		/**
		 * The SDK's ErrorCode has many values; this stub has only UNKNOWN.
		 */
		UNKNOWN
	}
}
