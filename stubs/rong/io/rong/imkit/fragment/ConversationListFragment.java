// Stand-in for the RongCloud IM SDK: lists the connected user's recorded conversations, one plain row
// each; each peer's name and avatar come from the app's UserInfoProvider, asked off the main thread and
// shown on it; taps and long taps go to the app's ConversationListBehaviorListener (no chat screen).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
	private Uri uri;

	/** Kept only: the stand-in records private conversations alone, listed one per row. */
	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		for (Conversation c : RongIMClient.getInstance().getConversationList()) {
			list.addView(row(new UIConversation(c)));
		}
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(list);
		return scroll;
	}

	private View row(final UIConversation conversation) {
		final Context context = getActivity();
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(16, 16, 16, 16);
		ImageView portrait = new ImageView(context);
		row.addView(portrait, new LinearLayout.LayoutParams(96, 96));
		TextView name = new TextView(context);
		name.setPadding(16, 0, 0, 0);
		name.setTextSize(16);
		// Each row holds only an avatar and the peer's id, which the provider's name may later
		// replace. The SDK's rows also show the last message and its time.
		name.setText(conversation.getConversationTargetId());
		row.addView(name);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
				if (l != null) {
					l.onConversationClick(context, v, conversation);
				}
			}
		});
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
				return l != null && l.onConversationLongClick(context, v, conversation);
			}
		});
		showUserInfo(conversation.getConversationTargetId(), name, portrait);
		return row;
	}

	private void showUserInfo(final String userId, final TextView name, final ImageView portrait) {
		final RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
		if (provider == null) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final UserInfo info = provider.getUserInfo(userId);
				if (info == null) {
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (info.getName() != null && info.getName().length() > 0) {
							name.setText(info.getName());
						}
						Uri p = info.getPortraitUri();
						portrait.setTag(p);
						if (p != null && p.toString().length() > 0 && ImageLoader.getInstance().isInited()) {
							ImageLoader.getInstance().displayImage(p.toString(), portrait);
						}
					}
				});
			}
		}).start();
	}
}
