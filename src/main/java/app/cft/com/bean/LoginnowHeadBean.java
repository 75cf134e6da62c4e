/*
 * Pairs an int status with a single LoginnowBean, not a list.
 */
package app.cft.com.bean;

public class LoginnowHeadBean {

	private int status;
	private LoginnowBean data;

	public int getStatus() {
		return status;
	}

	public LoginnowBean getData() {
		return data;
	}

}
