/*
 * Opens the app's private "cft" preferences, which IsRegster reads for the registration state.
 */
package app.cft.com.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class Until {
	private static String USER_INFO = "cft";

	public static SharedPreferences getSharedPreferences(Context act) {
		return act.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
	}
}
