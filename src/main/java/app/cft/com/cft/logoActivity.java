/*
 * Splash screen that sets up the Rong IM input extensions for private chats, connects to Rong with
 * a stored token when one exists, and after a fixed delay moves on to the welcome or main screen.
 * All of this starts from findViewById, which onCreate calls after setting the layout; the
 * connection result is only logged and does not change which screen opens.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.cft.com.application.Application;
import app.cft.com.base.BaseActivity;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Until;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.VoIPInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class logoActivity extends BaseActivity implements View.OnClickListener {

	private String URL = "cfttalk/index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		findViewById();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void findViewById() {
		SharedPreferences sp = Until.getSharedPreferences(this);
		String token = sp.getString(Cftconstants.TOKEN, null);
		Log.v("text", "token  " + (token != null));

		//这里是对菜单栏的初始化，显示内容。
		InputProvider.ExtendProvider[] proiderArray = { new CameraInputProvider(RongContext.getInstance()), new ImageInputProvider(RongContext.getInstance()),
				new VoIPInputProvider(RongContext.getInstance()), };
		// Replaces the extension panel for private conversations with camera, image and VoIP
		// providers, each built on RongContext.getInstance().
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, proiderArray);

		if (token != null) {
			// 只在主进程中连接融云服务器
			if (getApplicationInfo().packageName.equals(Application.getCurProcessName(getApplicationContext()))) {
				Log.v("text", "可以连接服务器");
				// The callbacks only log, so a wrong token or a connection error still leads to
				// the same next screen after the delay.
				RongIM.connect(token, new RongIMClient.ConnectCallback() {

					@Override
					public void onTokenIncorrect() {
						Log.v("text", "失败");
					}

					@Override
					public void onSuccess(String userId) {
						Log.e("text", "——onSuccess—-" + userId);
						Log.v("text", "成功");
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						Log.e("text", "——onError—-" + errorCode);
						Log.v("text", "为空");
					}
				});
			} else {
				Log.v("text", "不可以连接服务器");
			}

		}

		// Runs on the main thread 2500 ms after findViewById. No stored FIRSTLOGIN value opens
		// WelcomeActivity, and any stored value opens MainActivity; finish() keeps the back button
		// from returning to the splash.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sp = Until.getSharedPreferences(logoActivity.this);
				String isfirst = sp.getString(Cftconstants.FIRSTLOGIN, null);
				Intent intent;
				if (isfirst == null) {
					Log.v("text", "welcome....." + isfirst);

					intent = new Intent(logoActivity.this, WelcomeActivity.class);

				} else {
					Log.v("text", "main....." + isfirst);
					intent = new Intent(logoActivity.this, MainActivity.class);
				}
				startActivity(intent);
				finish();
			}
		}, 2500);
	}

	@Override
	public void requestSerivce() {

	}
}
