/*
 * Pairs an int status with a list of FHomeBean entries.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class FHomeHeadBean {

	private int status;
	private ArrayList<FHomeBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<FHomeBean> getData() {
		return data;
	}

}
