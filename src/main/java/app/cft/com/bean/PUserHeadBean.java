/*
 * Pairs an int status with a single PUserBean.
 */
package app.cft.com.bean;

public class PUserHeadBean {

	private int status;
	private PUserBean data;

	public int getStatus() {
		return status;
	}

	public PUserBean getData() {
		return data;
	}

}
