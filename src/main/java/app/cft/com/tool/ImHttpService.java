/*
 * Sends a UTF-8 form-encoded POST with 5-second connect and read timeouts and returns the response
 * body as a UTF-8 string. A non-200 status or an encoding or I/O failure returns "i201" instead of
 * throwing, so callers must check for that value.
 */
package app.cft.com.tool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class ImHttpService {
	//封装成方法
	public static String posthq(String url ,List<NameValuePair> list){
		// A new client is built on every call, so no connections or settings carry over between
		// calls.
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		httpClient.getParams()
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		HttpPost httpPost;
		// Stays "i201" unless a 200 response body is read.
		String result = "i201";
		httpPost = new HttpPost(url);
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only 200 counts as success; for example, a 201 or 404 still returns "i201".
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse
						.getEntity(), "utf-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
