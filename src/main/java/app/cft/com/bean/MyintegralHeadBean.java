/*
 * Int status plus a single MyintegraldataBean, not a list.
 */
package app.cft.com.bean;

public class MyintegralHeadBean {

	private int status;
	private MyintegraldataBean data;

	public int getStatus() {
		return status;
	}

	public MyintegraldataBean getData() {
		return data;
	}

}
