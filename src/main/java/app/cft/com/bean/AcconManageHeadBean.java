/*
 * Pairs an int status with a list of AcconManageBean entries; both are read-only here.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class AcconManageHeadBean {

	private int status;
	private ArrayList<AcconManageBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<AcconManageBean> getData() {
		return data;
	}

}
