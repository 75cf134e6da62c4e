/*
 * Pairs an int status with a single PWorkdataBean.
 */
package app.cft.com.bean;

public class PWorkdataHeadBean {

	private int status;
	private PWorkdataBean data;

	public int getStatus() {
		return status;
	}

	public PWorkdataBean getData() {
		return data;
	}

}
