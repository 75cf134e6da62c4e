/*
 * Reads the company coordinates from the shared preferences once, on create, and shows them as
 * text. No request is made, which is why requestSerivce is empty.
 */
package app.cft.com.cft;

import android.os.Bundle;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Until;

/**
 * The company's location for the job last opened in P_WorkdetailsActivity, which stores the
 * company's coordinates ("longitude,latitude") under QYGPS. There is no map SDK: the map view is a
 * plain view showing the coordinates, or "no location" when there are none.
 */
public class PworkmapActivity extends BaseActivity {
	private TextView mmapview;
	private TextView activity_pworkdatile_downtext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pworkmap);
		findViewById();
	}

	@Override
	public void findViewById() {
		mmapview = (TextView) findViewById(R.id.mmapview);
		activity_pworkdatile_downtext = (TextView) findViewById(R.id.activity_pworkdatile_downtext);
		String gps = Until.getSharedPreferences(this).getString(Cftconstants.QYGPS, null);
		// A missing value gives an empty array, so it falls into the "no location" branch.
		String[] lnglat = gps == null ? new String[0] : gps.split(",");
		// For example, "116.4,39.9" splits into two parts and is shown. ",39.9" has an empty first
		// part and "116.4," splits into a single part, so both show "no location".
		if (lnglat.length == 2 && !lnglat[0].trim().equals("") && !lnglat[1].trim().equals("")) {
			mmapview.setText("经度 " + lnglat[0].trim() + "\n纬度 " + lnglat[1].trim());
			activity_pworkdatile_downtext.setText("公司位置");
		} else {
			mmapview.setText("暂无位置信息");
			activity_pworkdatile_downtext.setText("该公司还没有设置位置");
		}
	}

	@Override
	public void requestSerivce() {
	}
}
