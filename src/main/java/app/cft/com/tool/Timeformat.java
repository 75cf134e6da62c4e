/*
 * Formats a Unix-seconds string as local date and time.
 */
package app.cft.com.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Timeformat {

	/**
	 * Unix seconds (the server's addtime) as "yyyy-MM-dd HH:mm:ss" in the device time zone; "" if
	 * the value is no number.
	 */
	public static String timaformat(String addtime) {
		try {
			// Surrounding spaces are allowed. A null value throws here and falls through to "".
			long seconds = Long.parseLong(addtime.trim());
			// Times 1000 because Date counts milliseconds. A new formatter per call avoids sharing
			// SimpleDateFormat, which is not thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
		} catch (Exception e) {
			return "";
		}
	}
}
