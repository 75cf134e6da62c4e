/*
 * Pairs an int status with a single PregisteroneBean.
 */
package app.cft.com.bean;

public class PregisteroneHeadBean {

	private int status;
	private PregisteroneBean data;

	public int getStatus() {
		return status;
	}

	public PregisteroneBean getData() {
		return data;
	}

}
