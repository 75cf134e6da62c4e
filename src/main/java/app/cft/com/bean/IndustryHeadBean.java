/*
 * Pairs an int status with a list of IndustryBean entries; both are read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class IndustryHeadBean {

	private int status;
	private ArrayList<IndustryBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<IndustryBean> getData() {
		return data;
	}

}
