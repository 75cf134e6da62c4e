/*
 * Pairs an int status with a list of PReadBean entries.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class PReadHeadBean {

	private int status;
	private ArrayList<PReadBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<PReadBean> getData() {
		return data;
	}

}
