/*
 * Saves and reads strings in a private preferences file named "userinfo.txt", separate from the
 * "cft" file that Until opens.
 */
package app.cft.com.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

	public static boolean saveUserInfo(Context context, String name,
			String data) {
		boolean success = false;
		try {
			SharedPreferences sp = context.getSharedPreferences("userinfo.txt",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putString(name, data);
			// commit writes synchronously but its result is ignored, so true means only that no
			// exception was thrown.
			e.commit();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public static String getUserInfo(Context context, String name) {
		try {
			SharedPreferences sp = context.getSharedPreferences("userinfo.txt",
					Context.MODE_PRIVATE);
			// A missing key returns a single space, not null; null comes back only when an
			// exception is caught.
			return sp.getString(name, " ");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
