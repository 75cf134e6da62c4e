/*
 * Pairs an int status with a list of MoneyBean entries.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class MoneyHeadBean {

	private int status;
	private ArrayList<MoneyBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<MoneyBean> getData() {
		return data;
	}

}
