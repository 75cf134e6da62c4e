/*
 * Pairs an int status with a list of CityBean entries.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class CityHeadBean {

	private int status;
	private ArrayList<CityBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<CityBean> getData() {
		return data;
	}

}
