/*
 * Read-only addtime, source and integral strings; integral is text, so totals need parsing first.
 */
package app.cft.com.bean;

public class MyintegralBean {

	private String addtime;
	private String source;
	private String integral;

	public String getAddtime() {
		return addtime;
	}

	public String getSource() {
		return source;
	}

	public String getIntegral() {
		return integral;
	}

}
