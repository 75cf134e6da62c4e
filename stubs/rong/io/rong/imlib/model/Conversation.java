// Stand-in for the RongCloud IM SDK: a recorded conversation (type and peer id) and the conversation types.
package io.rong.imlib.model;

public class Conversation {
	private final ConversationType conversationType;
	private final String targetId;

	public Conversation(ConversationType conversationType, String targetId) {
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public enum ConversationType {
		/**
		 * There are only four types here; the SDK's ConversationType has others, such as CHATROOM.
		 */
		PRIVATE("private"), GROUP("group"), DISCUSSION("discussion"), SYSTEM("system");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		/** The key used in a conversation-list Uri's query. */
		public String getName() {
			return name;
		}
	}
}
