/*
 * Wraps a list of F_All_ResumeTwoBean and, unlike most head beans, has no status.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class F_All_ResumeHeadBean {

	private ArrayList<F_All_ResumeTwoBean> data;

	public ArrayList<F_All_ResumeTwoBean> getData() {
		return data;
	}

}
