/*
 * Pairs an int status with a list of ShiledBean entries; both are read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class ShiledHeadBean {

	private int status;
	private ArrayList<ShiledBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<ShiledBean> getData() {
		return data;
	}

}
