/*
 * Shows a fixed about screen whose only interaction is a back image that closes the activity. The
 * two BaseActivity hooks are filled in, but requestSerivce is empty because nothing is loaded.
 */
package app.cft.com.cft;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.cft.com.base.BaseActivity;

public class AboutuseActivity extends BaseActivity implements View.OnClickListener {

	private ImageView anbouuseback_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutuse);
		// Must run after setContentView, because the view lookup needs the inflated layout or it
		// returns null and the listener call fails.
		findViewById();
	}

	@Override
	public void findViewById() {
		anbouuseback_img = (ImageView) findViewById(R.id.anbouuseback_img);
		anbouuseback_img.setOnClickListener(this);
	}

	@Override
	public void requestSerivce() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.anbouuseback_img:
			finish();
			break;

		default:
			break;
		}
	}

}
