/*
 * Reports whether the "cft" preferences hold exactly "0" under ISREGISTER; a missing key or any
 * other value gives false.
 */
package app.cft.com.tool;

import android.content.Context;
import android.content.SharedPreferences;

import app.cft.com.constants.Cftconstants;

public class IsRegster {
	public boolean isregister(Context context) {
		String registerState;
		SharedPreferences sp = Until.getSharedPreferences(context);
		registerState = sp.getString(Cftconstants.ISREGISTER, null);
		if ("0".equals(registerState)) {
			return true;
		} else {
			return false;
		}
	}
}
