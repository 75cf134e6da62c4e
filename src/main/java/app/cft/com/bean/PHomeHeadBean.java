/*
 * Pairs an int status with a list of PHomeBean entries.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class PHomeHeadBean {

	private int status;
	private ArrayList<PHomeBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<PHomeBean> getData() {
		return data;
	}

}
