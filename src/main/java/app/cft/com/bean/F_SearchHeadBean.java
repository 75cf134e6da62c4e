/*
 * Pairs an int status with a list of F_SearchBean entries; both are read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class F_SearchHeadBean {

	private int status;
	private ArrayList<F_SearchBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<F_SearchBean> getData() {
		return data;
	}

}
