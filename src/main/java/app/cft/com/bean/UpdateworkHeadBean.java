/*
 * Pairs an int status with a single UpdateworkBean.
 */
package app.cft.com.bean;

public class UpdateworkHeadBean {

	private int status;
	private UpdateworkBean data;

	public int getStatus() {
		return status;
	}

	public UpdateworkBean getData() {
		return data;
	}

}
