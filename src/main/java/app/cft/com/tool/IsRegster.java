package app.cft.com.tool;

import android.content.Context;
import android.content.SharedPreferences;

import app.cft.com.constants.Cftconstants;

public class IsRegster {
	public boolean isregister(Context context) {
		String str;
		SharedPreferences sp = Until.getSharedPreferences(context);
		str = sp.getString(Cftconstants.ISREGISTER, null);
		// True only for exactly "0"; a missing key gives false.
		if ("0".equals(str)) {
			return true;
		} else {
			return false;
		}
	}
}
