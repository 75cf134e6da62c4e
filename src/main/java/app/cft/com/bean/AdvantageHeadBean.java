/*
 * Pairs an int status with a list of AdvantageBean entries; both are read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class AdvantageHeadBean {

	private int status;
	private ArrayList<AdvantageBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<AdvantageBean> getData() {
		return data;
	}

}
