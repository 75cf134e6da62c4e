/*
 * Shows one button; a tap on it records that the first run is done and moves to the main screen.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.cft.com.base.BaseActivity;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Until;

/**
 * First-run screen, opened by logoActivity while FIRSTLOGIN is unset. Entering stores FIRSTLOGIN,
 * so later launches go straight to MainActivity, and opens MainActivity, which later screens
 * expect to exist (MainActivity.instance).
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

	private Button enter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById();
	}

	@Override
	public void findViewById() {
		enter = (Button) findViewById(R.id.enter);
		enter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.enter:
				// commit() writes before the next line runs, so the flag is already stored when
				// MainActivity starts.
				Until.getSharedPreferences(this).edit().putString(Cftconstants.FIRSTLOGIN, "1").commit();
				startActivity(new Intent(this, MainActivity.class));
				// Finishing keeps Back in MainActivity from returning to this screen.
				finish();
				break;
		}
	}

	@Override
	public void requestSerivce() {
	}
}
