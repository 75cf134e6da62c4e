/*
 * Pairs an int status with a list of WorkseleBean entries; both are read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class WorkexpseleteHeadBean {

	private int status;
	private ArrayList<WorkseleBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<WorkseleBean> getData() {
		return data;
	}

}
