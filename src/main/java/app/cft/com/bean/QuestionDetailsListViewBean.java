/*
 * Wraps a list of QuestionDetailsListViewItemBean, with no status field.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class QuestionDetailsListViewBean {

	private ArrayList<QuestionDetailsListViewItemBean> data;

	public ArrayList<QuestionDetailsListViewItemBean> getData() {
		return data;
	}

}
