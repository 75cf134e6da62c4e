/*
 * Pairs an int status with a list of SendBean entries.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class SendHeadBean {

	private int status;
	private ArrayList<SendBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<SendBean> getData() {
		return data;
	}

}
