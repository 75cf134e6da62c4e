/*
 * Pairs an int status with a list of PhomehotsearchBean entries, each holding a single name.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class PhomehotsearchHeadBean {

	private int status;
	private ArrayList<PhomehotsearchBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<PhomehotsearchBean> getData() {
		return data;
	}

}
