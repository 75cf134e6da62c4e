// Stand-in for the RongCloud IM SDK: one row of the conversation list, handed to the app's listener.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
	private final Conversation conversation;

	public UIConversation(Conversation conversation) {
		this.conversation = conversation;
	}

	public String getConversationTargetId() {
		return conversation.getTargetId();
	}
}
