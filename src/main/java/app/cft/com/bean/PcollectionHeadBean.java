/*
 * Pairs an int status with a list of PcollectionBean entries; both are read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class PcollectionHeadBean {

	private int status;
	private ArrayList<PcollectionBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<PcollectionBean> getData() {
		return data;
	}

}
