/*
 * Pairs an int status with a single ResumeinformationBean.
 */
package app.cft.com.bean;

public class ResumeinformationHeadBean {

	private int status;
	private ResumeinformationBean data;

	public int getStatus() {
		return status;
	}

	public ResumeinformationBean getData() {
		return data;
	}

}
