/*
 * Pairs an int status with a single UsersettingBean.
 */
package app.cft.com.bean;

public class UsersettingHeadBean {

	private int status;
	private UsersettingBean data;

	public int getStatus() {
		return status;
	}

	public UsersettingBean getData() {
		return data;
	}

}
