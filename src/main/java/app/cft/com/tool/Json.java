/*
 * Reads the integer "status" field of a JSON object string, returning 0 when the JSON or that
 * field cannot be read.
 */
package app.cft.com.tool;

import org.json.JSONException;
import org.json.JSONObject;

public class Json {
	public static int readStatus(String s){
		int status=0;
		JSONObject obj;
		try {
			obj = new JSONObject(s);
			status = obj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
}
