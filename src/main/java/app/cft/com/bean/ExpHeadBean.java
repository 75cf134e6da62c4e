/*
 * Pairs an int status with a list of ExpBean entries.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class ExpHeadBean {

	private int status;
	private ArrayList<ExpBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<ExpBean> getData() {
		return data;
	}

}
