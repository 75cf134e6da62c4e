/*
 * Pairs an int status with a single ResumeobjBean.
 */
package app.cft.com.bean;

public class ResumeobjHeadBean {

	private int status;
	private ResumeobjBean data;

	public int getStatus() {
		return status;
	}

	public ResumeobjBean getData() {
		return data;
	}

}
