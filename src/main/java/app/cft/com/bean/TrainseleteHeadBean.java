/*
 * Pairs an int status with a list of TrainseleteBean entries; both are read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class TrainseleteHeadBean {

	private int status;
	private ArrayList<TrainseleteBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<TrainseleteBean> getData() {
		return data;
	}

}
