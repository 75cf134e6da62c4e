/*
 * Pairs an int status with a list of EducationSeleteBean entries; both are read-only.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class EducationSeleteHeadBean {

	private int status;
	private ArrayList<EducationSeleteBean> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<EducationSeleteBean> getData() {
		return data;
	}

}
