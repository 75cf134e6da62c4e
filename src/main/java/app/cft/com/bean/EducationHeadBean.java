/*
 * Pairs an int status with a list of EducationBean entries, both read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class EducationHeadBean {

	private int status;
	private ArrayList<EducationBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<EducationBean> getData() {
		return data;
	}

}
